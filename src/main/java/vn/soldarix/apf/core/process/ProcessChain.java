/*
 * Runs print jobs as chains of processes built from per-command argument lists. setConfig supplies
 * the environment and commands. runChain can first convert HTML to an image, then starts each
 * process while holding the PrintingService pid lock, links neighbours with PipeCopier threads and
 * returns the last process's exit code, or -1 on failure. execute instead runs one native process
 * and returns its collected stdout. forceStop sets the stopped flag under the chain's lock, and
 * runChain and ExitWatcher check that flag.
 */
package vn.soldarix.apf.core.process;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import vn.soldarix.apf.aidl.IPrinterStatus;
import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.logging.LogUtils;
import vn.soldarix.apf.core.process.backend.BluetoothBackend;
import vn.soldarix.apf.core.process.backend.UsbBackend;
import vn.soldarix.apf.core.htmltoimage.HtmlToImageConverter;
import vn.soldarix.apf.core.process.filter.engine.EngineFilter;
import vn.soldarix.apf.core.postscript.PsImageProcess;

/**
 * Runs a chain of processes, piping the output of each process into the
 * input of the next one.
 */
public class ProcessChain {
	static final String TAG = ProcessChain.class.getSimpleName();

	public int mode;

	/**
	 * Filled by OutputCollector during execute; null means nothing usable was produced.
	 */
	Object output = null;
	BaseProcess[] processes = null;

	public String label = null;

	private HashMap<String, String> env = null;
	private ArrayList<ArrayList<String>> commands = null;

	boolean stopped = false;

	public LineFilter filter = null;

	public IPrinterStatus printerNotifier = null;

	private HtmlToImageConverter htmlConverter = null;

	private boolean htmlMode = false;

	/**
	 * Starts one PipeCopier per neighbouring pair (three processes get copiers 0→1 and 1→2), then
	 * blocks until the last process ends and returns its exit code. Returns -1 if there are no
	 * processes or the wait fails.
	 */
	private int runPipeline(ChainListener listener) {
		int result = -1;
		if ((processes == null) || (processes.length == 0))
			return result;

		int len = processes.length;
		String logMsg = null;
		for (int i = 0; i < len; i++) {
			if ((i + 1) < len) {
				BaseProcess source = processes[i];
				BaseProcess target = processes[i + 1];
				PipeCopier pc = new PipeCopier(source, target, listener);
				pc.start();
			}
		}

		try {
			logMsg = len == 1 ? "Waiting process end ..." : "Waiting for piped-end-process end ...";
			Logger2.debug(TAG, logMsg);
			result = processes[len - 1].waitFor();
			logMsg = len == 1 ? "process ended!" : "piped-end-process end!";
			Logger2.debug(TAG, logMsg);
		} catch (Exception ex) {
			Logger2.errorMessage(TAG, "Cannot wait for end process in pipe");
		}

		return result;
	}

	/**
	 * The names bluetooth, usb, ixts and ors select built-in classes, and any other name becomes a
	 * SystemProcess built from the same argument list. Each created process gets the chain label
	 * as its log prefix and the chain environment.
	 */
	private BaseProcess createProcess(String name, ArrayList<String> args) {
		BaseProcess process = null;
		if ((name == null) || (name.length() == 0))
			return null;

		if (name.equals("bluetooth")) {
			process = new BluetoothBackend(args);
		} else if (name.equals("usb")) {
			process = new UsbBackend(args);
		} else if (name.equals("ixts")) {
			process = new PsImageProcess(args);
		} else if (name.equals("ors")) {
			process = new EngineFilter(args);
		} else {
			try {
				process = new SystemProcess(args);
			} catch (Exception ex) {
			}
		}

		if (process != null) {
			process.logPrefix = label;
			process.setEnv(env);
		}

		return process;
	}

	public final void setConfig(HashMap<String, String> env, ArrayList<ArrayList<String>> commands) {
		this.env = env;
		this.commands = commands;
	}

	public final boolean isStopped() {
		synchronized (this) {
			return stopped;
		}
	}

	public final Object execute(HashMap<String, String> env, ArrayList<String> args) {
		output = null;
		// Index 2 of args, when present, only names the process in logs. Output is kept only when
		// the process exits with 0; a nonzero code, a failed wait or a missing pid lock all return
		// null.
		exec: {
			if (args.size() == 0)
				break exec;

			// Creates System Process
			String procName = "";
			Object lockObj = null;

			try {
				try {
					procName = args.get(2);
				} catch (Exception ex) {
				}
				processes = new BaseProcess[1];
				processes[0] = new SystemProcess(args, procName);
				processes[0].setEnv(env);
			} catch (Exception ex) {
				Logger2.debug(TAG, "Can not create process: " + ex.getMessage());
				processes = null;
				break exec;
			}

			lockObj = PrintingService.getPidLock();
			if (lockObj != null) {
				synchronized (lockObj) {
					// Leaving this block through break skips the setEnabled(false) below but still
					// reaches the one after the label.
					PrintingService.setEnabled(true);
					try {
						processes[0].start();
					} catch (Exception ex) {
						Logger2.debug(TAG, "Can not execute process: " + ex.getMessage());
						break exec;
					}
				}
				PrintingService.setEnabled(false);
				OutputCollector oc = new OutputCollector(this, processes[0]);
				oc.start();
				int prcVal = -1;
				try {
					prcVal = processes[0].waitFor();
					// The collector is joined after the process ends, so the output field is
					// complete before it is returned.
					synchronized (oc) {
						oc.join();
					}
				} catch (Exception iex) {
					Logger2.errorForObject(this, iex);
					output = null;
					break exec;
				}
				if (prcVal != 0) {
					output = null;
				}
			}
		}
		PrintingService.setEnabled(false);
		return output;
	}

