package vn.soldarix.apf.core.process;

/**
 * Handle when the exit code of executive process available.
 */
public interface ChainListener {
	/**
	 * Called after the source has exited and the pipe is closed. target is the next process in the
	 * chain.
	 */
	void onEnd(BaseProcess process, BaseProcess target);
}
