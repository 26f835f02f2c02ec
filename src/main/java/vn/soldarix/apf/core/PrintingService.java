/*
 * Runs as the print engine's Android service and keeps one static instance so static helpers can
 * reach it. onCreate sets up loggers, the spool store, a broadcast receiver, the FileCache and
 * three locks, then starts a leaked-process sweep and InitThread, which calls the subclass's
 * initialize(). onBind waits for that thread, then returns a ClientBinder or, after registering
 * the client, a PrintServiceImpl. Registered clients live in a map guarded by its own monitor, and
 * notifyClients broadcasts bundles to their actions. onDestroy undoes the setup and starts threads
 * that sweep processes again and delete the files named while binding.
 */
package vn.soldarix.apf.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import com.soldarix.lib.log.LogUtil;
import vn.soldarix.apf.core.job.PrintManager;
import vn.soldarix.apf.core.logging.FileLogger;
import vn.soldarix.apf.core.spool.SpoolStore;
import vn.soldarix.apf.core.queue.QueueManager;
import vn.soldarix.apf.sdk.EError;
import vn.soldarix.b.status.LicenseChecker;

public abstract class PrintingService extends Service {
	
	static final String TAG = PrintingService.class.getSimpleName();
	
	private static PrintingService instance = null;

	public static FileLogger   devLoader = null;
	public static FileLogger   drvLoader = null;
	public static SpoolStore deviceProfile = null;

	private boolean started = false,
			        enabled = false;
	
	private Object   lock = null,
			   spareLock = null,
			     pidLock = null;
	
	/**
	 * Client records keyed by client id; every access synchronizes on this map.
	 */
	private final HashMap<String, ClientRecord> clients = new HashMap<String, ClientRecord>();
	
	FileCache manager = null;

	/**
	 * File names taken from the "0104" extra of bind intents; onDestroy hands them to
	 * ReceiverCleanupThread for deletion.
	 */
	HashSet<String> pendingNames = new HashSet<String>();

	/**
	 * Created along with the service but started only at the end of onCreate.
	 */
	private InitThread initThread = new InitThread(this);

	private PrintingReceiver receiver = null;

	/**
	 * The engine's device log, written through the app's LogUtil.
	 */
	public static final class AppLog {
		public static void debug(final String tag, final String msg) {
			LogUtil.logDebug(tag, msg);
		}

		public static void error(final String tag, final String msg) {
			LogUtil.logError(tag, msg);
		}
	}

	static EError registerClient(final String clientId, final String token) {
		// Returns UNKNOWN when there is no instance or the id is empty. It returns NONE without
		// re-authenticating when the id is already registered. Otherwise LicenseChecker decides,
		// and on NONE a record is stored with two actions, e.g. "com.x.APF_RECEIVER" and
		// "com.x.APF_RECEIVER.DRV_SEARCH_RECEIVER" for id "com.x".
		EError err = EError.UNKNOWN;
		boolean valid = (instance != null);
		if (valid) {
			valid = ((null != clientId) && (0 != clientId.length()));
		}
		if (valid) {
			synchronized (instance.clients) {
				valid = (null == instance.clients.get(clientId));
			}
			if (valid) {
				LicenseChecker checker = new LicenseChecker();
				err = checker.authenticate(token, clientId);
				if (EError.NONE == err) {
					final ClientRecord client = new ClientRecord();
					// A null or empty token stores UNKNOWN instead of the NONE result, under the
					// "N/A" key.
					client.putError(token, (((null != token) && (0 != token.length())) ? err : EError.UNKNOWN));
					String action = String.format(Locale.US, "%s.APF_RECEIVER", clientId);
					String searchAction = action + ".DRV_SEARCH_RECEIVER";
					client.actions = new HashSet<String>();
					client.actions.add(action);
					client.actions.add(searchAction);
					synchronized (instance.clients) {
						instance.clients.put(clientId, client);
					}
				}
			} else {
				err = EError.NONE;
			}
		}
		Logger2.debug(TAG, "Error: " + err);
		return err;
	}
	
	public static void notifyClients(final Bundle msg, final int code) {
		// The bundle's "xTTx" string names one client id. When that string is absent, the actions
		// of all clients are merged into one set. An unregistered id leaves actions null, so only
		// an error is logged.
		ClientRecord client = null;
		HashSet<String> actions = null;
		boolean valid = false;
		if (null == msg) {
			Logger2.errorMessage(TAG, "Data bundle is null!");
		} else if (instance != null) {
			final String id = msg.getString("xTTx"); // Could be NULL
			synchronized (instance.clients) {
				if (null != id) {
					client = instance.clients.get(id);
					if (null != client) {
						actions = client.actions;
					}
				} else {
					Logger2.debug(TAG, "Target client is null - notify all ...");
					Set<String> keyset = instance.clients.keySet();
					actions = new HashSet<String>();
					for (String key : keyset) {
						client = instance.clients.get(key);
						if (null != client) {
							if (null != client.actions) {
								actions.addAll(client.actions);
							}
						}
					}
				}
			}
			valid = ((null != actions) && (!actions.isEmpty()));
			if (valid) {
				Context app = instance.getApplicationContext();
				// One Intent carries the bundle plus the code under "0001" and is sent again with
				// each action in turn.
				Intent it = new Intent();
				it.putExtras(msg);
				it.putExtra("0001", code);
				for (String action : actions) {
					it.setAction(action);
					app.sendBroadcast(it);
				}
			} else {
				Logger2.errorMessage(TAG, "Target client is empty!");
			}
		}
	}
	
	static void unregisterClient(final String path) {
		// The key is a client id; with no instance the lookup throws inside the try and is
		// ignored.
		try {
			synchronized (instance.clients) {
				instance.clients.remove(path);
			}
		} catch (Exception x) {}
	}
	
