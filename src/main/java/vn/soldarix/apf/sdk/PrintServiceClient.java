/*
 * Acts as a single client for a bound Android service reached through IApfService. Public methods
 * check their input, pack it into Bundle objects under fixed string keys, call the remote
 * interface, swallow any exception and turn the reply into SDK objects or a fallback such as null,
 * false, 0 or -1. Incoming events are Bundles handed to the package-level handle methods. These
 * route them to whichever listener was set, or to a callback stored in pendingCallbacks under a
 * millisecond timestamp. Callers get the instance from getInstance, call connect to bind, then use
 * the other methods while service is non-null; disconnect unbinds and drops the instance.
 */
package vn.soldarix.apf.sdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import vn.soldarix.apf.aidl.IApfService;
import vn.soldarix.apf.printoption.ChoiceGroup;
import vn.soldarix.apf.printoption.Choice;
import vn.soldarix.apf.printoption.ImageOptions;
import vn.soldarix.apf.printoption.PrintOptions;
import vn.soldarix.apf.sdk.callback.AuthCallback;
import vn.soldarix.apf.sdk.callback.ListCallback;
import vn.soldarix.apf.sdk.callback.PageCallback;
import vn.soldarix.apf.sdk.callback.ProgressCallback;
import vn.soldarix.apf.sdk.callback.ResultCallback;

public final class PrintServiceClient {
    /**
     * Static, so it is shared by every instance and outlives disconnect, which never clears it.
     * connect overwrites it on each call. createIntent, submitUrlRange and submitFile read it.
     */
    static String token = null;
    /**
     * The only live instance. disconnect resets it to null, so the next getInstance call with a
     * non-null context builds a new client.
     */
    private static PrintServiceClient instance = null;
    /**
     * When non-null, createIntent targets this class explicitly; otherwise the intent carries only
     * an action. connect sets it only when not yet connected, and disconnect clears it.
     */
    private Class<?> serviceClass = null;
    /**
     * Registered in the constructor and unregistered by disconnect. It is set back to null
     * afterwards so a later disconnect does not unregister it twice.
     */
    private BroadcastReceiver receiver = null;

    /**
     * Read only by handleProgress; set through setPageListener.
     */
    private AuthCallback pageListener = null;
    ProgressCallback jobListener = null;
    Callback2 listener = null;
    ResultCallback scanListener = null;

    /**
     * Maps each progress token to the page numbers already reported for it, so a repeated page
     * event fires the listener once. handleProgress creates it lazily and drops a token's entry on
     * completion.
     */
    private HashMap<String, HashSet<Integer>> pagesByToken = null;
    /**
     * Keyed by the request timestamp that submitBatch or searchDevices used. handleSearchEvent
     * looks callbacks up here and removes them on the finished event. Hashtable methods are
     * synchronized, so puts from the caller thread and lookups from the receiver thread do not
     * corrupt the table.
     */
    Hashtable<Long, PageCallback> pendingCallbacks = null;

    /**
     * Checked by disconnect, reportEvent, registerEvents, queryChoices and several lookups. This
     * class itself only ever sets it to false.
     */
    boolean connected = false;

    Context context = null;
    IApfService service = null;

