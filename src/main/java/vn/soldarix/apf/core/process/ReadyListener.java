package vn.soldarix.apf.core.process;

/**
 * Handle when the process is ready to receive data.
 */
public interface ReadyListener {
	/**
	 * Called once the next process's stdin has been put into this process's stdin field.
	 */
	void onReady();
}