	protected abstract void initialize();

	public static final synchronized void setEnabled(final boolean stop) {
		// Stores the argument as enabled; the exception thrown when no instance exists is
		// swallowed.
		try {
			instance.enabled = stop;
		} catch (Exception x) {}
	}

	public static final int queryOption(LabelOption opt) {
		// Gives -1 when no service exists, otherwise the subclass's handleOption answer.
		int val = -1;
		if (instance != null) {
			val = instance.handleOption(opt);
		}
		return val;
	}

	public static final Object getLock() {
		// Null when there is no instance, or after onDestroy has cleared the lock.
		Object lock = null;
		try {
			lock = instance.lock;
		} catch (Exception x) {}
		return lock;
	}
	
	public static final ClientRecord getClient(final String key) {
		ClientRecord client = null;
		if (instance != null) {
			synchronized (instance.clients) {
				client = instance.clients.get(key);
			}
		}
		return client;
	}
	
	public static final Context getAppContext() {
		Context app = null;
		try {
			app = instance.getApplicationContext();
		} catch (Exception x) {}
		return app;
	}

	protected abstract int handleOption(LabelOption opt);
	
	public static void stopPrintingService() {
		// Acts only when the started flag is set; otherwise the request is dropped.
		if ((instance != null) && instance.started) {
			Intent it = new Intent(instance, instance.getClass());
			instance.stopService(it);
			Logger2.debug(TAG, "Requested stopping ...");
		}
	}

	public static void startPrintingService() {
		if (instance != null) {
			final Intent it = new Intent(instance, instance.getClass());
			instance.startService(it);
			Logger2.debug(TAG, "Requested starting ...");
		}
	}

	public static final Object getPidLock() {
		// Same null cases as getLock; LeakedProcessKiller skips killing when it gets null.
		Object lock = null;
		try {
			lock = instance.pidLock;
		} catch (Exception x) {}
		return lock;
	}
	
	public static final FileCache getManager() {
		return ((instance != null) ? instance.manager : null);
	}

	@Override
	public final IBinder onBind(Intent it) {
		IBinder binder = null;
		boolean isInited = false;
		// Blocks the binding call until InitThread has finished, so no binder is returned before
		// initialize() completes. An interrupt gives a null binder.
		synchronized (initThread) {
			try {
				initThread.join();
				isInited = true;
			} catch (Exception x) {
				Logger2.debugException(x);
			}
		}
		if (isInited) {
			final String action = it.getAction();
			if ((action != null) && (action.length() != 0)) {
				final Bundle data = it.getExtras();
				// A missing extras bundle throws here and in the next try, which leaves no pending
				// name and a null id and token.
				try {
					final String fileName = data.getString("0104");
					if ((fileName != null) && (fileName.length() > 0)) {
						pendingNames.add(fileName);
					}
				} catch (Exception x) {}
				String clientId = null, token = null;
				try {
					token    = data.getString("0100");
					clientId = data.getString("0102");
				} catch (Exception x) {}
				// CONNECT returns a ClientBinder without checking the id; registration happens
				// only if the caller then calls connect. BIND needs a non-empty "0102" id and a
				// NONE result from registerClient. Any other case returns null, which refuses the
				// bind.
				boolean check = "vn.soldarix.apf.core.CONNECT_PRINTING_SERVICE".equals(action);
				if (check) {
					// Just CONNECT
					binder = new ClientBinder(this);
				} else {
					check = ((null != clientId) && (0 != clientId.length())) && "vn.soldarix.apf.core.BIND_PRINTING_SERVICE".equals(action);
					if (check) {
						// BIND !!!
						EError err = registerClient(clientId, token);
						check = (EError.NONE == err);
						if (check) {
							binder = new PrintServiceImpl(this);
							Logger2.debug(TAG, "Main pd: " + android.os.Process.myPid());
							Logger2.debug(TAG, "Main ud: " + android.os.Process.myUid());
						}
					}
				}
			}
		}
		return binder;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		// Set first so the static helpers and the threads started below can reach this service.
		instance = this;
		System.setProperty("APP_PACKAGE", getPackageName());
		devLoader = new FileLogger(this, "dev");
		drvLoader = new FileLogger(this, "drv");
		deviceProfile = new SpoolStore(this);
		// deviceProfile must exist before its logger is passed to LogUtil.
		LogUtil.setupLogger(true, deviceProfile.getLogger(), false);
		receiver = new PrintingReceiver();
		PrintingReceiver r = receiver;
		IntentFilter filter = new IntentFilter();
		String[] actions = r.actions;
		for (String action : actions) {
			filter.addAction(action);
		}
		registerReceiver(r, filter);
		manager = new FileCache(this);
		// The locks are created before the sweep starts, because the primary sweep reads pidLock
		// through getPidLock and skips killing when it is null.
		lock = new Object();
		spareLock = new Object();
		pidLock = new Object();
		(new LeakedProcessKiller(this, true)).start();
		initThread.start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		PrintManager.getInstance(this).cancelAllPreviews();
		lock = null;
		spareLock = null;
		(new LeakedProcessKiller(this, false)).start();
		QueueManager.release();
		// pidLock is cleared just after the second sweep starts, which is why that sweep locks its
		// own object.
		pidLock = null;
		(new ReceiverCleanupThread(this)).start();
		// manager is synced here and then nulled; the sweep thread's own sync checks for null.
		if (manager != null) {
			manager.sync();
		}
		manager = null;
		// With all records dropped, a client must bind again before notifyClients reaches it.
		clients.clear();
		Logger2.debug(TAG, "Destroyed!");
	}
}