    /**
     * A first call with a null context creates nothing and returns null. Once an instance exists,
     * later calls return it and ignore their context argument. synchronized keeps two threads from
     * each creating an instance.
     */
    public static synchronized PrintServiceClient getInstance(Context context) {
        if (context != null && instance == null) {
            instance = new PrintServiceClient(context);
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * a shorter-lived component. It registers the command receiver immediately, before any
     * connect.
     */
    private PrintServiceClient(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        if (this.context != null && receiver == null) {
            receiver = new CommandReceiver(this);
            IntentFilter filter = new IntentFilter();
            // For a package named com.example.app the action becomes com.example.app.APF_RECEIVER.
            // Locale.US keeps the formatting independent of the device locale.
            filter.addAction(String.format(Locale.US, "%s.APF_RECEIVER", this.context.getPackageName()));
            this.context.registerReceiver(receiver, filter);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Returns the caller's options, or a fresh PrintOptions when null. When isChoiceImg is true it
     * appends the fixed Choice to that object in place. A caller that ignores the return value
     * therefore sees the added choice only if it passed non-null options.
     */
    private static PrintOptions withChoice(PrintOptions options, boolean isChoiceImg) {
        if (options == null) {
            options = new PrintOptions();
        }
        if (isChoiceImg) {
            options.addChoice(new Choice("aPrIm", "1", null));
        }
        return options;
    }

    /**
     * Passed to bindService in connect. unbindConnection is the object disconnect later hands to
     * unbindService.
     */
    ServiceConnection bindConnection = new PrintServiceConnection(this);

    ServiceConnection unbindConnection = new AuthServiceConnection(this);

    /**
     * Builds the bind intent with the token, the host package name and the given name as extras
     * under "0100", "0102" and "0104". Any exception, such as a null context, is swallowed. The
     * caller then gets the intent filled only up to the failing step.
     */
    Intent createIntent(String command, String name) {
        Intent intent = new Intent();
        try {
            String packageName = this.context.getPackageName();

            if (this.serviceClass != null) {
                intent.setComponent(new ComponentName(this.context, this.serviceClass));
            }
            intent.setAction(command);
            intent.putExtra("0100", PrintServiceClient.token);
            intent.putExtra("0102", packageName);
            intent.putExtra("0104", name);
        } catch (Exception ignored) {

        }

        return intent;
    }

    /**
     * Returns null without calling the service unless programInfo is non-null, its name is
     * non-empty and has no space, and action is non-empty. data is added under "0407" only when
     * hasWarning is true. The reply, which is null if the remote call threw, always goes through
     * BundleParser.parseDetail.
     */
    private PrintJob sendRequest(ApfPackageInfo programInfo, String action, String data, boolean hasWarning) {
        PrintJob output = null;
        if (programInfo != null) {
            String name = programInfo.getName();

            //Some CP-Inter may fail if name has whitespace. For example: xin chao.pdf
            if (name != null && name.length() != 0 && !name.contains(" ")) {

                if (action != null && action.length() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("0401", action);
                    bundle.putString("0403", programInfo.getVersion());
                    bundle.putString("0404", programInfo.getPackageName());
                    bundle.putString("0405", name);
                    if (hasWarning) bundle.putString("0407", data);
                    Bundle result = null;
                    try {
                        result = this.service.sendBundle(bundle);
                    } catch (Exception ignored) {
                    }
                    new StringBuilder("output = ").append(result);
                    output = BundleParser.parseDetail(result);
                }
            }
        }

        return output;
    }

    /**
     * The token is stored even when already connected or when the context is null. An
     * already-connected client returns true without rebinding. Otherwise the result is
     * bindService's, which only says whether the bind request was accepted; service is usable once
     * it has been set.
     */
    public synchronized boolean connect(String authCode, String options, Class<?> serviceClass) {
        PrintServiceClient.token = authCode;
        boolean output = true;
        if (this.context != null) {
            if (!this.connected) {
                this.serviceClass = serviceClass;
                Intent intent = createIntent("vn.soldarix.apf.core.CONNECT_PRINTING_SERVICE", options);
                output = this.context.bindService(intent, bindConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            output = false;
        }

        return output;
    }

    /**
     * With no options and no service class, the bind intent is implicit and carries only the
     * action and extras.
     */
    public synchronized boolean connectDefault(String authCode) {
        return this.connect(authCode, null, null);
    }

    /**
     * Clears the remote flag for this package before unbinding, and ignores any failure there. The
     * context is dropped only on the connected path. connected, service, serviceClass and the
     * singleton are reset on every path, so callers must call getInstance with a context again.
     * Returns true only if the client was connected.
     */
    public synchronized boolean disconnect() {
        boolean output = false;
        if (this.context != null) {
            if (this.connected) {

                try {
                    this.service.setFlag(this.context.getPackageName(), false);
                } catch (Exception ignored) {
                }

                //Unbind
                this.context.unbindService(unbindConnection);

                if (this.receiver != null) {
                    this.context.unregisterReceiver(this.receiver);
                    this.receiver = null;
                }

                this.context = null;

                output = true;
            } else if (this.receiver != null) {
                this.context.unregisterReceiver(this.receiver);
                this.receiver = null;
            }
        }

        this.connected = false;
        this.service = null;
        this.serviceClass = null;

        PrintServiceClient.instance = null;

        return output;
    }

    /**
     * Forwards the pair to setOption. Returns false when there is no service or the remote call
     * throws.
     */
    public final boolean setJobState(int jobCode, String jobId) {
        boolean output = false;
        if (this.service != null) {
            try {
                output = this.service.setOption(jobCode, jobId);
            } catch (Exception ignored) {
            }
        }
        return output;
    }

    /**
     * Negative priorities are rejected without a remote call. Zero is passed through.
     */
    public final boolean setJobPriority(String jobId, long priority) {
        boolean output = false;
        if (priority >= 0 && this.service != null) {
            try {
                output = this.service.matchesValue(jobId, priority);
            } catch (Exception ignored) {
            }
        }
        return output;
    }

    /**
     * Same rule as setJobPriority: a negative count returns false at once.
     */
    public final boolean setJobLimit(String jobId, long count) {
        boolean output = false;
        if (count >= 0 && this.service != null) {
            try {
                output = this.service.hasValueAtLeast(jobId, count);
            } catch (Exception ignored) {
            }
        }
        return output;
    }

    /**
     * Each setter replaces the previous listener, and null turns that kind of event off. The
     * handle methods and startScan read these fields.
     */
    public final void setJobListener(ProgressCallback listener) {
        this.jobListener = listener;
    }

    public final void setPageListener(AuthCallback listener) {
        this.pageListener = listener;
    }

    public final void setScanListener(ResultCallback listener) {
        this.scanListener = listener;
    }

    public final void setListener(Callback2 listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 both when the remote count is zero and when no service exists or the call fails,
     * so callers cannot tell the cases apart.
     */
    public final int getCount() {
        int output = 0;
        if (this.service != null) {
            try {
                output = this.service.count();
            } catch (Exception ignored) {
            }
        }
        return output;
    }

    /**
     * There is no null check on service. A missing service raises a NullPointerException, which
     * the catch turns into false.
     */
    public final boolean sendCommand(String name, int size, String buffer) {
        //command data index
        boolean output = false;
        try {
            output = this.service.setValue(name, size, buffer);
        } catch (Exception ignore) {
        }
        return output;
    }

    /**
     * Sends name, index and content under "0900", "0901" and "0902". It requires a non-empty name,
     * a service and the connected flag. submitCommand passes index 2 and submitPrintCommand passes
     * index 3.
     */
    private boolean reportEvent(String name, int index, String content) {
        //command data index
        boolean output = false;

        if (name != null && name.length() != 0) {
            if (this.service != null) {
                if (this.connected) {
                    Bundle bundle = new Bundle();
                    bundle.putString("0900", name);
                    bundle.putInt("0901", index);
                    bundle.putString("0902", content);
                    try {
                        output = this.service.checkBundle(bundle);
                    } catch (Exception ignore) {
                    }
                }
            }
        }

        return output;
    }

    /**
     * A null callback still reaches the remote call, with a null forwarder. Returns true once
     * registerStatusListener returns without throwing.
     */
    public final boolean registerEvents(ListCallback callback) {
        boolean output = false;
        if (this.service != null) {
            if (this.isConnected()) {
                ListCallbackForwarder forwarder = null;
                try {
                    if (callback != null) {
                        forwarder = new ListCallbackForwarder(this, callback);
                    }
                    this.service.registerStatusListener(forwarder);
                    output = true;
                } catch (Exception ignore) {
                }
            }
        }
        return output;
    }

    @Deprecated
    synchronized void handleProgress(Bundle progress) {
        if (this.pageListener != null) {
            if (this.pagesByToken == null) {
                this.pagesByToken = new HashMap<String, HashSet<Integer>>();
            }

            String name = progress.getString("TOKEN");
            if (progress.getBoolean("BEGIN")) {
                this.pageListener.onSuccess(name);
            } else {
                boolean isNew;
                int pageNum = progress.getInt("PAGE_NUM");
                String pagePath = progress.getString("PAGE_PATH");

                if (pageNum > 0 && pagePath != null) {
                    isNew = false;
                    if (this.pagesByToken != null && name != null
                            && name.length() != 0) {
                        HashSet<Integer> pages = this.pagesByToken.get(name);
                        if (pages == null) {
                            pages = new HashSet<Integer>();
                            this.pagesByToken.put(name, pages);
                        }
                        isNew = pages.add(pageNum);
                    }
                    if (isNew) {
                        this.pageListener.onFailure(name, pageNum, pagePath);
                    }
                } else if (progress.getBoolean("COMPLETED")) {
                    if (name != null && name.length() != 0) {
                        this.pagesByToken.remove(name);
                    }
                    this.pageListener.onError(name);
                }
            }
        }
    }

    /**
     * A missing JOB_ID reads as 0 and a missing NEW_STATE reads as 0. Ids below 1 and negative
     * states are dropped without notifying.
     */
    void handleJobState(Bundle bundle) {
        if (this.jobListener != null) {
            long jobId = bundle.getLong("JOB_ID");
            int state = bundle.getInt("NEW_STATE");
            if (jobId >= 1L && state >= 0) {
                this.jobListener.onProgress(jobId, state);
            }
        }
    }

    /**
     * Needs a non-empty TOKEN. The flags are tested in the order SC_FND, SC_GO, SC_FIN, and only
     * the first true one fires. A found event also parses device info from the same bundle.
     */
    void handleScanEvent(Bundle bundle) {
        if (this.scanListener != null && bundle != null) {
            String name = bundle.getString("TOKEN");
            if (name != null && name.length() != 0) {
                if (bundle.getBoolean("SC_FND")) {
                    ApfPackageInfo info = BundleParser.parseDevice(bundle);
                    this.scanListener.onConfirm(name, info);
                } else if (bundle.getBoolean("SC_GO")) {
                    this.scanListener.onStart(name);
                } else if (bundle.getBoolean("SC_FIN")) {
                    this.scanListener.onStop(name);
                }
            }
        }
    }

    /**
     * TOKEN carries the timestamp key that submitBatch or searchDevices stored; 0 or an unknown
     * key is ignored. A missing EVENT reads as 0 and is treated as a page event. A page event
     * needs both PAGE and RET_ARR, and each array element is cast to Bundle and parsed into a
     * PrintDevice before onPage.
     */
    void handleSearchEvent(Bundle bundle) {
        if (this.pendingCallbacks != null && bundle != null && !bundle.isEmpty()) {
            long timestamp = bundle.getLong("TOKEN", 0L);
            if (timestamp != 0L) {
                PageCallback callback = this.pendingCallbacks.get(timestamp);
                if (callback != null) {
                    switch (bundle.getInt("EVENT")) {
                        case 0: {
                            int page = bundle.getInt("PAGE", -1);
                            if (page != -1) {
                                Parcelable[] results = bundle.getParcelableArray("RET_ARR");
                                if (results != null) {
                                    ArrayList<PrintDevice> devices = new ArrayList<PrintDevice>();
                                    for (Parcelable result : results) {
                                        devices.add(BundleParser.parseRecord((Bundle) result));
                                    }
                                    callback.onPage(devices, page);
                                }
                            }
                            break;
                        }
                        // The callback is removed after onFinished, so later events with the same
                        // timestamp are ignored.
                        case 1: {
                            callback.onFinished();
                            this.pendingCallbacks.remove(timestamp);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns -1 when there is no service or the URL has no scheme. For example, a bare relative
     * path such as files/a.pdf parses with a null scheme. Null options are replaced by defaults.
     * from and to are written into the options object, so a caller's options are changed, before
     * it is serialised under "0505". Copies go under "0506" only when positive, and "0503" is 1
     * here against 0 in submitFile.
     */
    public final long submitUrlRange(String tag, String url, long from, long to, PrintOptions options) {
        long output = -1;
        if (this.service != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme == null) {
                try {
                    throw new Exception(String.format(Locale.US, "Invalid URL: [%s]", url));
                } catch (Exception ignored) {
                }
            } else {
                Bundle bundle = new Bundle();

                bundle.putString("0502", url);

                bundle.putInt("0503", 1);
                bundle.putString("0504", tag);
                bundle.putString("xTTx", this.context.getPackageName());
                bundle.putString("0100", PrintServiceClient.token);

                options = PrintServiceClient.withChoice(options, false);

                int copies = options.getCopies();
                if (copies > 0) {
                    bundle.putInt("0506", copies);
                }

                options.setUrlCachedTo(from);
                options.setUrlLoadTo(to);

                bundle.putString("0505", options.toString());

                try {
                    output = this.service.measure(bundle);
                } catch (Exception ignored) {
                }
            }
        }
        return output;
    }

    /**
     * Passes -1 for both range bounds, so those values end up in the options.
     */
    public final long submitUrlAsync(String async, String name, PrintOptions options) { //tag, url, options
        return this.submitUrlRange(async, name, -1, -1, options);
    }

    /**
     * Delegates to submitFile with hasTray false, so path must name a readable local file or the
     * result is -1.
     */
    public final long submitUrl(String name, String path, PrintOptions options) {
        return this.submitFile(name, path, options, false);
    }

    /**
     * Web paths with an http or https scheme force hasWarning to false, so the extra choice is
     * added only for other paths. options is serialised only when non-null, and width and height
     * are sent only when neither is -1. Returns the string from submitBundle, or null when there
     * is no service or the call fails.
     */
    public final String submitWithListener(AuthCallback listener, String name, String path, PrintOptions options, String postData, String headers, int width, int height, boolean hasWarning) {
        String output = null;
        if (this.service != null) {
            Bundle bundle = new Bundle();
            bundle.putString("0600", name);
            bundle.putString("0602", path);

            try {
                Uri uri = Uri.parse(path);
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    hasWarning = false;
                }
            } catch (Exception ignore) {
            }

            PrintServiceClient.withChoice(options, hasWarning);

            if (options != null) {
                bundle.putString("0601", options.toString());
            }

            bundle.putString("0603", postData);
            bundle.putString("0604", headers);

            if (width != -1 && height != -1) {
                bundle.putString("0605", String.valueOf(width));
                bundle.putString("0606", String.valueOf(height));
            }

            CallbackForwarder forwarder = new CallbackForwarder(this, listener);
            try {
                output = this.service.submitBundle(bundle, forwarder);
            } catch (Exception ignored) {
            }
        }

        return output;
    }

    @Deprecated
    public final long submitFormUrl(String name, String path, PrintOptions options, String from, String to, int width, int height) {
        long output = -1;
        if (this.service != null) {
            Bundle bundle = new Bundle();
            bundle.putString("0600", name);
            bundle.putString("0602", path);

            try {
                String scheme = Uri.parse(path).getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    PrintServiceClient.withChoice(options, true);
                }
            } catch (Exception ignore) {
            }

            if (options != null) {
                bundle.putString("0601", options.toString());
            }

            bundle.putString("0603", from);
            bundle.putString("0604", to);

            if (width != -1 && height != -1) {
                bundle.putString("0605", String.valueOf(width));
                bundle.putString("0606", String.valueOf(height));
            }

            bundle.putString("xTTx", this.context.getPackageName());

            try {
                output = this.service.getTimestamp(bundle);
            } catch (Exception ignored) {
            }
        }
        return output;
    }

    /**
     * The path must name an existing, readable regular file. A null name is accepted but an empty
     * name is rejected, so ("", path) returns -1 while (null, path) proceeds. hasTray is always
     * sent. Options, when present, supply copies only if positive.
     */
    public final long submitFile(String name, String path, PrintOptions options, boolean hasTray) {
        long output = -1;
        boolean validFile = false;
        boolean validName = false;
        if (path != null && path.length() != 0) {
            File target = new File(path);
            if (target.exists() && target.isFile() && target.canRead()) {
                validFile = true;
            }
        }

        if (validFile) {
            if (name == null || name.length() != 0) {
                validName = true;
            }
        }

        if (validFile && validName && this.service != null) {
            Bundle bundle = new Bundle();

            bundle.putString("0502", path);

            bundle.putInt("0503", 0);
            bundle.putString("0504", name);

            if (options != null) {
                int copies = options.getCopies();
                if (copies > 0) {
                    bundle.putInt("0506", copies);
                }

                bundle.putString("0505", options.toString());
            }

            bundle.putBoolean("0509", hasTray);

            bundle.putString("xTTx", this.context.getPackageName());
            bundle.putString("0100", PrintServiceClient.token);

            try {
                output = this.service.measure(bundle);
            } catch (Exception ignored) {
            }
        }

        return output;
    }

    /**
     * The callback is stored before the remote call so that events arriving during the call can
     * find it. If update returns false or throws, the entry is removed again and 0 is returned. On
     * success the timestamp is returned as the handle that later search events carry.
     */
    public final long submitBatch(PageCallback callback, int type, String... paths) {
        long output = 0L;
        if (callback != null) {
            if (this.service != null) {
                if (this.pendingCallbacks == null) {
                    this.pendingCallbacks = new Hashtable<Long, PageCallback>();
                }

                long timestamp = System.currentTimeMillis();

                this.pendingCallbacks.put(timestamp, callback);

                Bundle data = new Bundle();
                data.putInt("0800", type);
                data.putStringArray("0801", paths);
                data.putString("xTTx", this.context.getPackageName());

                try {
                    if (this.service.update(true, timestamp, data)) {
                        output = timestamp;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                if (output == 0L) {
                    this.pendingCallbacks.remove(timestamp);
                }
            }
        }
        return output;
    }

    /**
     * Blocks the calling thread. A receiver runs on its own HandlerThread, and a ResultCollector
     * is stored under the timestamp to gather pages into the SparseArray and record the highest
     * page in lastPage. After update(false, ...) succeeds, the method waits on the thread and then
     * stitches pages together. Returns null when update fails, nothing arrives or an exception
     * occurs.
     */
    public final ArrayList<PrintDevice> searchDevices(int type, String... paths) {
        ArrayList<PrintDevice> output = null;
        long timestamp = System.currentTimeMillis();
        TokenReceiver searchReceiver = new TokenReceiver(this, timestamp);
        HandlerThread thread = new HandlerThread("ReceiverHandlerThread");
        thread.start();
        Looper looper = thread.getLooper();
        Handler handler = new Handler(looper);
        IntentFilter filter = new IntentFilter();
        filter.addAction(String.format(Locale.US, "%s.APF_RECEIVER.DRV_SEARCH_RECEIVER", this.context.getPackageName(),
                Long.valueOf(timestamp)));
        this.context.registerReceiver(searchReceiver, filter, null, handler);
        SparseArray<ArrayList<PrintDevice>> pages = new SparseArray<ArrayList<PrintDevice>>();
        int[] lastPage = {-1};
        ResultCollector collector = new ResultCollector(this, looper, pages, lastPage);
        if (this.pendingCallbacks == null) {
            this.pendingCallbacks = new Hashtable<Long, PageCallback>();
        }
        this.pendingCallbacks.put(timestamp, collector);
        Bundle data = new Bundle();
        data.putInt("0800", type);
        data.putStringArray("0801", paths);
        data.putString("xTTx", this.context.getPackageName());
        try {
            if (this.service.update(false, timestamp, data)) {
                // Waits until the receiver thread has ended before collecting the pages
                thread.join();
                // Pages are joined in index order regardless of arrival order. For example, with
                // pages 0 and 2 received and lastPage 2, the result holds page 0's devices then
                // page 2's, and the empty slot 1 is skipped.
                if (pages.size() != 0) {
                    output = new ArrayList<PrintDevice>();
                    for (int page = 0; page <= lastPage[0]; page++) {
                        ArrayList<PrintDevice> devices = pages.get(page);
                        if (devices != null) {
                            output.addAll(devices);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            return output;
        } finally {
            // When join was skipped because update returned false or threw, the thread is still
            // running, and quitting its looper lets it end. Unregistering and removing the
            // callback happen on every path.
            if (thread.isAlive()) {
                looper.quit();
            }
            this.context.unregisterReceiver(searchReceiver);
            this.pendingCallbacks.remove(timestamp);
        }
        return output;
    }

    /**
     * Empty or null names return null without a remote call. Otherwise the found bundle is parsed
     * with parseRecord.
     */
    public final PrintDevice getJobInfo(String name) {
        PrintDevice output = null;
        if (name != null && name.length() != 0) {
            if (this.service != null) {
                try {
                    Bundle bundle = this.service.findBundle(name);

                    if (bundle != null) {
                        output = BundleParser.parseRecord(bundle);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return output;
    }

    /**
     * Copies the remote list into a new ArrayList. Returns null on failure, and an empty list when
     * the service returned one.
     */
    public final ArrayList<String> listDriverNames() {
        ArrayList<String> output = null;
        if (this.service != null) {
            List<String> bundles = null;
            try {
                bundles = this.service.getNames();
            } catch (Exception ignored) {
            }
            if (bundles != null) {
                output = new ArrayList<String>();
                output.addAll(bundles);
            }
        }
        return output;
    }

    /**
     * Builds a PackageSpec only when the service returns exactly two strings. Any other length, or
     * a failure, gives null.
     */
    public final PackageSpec getPrinterInfo(String name) {
        PackageSpec output = null;
        if (this.service != null) {
            if (this.isConnected()) {
                String[] info = null;
                try {
                    info = this.service.getColumnNames(name);
                } catch (Exception ignored) {
                }
                if (info != null && info.length == 2) {
                    output = new PackageSpec(info[0], info[1]);
                }
            }
        }
        return output;
    }

    /**
     * Requires a non-empty action, a service and the connected flag. Exactly six floats are copied
     * in order into fields a through f. Any other length, or a failed call, returns null.
     */
    public final PrintEntry getPrinterMatrix(String action, String name) {
        if (!TextUtils.isEmpty(action) && this.service != null && this.isConnected()) {
            float[] items = null;
            try {
                items = this.service.getMeasurements(action, name);
            } catch (Exception ignored) {
            }
            if (items != null) {
                if (items.length == 6) {
                    PrintEntry output = null;
                    try {
                        output = new PrintEntry();
                        output.a = items[0];
                        output.b = items[1];
                        output.c = items[2];
                        output.d = items[3];
                        output.e = items[4];
                        output.f = items[5];
                        return output;
                    } catch (Exception ignored) {
                        return output;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Sends value with event index 2 and keeps reportEvent's checks on the name and connection.
     */
    public final boolean submitCommand(String name, String value) {
        return this.reportEvent(name, 2, value);
    }

    /**
     * A null name and state -1 are passed to ask for every job. parseItems is called even when the
     * remote call failed and bundles is null.
     */
    public final ArrayList<HistoryItem> listJobs() {
        ArrayList<HistoryItem> output = null;
        if (this.service != null) {
            List<Bundle> bundles = null;
            try {
                bundles = this.service.getBundlesByName(null, -1);
            } catch (Exception ignore) {
            }
            output = BundleParser.parseItems(bundles);
        }
        return output;
    }

    /**
     * Filters by both package name and state through the same remote call.
     */
    public final ArrayList<HistoryItem> listJobsByName(String packageName, int state) {
        ArrayList<HistoryItem> output = null;
        if (this.service != null) {
            List<Bundle> bundles = null;
            try {
                bundles = this.service.getBundlesByName(packageName, state);
            } catch (Exception ignore) {
            }
            output = BundleParser.parseItems(bundles);
        }
        return output;
    }

    /**
     * Passes a null name so only the state filter applies.
     */
    public final ArrayList<HistoryItem> listJobsByState(int state) {
        ArrayList<HistoryItem> output = null;
        if (this.service != null) {
            List<Bundle> bundles = null;
            try {
                bundles = this.service.getBundlesByName(null, state);
            } catch (Exception ignore) {
            }
            output = BundleParser.parseItems(bundles);
        }
        return output;
    }

    /**
     * parseItem receives null when the remote lookup throws.
     */
    public final HistoryItem getJob(long timestamp) {
        Bundle bundle = null;
        HistoryItem output = null;
        if (this.service != null) {
            try {
                bundle = this.service.getBundle(timestamp);
            } catch (Exception e) {
            }
            output = BundleParser.parseItem(bundle);
        }
        return output;
    }

    /**
     * Uses the same call as listJobsByName, with the token in the name slot and state -1.
     */
    public final ArrayList<HistoryItem> listJobsByToken(String token) {
        ArrayList<HistoryItem> output = null;
        if (this.service != null) {
            List<Bundle> bundles = null;
            try {
                bundles = this.service.getBundlesByName(token, -1);
            } catch (Exception ignore) {
            }
            output = BundleParser.parseItems(bundles);
        }
        return output;
    }

    /**
     * Returns null rather than an empty list when the service has no entries or the call fails.
     * Otherwise each bundle is parsed with parseDetail.
     */
    public final ArrayList<PrintJob> listPrinters() {
        ArrayList<PrintJob> printJobs = null;
        if (this.service != null) {
            List<Bundle> bundles = null;
            try {
                bundles = this.service.getBundles();
            } catch (Exception e) {
            }

            if (bundles != null && !bundles.isEmpty()) {
                printJobs = new ArrayList<PrintJob>();
                for (Bundle bundle : bundles) {
                    printJobs.add(BundleParser.parseDetail(bundle));
                }
            }
        }

        return printJobs;
    }

    /**
     * Each of these getters passes its OptionKey id to queryChoices, which picks the matching
     * remote list call.
     */
    public final ChoiceGroup getSizeChoices(String name) {
        return this.queryChoices(OptionKey.DATA_SIZE, name);
    }

    public final ChoiceGroup getTrayChoices(String name) {
        return this.queryChoices(OptionKey.DATA_TRAY, name);
    }

    public final ChoiceGroup getColorChoices(String name) {
        return this.queryChoices(OptionKey.DATA_COLOR, name);
    }

    public final ChoiceGroup getDuplexChoices(String name) {
        return this.queryChoices(OptionKey.DATA_DUPLEX, name);
    }

    public final ChoiceGroup getQualityChoices(String name) {
        return this.queryChoices(OptionKey.DATA_QUALITY, name);
    }

    public final ChoiceGroup getOrientationChoices(String name) {
        return this.queryChoices(OptionKey.DATA_ORIENTATION, name);
    }

    // The first returned bundle describes the group, the rest are its choices
    private ChoiceGroup queryChoices(int id, String name) {
        ChoiceGroup output = null;
        if (this.service != null) {
            if (this.isConnected()) {
                if (!TextUtils.isEmpty(name)) {
                    List<Bundle> choices = null;
                    try {
                        switch (OptionKeyMap.CASES[id - 1]) {
                            case 1:
                                choices = this.service.listStatus(name);
                                break;
                            case 2:
                                choices = this.service.listPending(name);
                                break;
                            case 3:
                                choices = this.service.listEntries(name);
                                break;
                            case 4:
                                choices = this.service.listHistory(name);
                                break;
                            case 5:
                                choices = this.service.listRecords(name);
                                break;
                            case 6:
                                choices = this.service.listArchive(name);
                                break;
                            default:
                                choices = null;
                                break;
                        }
                    } catch (Exception ignore) {
                    }
                    if (choices != null && !choices.isEmpty()) {
                        Bundle first = choices.remove(0);
                        // The group title, selected index and option come from keys "0750" to
                        // "0752". Each remaining bundle's "0700" to "0702" fill one Choice.
                        String title = first.getString("0750");
                        int selected = first.getInt("0751");
                        String option = first.getString("0752");
                        ArrayList<Choice> array = new ArrayList<Choice>();
                        for (Bundle bundle : choices) {
                            array.add(new Choice(bundle.getString("0700"), bundle.getString("0701"), bundle.getString("0702")));
                        }
                        output = new ChoiceGroup(title, array, selected, option);
                    }
                }
            }
        }
        return output;
    }

    /**
     * Leaves data out of the request.
     */
    public final PrintJob sendRequestSimple(ApfPackageInfo programInfo, String action) {
        return this.sendRequest(programInfo, action, null, false);
    }

    /**
     * Passes hasWarning true so data is sent under "0407".
     */
    public final PrintJob sendRequestWithToken(ApfPackageInfo programInfo, String action, String data) {
        return this.sendRequest(programInfo, action, data, true);
    }

    /**
     * The listener is stored before the request so scan events raised during the call reach it. A
     * null listener or a missing service sends nothing and leaves the current listener unchanged.
     */
    public final void startScan(int type, ResultCallback listener) {
        if (this.service != null) {
            if (listener != null) {
                this.scanListener = listener;
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("xTTx", this.context.getPackageName());
                    this.service.saveBundle(bundle, type);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Each returned bundle is parsed with parseDevice. Null is returned when the list is empty or
     * the call fails.
     */
    public final ArrayList<ApfPackageInfo> listPrintHistory(int limit) {
        ArrayList<ApfPackageInfo> output = null;
        if (this.service != null) {
            List<Bundle> bundles = null;
            try {
                bundles = this.service.getBundlesByType(limit);
            } catch (Exception ignored) {
            }

            if (bundles != null && !bundles.isEmpty()) {
                output = new ArrayList<ApfPackageInfo>();
                for (Bundle bundle : bundles) {
                    output.add(BundleParser.parseDevice(bundle));
                }
            }
        }

        return output;
    }

    /**
     * parseDetail receives null when the remote lookup throws.
     */
    public final PrintJob getPrinter(String name) {
        Bundle bundle = null;
        PrintJob output = null;
        if (this.service != null) {
            try {
                bundle = this.service.getBundleByCode(name);
            } catch (Exception e) {
            }
            output = BundleParser.parseDetail(bundle);
        }
        return output;
    }

    /**
     * Null or empty names return false without asking the service.
     */
    public final boolean isPrinterAvailable(String name) {
        boolean output = false;
        if (name != null && name.length() != 0) {
            if (this.service != null) {
                try {
                    output = this.service.isPresent(name);
                } catch (Exception ignored) {
                }
            }
        }
        return output;
    }

    /**
     * Unlike submitFile, the path is not checked on disk. It is sent under "0504" with "0501" set,
     * a single copy and fit-to-page image options, and -1 is returned only when there is no
     * service, an empty path or a failed call.
     */
    public final long submitFileWithDefaults(String path) {
        long output = -1;
        if (path != null && path.length() != 0) {
            if (this.service != null) {
                ImageOptions options = new ImageOptions();
                options.setCopies(1);
                options.setFitToPage(true);
                Bundle bundle = new Bundle();
                bundle.putBoolean("0501", true);
                bundle.putString("0504", path);
                bundle.putInt("0506", options.getCopies());
                bundle.putString("0505", options.toString());

                bundle.putString("xTTx", this.context.getPackageName());

                try {
                    output = this.service.measure(bundle);
                } catch (Exception ignored) {
                }
            }
        }
        return output;
    }

    /**
     * Forwards name to deleteItem and returns false when there is no service or the call throws.
     */
    public final boolean clearToken(String name) {
        boolean output = false;
        if (this.service != null) {
            try {
                output = this.service.deleteItem(name);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return output;
    }

    /**
     * Returns the remote isValid result, or false on failure.
     */
    public final boolean deleteJob(String regId) {
        boolean output = false;
        if (this.service != null) {
            try {
                output = this.service.isValid(regId);
            } catch (Exception ignored) {
            }
        }
        return output;
    }

    /**
     * Also requires the connected flag and a non-empty regId before calling exists.
     */
    public final boolean removeJob(String regId) {
        boolean output = false;
        if (this.service != null) {
            if (this.connected) {
                if (regId != null && regId.length() != 0) {
                    try {
                        output = this.service.exists(regId);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }
        return output;
    }

    /**
     * An empty or null mimeType returns false at once. Otherwise it is sent with event index 3
     * under reportEvent's checks.
     */
    public final boolean submitPrintCommand(String action, String mimeType) {
        boolean output = false;
        if (mimeType != null && mimeType.length() != 0) {
            output = this.reportEvent(action, 3, mimeType);
        }

        return output;
    }
}
