package vn.soldarix.apf.core.job;

import android.os.Bundle;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;

/**
 * Thread to run the process chain to show the previewed images.
 */
final class PreviewThread extends Thread {

  /**The preview session that created this thread */
  final PreviewSession session;

  /**
   * Constructor.
   * @param previewSession The preview session that this thread belongs to.
   */
  PreviewThread(PreviewSession previewSession) {
    super();
    session = previewSession;
  }

  @Override
  public final void run() {
    // Releases start2, which is waiting on renderTask before it returns the session result.
    synchronized (session.renderTask) {
      session.renderTask.notifyAll();
    }

    // Notify that preview did start.
    if (session.callback == null) {
      Bundle bundle = new Bundle();
      bundle.putString("TOKEN", session.token);
      bundle.putBoolean("BEGIN", true);
      PrintingService.notifyClients(bundle, 1);
    } else {
      try {
        session.callback.onStarted(session.token);
      } catch (NullPointerException e) {
        // Ignored.
      } catch (Exception e) {
        Logger2.errorMessage(PreviewSession.TAG, "Preview [" + session.token + "] - notify start fail: " +
            e.getMessage());
      }
    }

    // Run preview processing chain.
    session.renderTask.runChain();
    // The filter is cleared so no page callbacks arrive after the finished notice.
    session.renderTask.filter = null;

    // Notify that preview did finish.
    if (session.callback == null) {
      Bundle bundle = new Bundle();
      bundle.putString("TOKEN", session.token);
      bundle.putBoolean("COMPLETED", true);
      PrintingService.notifyClients(bundle, 1);
    } else {
      try {
        session.callback.onFinished(session.token);
      } catch (NullPointerException e) {
        // Ignored.
      } catch (Exception e) {
        Logger2.errorMessage(PreviewSession.TAG, "Preview [" + session.token + "] - notify end fail: " +
            e.getMessage());
      }
    }

    // With renderTask null, a later cancelPreview for this token returns false.
    session.renderTask = null;

    // Remove current preview session from preview map.
    final PrintManager jobManager = PrintManager.getInstance(null);
    if (null != jobManager) {
      jobManager.removePreview(session.token);
    }
  }
}
