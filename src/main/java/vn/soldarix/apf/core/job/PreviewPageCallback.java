/*
 * Counts the "Page completed" messages that the preview filter chain emits. For each one, it
 * reports the page number and its image path, built from the session's output directory and name
 * pattern. The report goes to the session's listener, or to every client as a bundle when no
 * listener is set.
 */
package vn.soldarix.apf.core.job;

import android.os.Bundle;

import java.util.Locale;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.process.LineFilter;

/**
 * Callback triggered by filter chain to notify currently processed print page.
 */
final class PreviewPageCallback implements LineFilter {

  /**The preview session that created this callback */
  final PreviewSession session;

  /**
   * Pages completed so far; the first page reported is 1.
   */
  private int pageCount;

  /**
   * Constructor.
   *
   * @param previewSession The preview session that created this callback
   */
  PreviewPageCallback(PreviewSession previewSession) {
    session = previewSession;
    pageCount = 0;
  }

  @Override
  public final boolean accept(String message) {
    int page = pageCount;
    if ("Page completed".equals(message)) {
      page++;
      pageCount = page;
      // For example, directory "/tmp/p" and pattern "page%d.jpg" give "/tmp/p/page1.jpg" for the
      // first page.
      String pagePath = session.outputDir + "/" + String.format(Locale.US,
          session.outputNamePattern, page);
      if (session.callback == null) {
        // Notify clients.
        Bundle bundle = new Bundle();
        bundle.putString("TOKEN", session.token);
        bundle.putInt("PAGE_NUM", page);
        bundle.putString("PAGE_PATH", pagePath);
        bundle.putString("xTTx", session.clientKey);

        PrintingService.notifyClients(bundle, 1);
      } else {
        try {
          session.callback.onProgress(session.token, page, pagePath);
        } catch (NullPointerException e) {
          // Ignored.
        } catch (Exception e) {
          Logger2.errorMessage(PreviewSession.TAG, "Fail to notify preview page finished [" +
              session.token + "] - " + page + ": " + e.getMessage());
        }
      }
    }

    // Returns true for every message, matching or not.
    return true;
  }
}
