/*
 * Common base for the processes a chain runs, such as native programs and in-process tasks.
 * Subclasses fill the shared stdin, stdout and errReader fields in launch. start then hands the
 * process to an OutputReader thread, which logs errReader lines until the stream ends or the
 * stopped flag is set.
 */
package vn.soldarix.apf.core.process;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import vn.soldarix.apf.aidl.IPrinterStatus;
import vn.soldarix.apf.core.logging.LogUtils;

public abstract class BaseProcess {
	// Initial capacity of the log message buffers.
	static final int PR_SZ = 2048;
	protected String command = null;
	public String printerId = null;
	protected long pid = -1;
	public int exitCode = -1;
	public InputStream stdout = null;
	public OutputStream stdin = null;
	protected BufferedReader errReader = null;
	public String logPrefix = null;
	String logTag = getClass().getSimpleName();
	OutputReader outputThread = null;
	protected boolean stopped = false;
	IPrinterStatus printerNotifier = null;

	// Listen to when the process is ready to receive data.
	public ReadyListener readyListener = null;

	protected abstract String getEnv(String key);
	public abstract void setEnv(HashMap<String, String> env);

	public final void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
	public abstract boolean launch();
	public abstract void destroy();
	public abstract int waitFor() throws Exception;
	public abstract int exitValue() throws Exception;
	public final long getPid() {
		return pid;
	}
	public final String getCommand() {
		return LogUtils.mapProcessName(command);
	}
	protected abstract void closeStreams();
	/**
	 * Launches first, so the reader thread starts only once the streams exist. outputThread is set
	 * before the thread starts because the reader quits when that field is null.
	 */
	public final boolean start() {
		boolean result = launch();
		if (result) {
			outputThread = new OutputReader(this);
			outputThread.start();
			result = true;
		}
		return result;
	}
	/**
	 * The stopped flag is raised before destroy so the reader returns instead of logging what a
	 * dying process writes.
	 */
	public final void stop() {
		stopped = true;
		destroy();
	}
}
