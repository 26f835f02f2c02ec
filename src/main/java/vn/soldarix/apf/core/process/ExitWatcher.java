/*
 * Stops the whole chain as soon as either end of a finished pipe exits with a nonzero code, unless
 * the chain was already stopped. The source is checked first, and a failing exitValue call leaves
 * rc at 0.
 */
package vn.soldarix.apf.core.process;

import java.util.Locale;

import vn.soldarix.apf.core.Logger2;

final class ExitWatcher implements ChainListener {
	final ProcessChain chain;

	ExitWatcher(ProcessChain chain) {
		this.chain = chain;
	}

	@Override
	public final void onEnd(BaseProcess p1, BaseProcess p2) {
		BaseProcess[] processes = { p1, p2 };
		int rc = 0;
		for (BaseProcess item : processes) {
			try {
				rc = item.exitValue();
			} catch (Exception ex) {
			}

			synchronized (chain) {
				if (chain.stopped)
					return;
			}

			if (rc == 0)
				continue;

			for (BaseProcess chainProc : chain.processes)
				chainProc.stop();

			Logger2.debug(ProcessChain.TAG,
					String.format(Locale.US, "[%s] exit with: %d --> stop chain...", item.getCommand(), rc));
			break;
		}
	}
}
