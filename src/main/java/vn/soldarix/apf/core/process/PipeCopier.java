/*
 * Thread that links two processes of a chain. It moves the source's stdout into the target's
 * stdin, then closes the target's stdin so the target sees end of input, and finally reports both
 * processes to the listener. Errors while copying are logged and do not skip that cleanup.
 */
package vn.soldarix.apf.core.process;

import java.io.InputStream;
import java.io.OutputStream;

import com.soldarix.lib.util.StreamCloser;
import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.download.SyncThread;

/**
 * Handles process pipes by copying the output of a process (stdout) to the
 * input of anouther (stdin).
 */
final class PipeCopier extends SyncThread {
	final BaseProcess source;
	private BaseProcess target = null;
	private ChainListener listener = null;
	public PipeCopier(BaseProcess src, BaseProcess tgt, ChainListener listener) {
		super();
		this.source = src;
		target = tgt;
		this.listener = listener;
	}

	@Override
	public final void run() {
		super.run();
		InputStream istrm = source.stdout;
		OutputStream ostrm = target.stdin;

		String representation = toString();

		int read = 0;
		byte[] buffer = null;

		try {
			// Without a ready listener, bytes are copied in 10240-byte chunks with a flush after
			// each one. With a listener, the source gets the target's stdin as its own stdin and
			// writes into it directly from onReady.
			if (source.readyListener == null) {
				buffer = new byte[10240];
				while ((read = istrm.read(buffer, 0, 10240)) != -1) {
					ostrm.write(buffer, 0, read);
					ostrm.flush();
				}
			} else {
				source.stdin = ostrm;
				source.readyListener.onReady();
			}
		} catch (Exception cause) {
			Logger2.errorMessage(source.logTag, "Pipe broken: " + representation + " --> ex: " + cause.getMessage());
		} finally {
			StreamCloser.close(istrm);
			try {
				// Waits for the source to exit before closing the target's input, so the listener
				// is handed a finished source.
				source.waitFor();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				ostrm.flush();
			} catch (Exception ioe) {
				ioe.printStackTrace();
			} finally {
				StreamCloser.close(ostrm);
			}
			Logger2.debug(source.logTag, "Pipe closed: " + representation);
			// Handles the result
			if (listener != null)
				listener.onEnd(source, target);
		}
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer(BaseProcess.PR_SZ);
		long pid = -1;
		if (source.pid < 0)
			sb.append('[').append(source.getCommand()).append(']');
		else
			sb.append('[').append(source.pid).append(']');
		sb.append(" --> ");

		pid = target.getPid();
		if (pid < 0)
			sb.append('[').append(target.getCommand()).append(']');
		else
			sb.append('[').append(pid).append(']');
		return sb.toString();
	}
}
