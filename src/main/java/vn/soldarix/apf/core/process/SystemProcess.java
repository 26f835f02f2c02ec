/*
 * Wraps a native program started through ProcessBuilder. The full argument list is the command
 * line; element 1 becomes the logged command name and element 2 the printer id. launch connects
 * the program's stdin, stdout and stderr to the shared fields and reads its native pid, which
 * destroy uses to send a signal. waitFor stores exitCode for later readers.
 */
package vn.soldarix.apf.core.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SystemProcess: runs a native process.
 */
public final class SystemProcess extends BaseProcess {
	private Process process = null;
	private ProcessBuilder builder = null;

	public SystemProcess(ArrayList<String> arguments) {
		super();

		builder = new ProcessBuilder(arguments);
		try {
			command = arguments.get(1);
		} catch (Exception ex) {
		}
		try {
			printerId = arguments.get(2);
		} catch (Exception ex) {
		}

	}

	/**
	 * nameDebug replaces only the logged name; the command line is unchanged.
	 */
	public SystemProcess(ArrayList<String> arguments, String nameDebug) {
		this(arguments);
		// Use name for debugging.
		if (nameDebug != null)
			command = nameDebug;
	}

	private synchronized void closeIo() {
		try {
			stdout.close();
		} catch (Exception ex) {
		}
		stdout = null;

		try {
			stdin.flush();
		} catch (Exception ex) {
		}
		try {
			stdin.close();
		} catch (Exception ex) {
		}
		stdin = null;
	}

	@Override
	protected final String getEnv(String key) {
		if ((key == null) || (key.length() == 0) || (builder == null)) {
			return null;
		}
		return builder.environment().get(key);
	}

	@Override
	public final void setEnv(HashMap<String, String> env) {
		if ((builder != null) && (env != null)) {
			builder.environment().putAll(env);
		}
	}

	@Override
	public final boolean launch() {
		Field pidField = null;
		// stderr stays separate because OutputReader reads it through errReader, while stdout
		// feeds the next process.
		builder.redirectErrorStream(false);
		try {
			process = builder.start();
			stdout = process.getInputStream();
			stdin = process.getOutputStream();
			errReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
		} catch (IOException ioe) {
			return false;
		}

		// Reads the native pid via reflection.
		try {
			// Reads the private pid field by reflection, trying "id" and then "pid". If both fail,
			// pid stays -1 and destroy falls back to Process.destroy.
			pidField = process.getClass().getDeclaredField("id");
			pidField.setAccessible(true);
			pid = pidField.getInt(process);
		} catch (Exception ex) {
		}
		if (pid <= 0) {
			try {
				pidField = process.getClass().getDeclaredField("pid");
				pidField.setAccessible(true);
				pid = pidField.getInt(process);
			} catch (Exception ex) {
			}
		}
		return true;
	}

	@Override
	public final void destroy() {
		// Closes the pipes first, then sends signal 15 straight to the native pid.
		closeIo();
		if (pid > 0)
			android.os.Process.sendSignal((int) pid, 15);
		else {
			try {
				process.destroy();
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public final int waitFor() {
		try {
			exitCode = process.waitFor();
			return exitCode;
		} catch (InterruptedException ie) {
			// Rethrows the interruption unchecked, so this override needs no throws clause, yet
			// callers that catch Exception still receive it.
			throw SystemProcess.<RuntimeException>sneakyThrow(ie);
		}
	}

	@Override
	public final int exitValue() {
		return process.exitValue();
	}

	@Override
	protected final void closeStreams() {
		try {
			process.getErrorStream().close();
		} catch (Exception ex) {
		}

		try {
			errReader.close();
		} catch (Exception ex) {
		}

		errReader = null;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
