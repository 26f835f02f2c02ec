/*
 * A process that runs a Java Runnable on its own thread instead of a native program, exposing the
 * usual stream fields through in-memory pipes. setTask or startWithPriority must create the thread
 * first; launch then opens the pipes and starts it. The task reads stdout2 for input, writes
 * stdin2 for output and reports log lines through writeLine, which OutputReader reads back from
 * errReader. waitFor joins the thread and returns exitCode as it stands at that point.
 */
package vn.soldarix.apf.core.process;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.util.ArrayList;
import java.util.HashMap;

import vn.soldarix.apf.core.Logger2;

public abstract class PipedProcess extends BaseProcess {
	public Thread thread = null;
	public HashMap<String, String> env = null;
	public OutputStream stdin2 = null;
	public InputStream stdout2 = null;
	protected PipedWriter lineWriter = null;
	public int priority = -1;
	public String extra = null;
	public String label = null;

	public PipedProcess(String name) {
		super();
		if (name == null)
			throw new RuntimeException("Invalid command");
		command = name;
	}

	@Override
	public final String getEnv(String key) {
		if (env == null || key == null)
			return null;
		return env.get(key);
	}

	public final void setTask(Runnable task) {
		if (task == null)
			throw new RuntimeException("Executor is null");
		thread = new Thread(task);
		// The thread id becomes the pid shown in log prefixes and pipe descriptions.
		pid = thread.getId();
	}

	/**
	 * Logs Message & throwed exception
	 * 
	 * @param msg Message.
	 * @param th  Occured exception.
	 */
	public final void logError(String msg, Throwable th) {
		// Sends "msg: reason" through the log pipe, where reason is the exception message or, when
		// that is null, the exception's simple class name.
		StringBuilder sb = new StringBuilder(msg);
		sb.append(": ");
		th.printStackTrace();
		if (th.getMessage() != null)
			sb.append(th.getMessage());
		else
			sb.append(th.getClass().getSimpleName());
		writeLine(sb.toString());
	}

	@Override
	public final void setEnv(HashMap<String, String> env) {
		this.env = env;
	}

	@Override
	public boolean launch() {
		boolean result = false;
		if (openPipes() && (thread != null)) {
			thread.start();
			synchronized (thread) {
				thread.notifyAll();
				result = true;
			}
		}
		return result;
	}

	/***
	 * Reads the printer id (index 2), priority (5), label (6) and the
	 * optional extra value (7) from 7 or 8 arguments.
	 */
	public boolean parseArgs(ArrayList<String> args) {
		boolean ok = false;
		if (args == null)
			return false;

		// Example: eight arguments with "3" at index 5 give priority 3 and take extra from index
		// 7. A non-numeric priority keeps 1, and 6 or 9 arguments return false without changing
		// any field.
		int len = args.size();
		if (len < 7 || len > 8)
			return false;
		this.printerId = args.get(2);
		label = args.get(6);
		priority = 1;
		try {
			priority = Integer.parseInt(args.get(5));
		} catch (Exception ex) {
		}
		if (len == 7) {
			this.extra = null;
			ok = true;
		} else {
			this.extra = args.get(7);
			ok = true;
		}
		return ok;
	}

	@Override
	public void destroy() {
		if (thread != null) {
			thread.interrupt();
		}
	}

	public final void startWithPriority(Runnable runnable) {
		setTask(runnable);
		try {
			// Only builds the thread and raises it to maximum priority; launch still has to start
			// it.
			thread.setPriority(Thread.MAX_PRIORITY);
		} catch (Exception ex) {
			throw new RuntimeException("Invalid priority");
		}
	}

	@Override
	public int waitFor() throws Exception {
		if (thread == null)
			throw new Exception("Thread is null");
		// Joining a thread that was never started would return at once, so this case fails
		// instead.
		if (thread.getState() == Thread.State.NEW)
			throw new Exception("Thread is not started!");
		synchronized (thread) {
			try {
				thread.join();
			} catch (Exception ex) {
				// If the wait is interrupted, every pipe is closed before the exception is passed
				// on.
				closeAll();
				throw ex;
			}
		}
		return exitCode;
	}

	public final void writeLine(String line) {
		// Does nothing before openPipes or after closeStreams, when the writer is null. Write
		// errors are only logged.
		if (lineWriter != null && line != null) {
			try {
				lineWriter.write(line);
				lineWriter.write('\n');
				lineWriter.flush();
			} catch (Exception ex) {
				Logger2.errorForObject(this, ex);
			}
		}

	}

	@Override
	public final int exitValue() throws Exception {
		if (thread != null) {
			synchronized (thread) {
				// Fails while the task is still running. With no thread at all, the current
				// exitCode is returned, which is -1 by default.
				if (thread.isAlive())
					throw new Exception("Thread is alive!");
			}
		}
		return exitCode;
	}

	@Override
	public final void closeStreams() {
		try {
			lineWriter.flush();
		} catch (Exception ex1) {
		} finally {
			try {
				lineWriter.close();
			} catch (Exception ex2) {
			}
		}
		lineWriter = null;
		try {
			errReader.close();
		} catch (Exception ex) {
		}
		errReader = null;
	}

	public void closeAll() {
		try {
			stdout.close();
		} catch (Exception ex) {
		}
		stdout = null;
		try {
			stdin.flush();
		} catch (Exception ex1) {
		} finally {
			try {
				stdin.close();
			} catch (Exception ex2) {
			}
		}
		stdin = null;
		closeStreams();

		try {
			stdout2.close();
		} catch (Exception ex) {
		}
		stdout2 = null;
		try {
			stdin2.flush();
		} catch (Exception ex1) {
		} finally {
			try {
				stdin2.close();
			} catch (Exception ex2) {
			}
		}
		stdin2 = null;

	}

	public boolean openPipes() {
		final int PIPE_SZ = 10 * 1024;
		boolean result = false;
		PipedReader prd = null;
		try {
			// Creates two 10 KB pipe pairs. Data written to stdin comes out of stdout2 for the
			// task, and data the task writes to stdin2 comes out of stdout. A writer blocks while
			// its pipe is full until the reader drains it.
			stdout2 = new PipedInputStream(PIPE_SZ);
			stdin = new PipedOutputStream((PipedInputStream) stdout2);
			stdout = new PipedInputStream(PIPE_SZ);
			stdin2 = new PipedOutputStream((PipedInputStream) stdout);
			prd = new PipedReader();
			errReader = new BufferedReader(prd);
			lineWriter = new PipedWriter(prd);
			result = true;
		} catch (Exception ex) {
			Logger2.errorForObject(this, ex);
		}
		return result;
	}

}
