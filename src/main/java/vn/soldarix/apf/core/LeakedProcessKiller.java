/*
 * Finds processes that run under this app's UID and whose parent is init, kills them, then syncs
 * the service's FileCache. It lists /proc through PidDirFilter, reads each candidate's status file
 * and collects the matching PIDs. A primary instance, started from onCreate, holds the service's
 * PID lock while it works. The one started from onDestroy locks a private object instead, because
 * the service clears that lock right after starting it.
 */
package vn.soldarix.apf.core;

import android.text.TextUtils;

import com.soldarix.lib.util.StreamCloser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import vn.soldarix.apf.core.download.RegexUtils;

final class LeakedProcessKiller extends Thread {
	
	final PrintingService service;
	private boolean primary = true;
	
	public LeakedProcessKiller(final PrintingService service, final boolean primary) {
		super();
		this.service = service;
		setPriority(Thread.MAX_PRIORITY);
		this.primary = primary;
	}
	
	private ArrayList<Integer> findLeakedPids() {
		final File procDir = new File("/proc");
		File[] pidDir = procDir.listFiles(new PidDirFilter(this));
		ArrayList<Integer> pids = null;
		// listFiles returns null if /proc can't be listed, and then no PIDs are collected.
		if ((pidDir != null) && (pidDir.length != 0)) {
			int uid = android.os.Process.myUid();
			pids = new ArrayList<Integer>();
			for (File f : pidDir) {
				boolean isMine = isOrphanedUidProcess(f, uid);
				if (isMine) {
					int pid = -1;
					try {
						// A name that doesn't parse as an integer leaves pid at -1 and is skipped.
						pid = Integer.valueOf(f.getName());
					} catch (Exception x) {}
					if (pid >= 0) {
						pids.add(pid);
					}
				}
			}
		}
		// An empty result becomes null, which run() reports as "No leaked PIDs".
		if ((pids != null) && (pids.isEmpty())) {
			pids = null;
		}
		return pids;
	}
	
	// True if the process's parent is init (PPid 1) and its Uid matches the given one.
	private static boolean isOrphanedUidProcess(final File pidDir, final int userId) {
		boolean isOrphan = false;
		BufferedReader reader = null;
		if ((pidDir != null) && pidDir.isDirectory()) {
			String uidStr = String.valueOf(userId);
			if (!TextUtils.isEmpty(uidStr)) {
				final File f = new File(pidDir, "status");
				try {
					reader = new BufferedReader(new FileReader(f));
					String line ,
						      param;
					boolean parentIsInit = false;
					while ((line = reader.readLine()) != null) {
						if (TextUtils.isEmpty(line)) {
							continue;
						}
						// The kernel writes PPid before Uid in status, so parentIsInit is settled
						// before the Uid line ends the loop. For example, "PPid:\t1" followed by
						// "Uid:\t10123\t..." gives true when myUid is 10123.
						param = RegexUtils.extractBetween(line, "PPid:\\s", "$");
						if (param != null) {
							if ("1".equals(param)) {
								parentIsInit = true;
							}
							continue;
						}
						param = RegexUtils.extractBetween(line, "Uid:\\s", "\\s");
						if (param != null) {
							isOrphan = parentIsInit && (uidStr.equals(param));
							break; // Done ...
						}
					}
				} catch (Exception ex) {
					// A process that exits between listing and reading makes the read fail; it is
					// then counted as not orphaned.
					Logger2.debug(PrintingService.TAG, "Failed to read file info: " + pidDir.getName());
					isOrphan = false;
				} finally {
					StreamCloser.closeQuietly(reader);
				}
			}
		}
		return isOrphan;
	}

	@Override
	public final void run() {
		Object lock = null;
		if (primary) {
			lock = PrintingService.getPidLock();
		} else {
			lock = new Object();
		}
		// The lock is null when there is no service instance or its pidLock was cleared. Nothing
		// is killed then, but the sync below still runs.
		if (lock != null) {
			synchronized (lock) {
				ArrayList<Integer> pids = findLeakedPids();
				if (pids == null) {
					Logger2.debug(PrintingService.TAG, "No leaked PIDs");
				} else {
					Logger2.debug(PrintingService.TAG, "Leaked PIDs: " + pids.toString());
					for (Integer intPid : pids) {
						android.os.Process.killProcess(intPid.intValue());
					}
					Logger2.debug(PrintingService.TAG, "Killed all leaked PIDs ...");
				}
			}
		}
		// The null check is needed because onDestroy sets manager to null right after starting
		// this thread.
		if (service.manager != null) {
			service.manager.sync();
		}
	}
	
}