	public final void forceStop() {
		synchronized (this) {
			stopped = true;
		}

		Logger2.debug(TAG, "Before force stop");

		if (htmlConverter != null)
			htmlConverter.stop();

		if ((processes != null) && (processes.length != 0)) {
			for (BaseProcess proc : processes) {
				proc.stop();
			}
		}
		Logger2.debug(TAG, "After stopping");
	}

	public final int runChain() {
		int resultCode = -1;
		int size = 0;
		int index = 0;
		OutputReader2 pageReader = null;
		ArrayList<String> commandItem = null;
		String name = null;
		ExitWatcher exitWatcher = new ExitWatcher(this);
		chain: {
			if (commands == null)
				break chain;

			if (label == null)
				label = "";

			// Checks whether the first command converts HTML to an image.
			if (commands != null && !commands.isEmpty()) {
				try {
					htmlMode = "htmltoimage".equals(commands.get(0).get(1));
				} catch (Exception ex) {

				}
				if (htmlMode) {

					ArrayList<String> cmd1 = commands.remove(0);
					htmlConverter = new HtmlToImageConverter(cmd1, env);

					htmlConverter.logPrefix = label;
					commands.get(0).add(htmlConverter.outputPath);
				}
			}

			Object lockObj = PrintingService.getPidLock();
			if (lockObj != null) {
				synchronized (lockObj) {
					PrintingService.setEnabled(true);
					if (htmlConverter != null) {
						try {
							htmlConverter.start();
							resultCode = htmlConverter.waitFor();
						} catch (Exception cause) {
							Logger2.errorMessage(TAG, label + cause + ": stop processing...");
							resultCode = -1;
							break chain;
						}

						// A nonzero converter result ends the chain and is returned as the result.
						if (resultCode != 0) {
							break chain;
						}

						try {
							Thread.sleep(500);
						} catch (Exception exx) {
						}
					} else {
						resultCode = -1;
					}
					if (isStopped()) {
						Logger2.debug(TAG, label + "Received force stop!");
						resultCode = -1;
						break chain;
					}
					// Sleep for 500 miliseconds.
					try {
						Thread.sleep(500);
					} catch (Exception ex) {
					}
					// Creat Process
					size = commands.size();
					processes = new BaseProcess[size];

					if (size > 1)
						Logger2.debug(TAG, label + "Going to start chain ...");
					for (index = 0; index < size; index++) {
						if (isStopped())
							break;

						commandItem = commands.get(index);
						name = null;
						// The process name is element 1, read only when the command has at least
						// three elements.
						if (commandItem.size() > 2)
							name = commandItem.get(1);
						String realName = LogUtils.mapProcessName(name);

						try {
							processes[index] = createProcess(name, commandItem);
							processes[index].start();
							processes[index].setStopped(isStopped());
							// Handles output in 2 modes.
							if (index == (size - 1)) {
								if (mode == 2) {
									pageReader = new OutputReader2(this, processes[index]);
									pageReader.start();
								} else {
									processes[index].printerNotifier = this.printerNotifier;
								}
							}

							// Sleep for 500 miliseconds.
							try {
								Thread.sleep(500);
							} catch (Exception ex) {
							}
						} catch (Exception ex) {
							Logger2.debug(TAG, label + "Can not start proc: " + realName);
							Logger2.errorMessage(TAG, ex.getMessage());
							break;
						}
					}
				}
				PrintingService.setEnabled(false);
				// An index below size means the loop broke on a stop or a start failure. For
				// example, a failure at index 1 of three stops only process 0 and returns -1.
				if (index != size) {
					resultCode = -1;
					for (int i = 0; i < index; i++)
						processes[i].stop();
				} else {
					resultCode = runPipeline(exitWatcher);
					// The page lines are read to the end before the chain reports it is done.
					if (pageReader != null) {
						try {
							pageReader.join();
						} catch (InterruptedException ex) {
						}
					}
				}
			} else {
				resultCode = -1;
			}
		}
		PrintingService.setEnabled(false);

		// Deletes the converted HTML output file.
		try {
			new File(htmlConverter.outputPath).delete();
		} catch (Exception ex) {
		}
		return resultCode;
	}


}
