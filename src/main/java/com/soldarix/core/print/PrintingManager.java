package com.soldarix.core.print;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.soldarix.core.print.database.JobHistoryDB;
import com.soldarix.core.print.database.RecentPrintersDB;
import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.JobDateComparator;
import com.soldarix.core.print.job.JobSortOption;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintJob;
import com.soldarix.core.print.job.PrintMode;
import com.soldarix.core.print.job.PrintSettings;
import com.soldarix.core.print.job.Protocol;
import com.soldarix.lib.image.ImageUtils;
import com.soldarix.lib.image.Size;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.net.NetworkUtils;
import com.soldarix.starprint.analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observer;

import vn.soldarix.apf.core.CorePrintingService;
import vn.soldarix.apf.printoption.ChoiceGroup;
import vn.soldarix.apf.printoption.PrintOptions;
import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.Callback2;
import vn.soldarix.apf.sdk.HistoryItem;
import vn.soldarix.apf.sdk.PackageSpec;
import vn.soldarix.apf.sdk.PrintDevice;
import vn.soldarix.apf.sdk.PrintServiceClient;
import vn.soldarix.apf.sdk.callback.AuthCallback;
import vn.soldarix.apf.sdk.callback.ListCallback;
import vn.soldarix.apf.sdk.callback.ProgressCallback;

/**
 * Core printing utility provides full methods to use APF printing service.<br>
 * <br>
 * Default flow:<br>
 * <ol>
 * <li>Get the singleton instance by {@link #getInstance(Context)}</li>
 * <li>Bind to APF printing service:
 * {@link #connectPrintService(String, String, boolean, PrinterStateListener)}</li>
 * <li>Search devices with specified feature by
 * {@link #searchDevice(boolean, boolean, boolean, PrinterSearchListener)}</li>
 * <li>Set default printer device: {@link #setSelectedPrinterDevice(OnlineDriver)}</li>
 * <li>appply printing settings: {@link #updateRecentOption(OnlineDriver, PrintSettings)}</li>
 * <li>doing actual printing: {@link #executePrint(OnlineDriver, String, PrintOptions, boolean, boolean)} or {@link #executePrintPreview(AuthCallback, OnlineDriver, String, PrintOptions,
 *      String, String, boolean)}</li>
 * <li>Submit rating: {@link #submitRating(ArrayList)} or {@link #submitRating(String, int)}</li>
 * </ol>
 * <br>
 * Printing manager handles events in some of listeners:<br>
 * <ul>
 * <li>Connecting APF printing service: {@link #connectPrintService(String, String, boolean, PrinterStateListener)} with {@link PrinterStateListener}</li>
 * <li>Accessing printing service: {@link #setPrinterStatusListener(ListCallback)} with {@link ListCallback}</li>
 * <li>Job state check: {@link #setJobStateListener(ProgressCallback)} with {@link ProgressCallback}</li>
 * <li>Searching printers: {@link #searchDevice(boolean, boolean, boolean, PrinterSearchListener)} with
 * {@link PrinterSearchListener}</li>
 * </ul>
 */
public class PrintingManager {

    protected static final String TAG = PrintingManager.class.getSimpleName();

    /**
     * The message id shared by startCheckPrinterConnection and stopCheckPrinterConnection;
     * removeMessages depends on both using it.
     */
    private static final int HDL_MSG_REQ_CHECK_PRINTER_ALIVE = 0;

    // Driver search types
    /**
     * Best quality driver
     */
    public static final int INTERNAL_SEARCH_BEST_QUALITY = -20;

    /**
     * Similar model driver
     */
    public static final int INTERNAL_SEARCH_SIMILAR_MODEL = -30;

    /** Singleton instance */
    private static PrintingManager mInstance = null;

    /** Application context for access system functions */
    Context mContext = null;

    /** Default instance of APF service */
    private PrintServiceClient mAPFService = null;

    /** Listener for connecting APF service */
    private Callback2 mAPFServiceListener = new ConnectCallback(this);

    /** Initialization flag */
    boolean mblInitialized = false;

    /** List of connected printer devices */
    ArrayList<OnlineDriver> mPrinterList = new ArrayList<OnlineDriver>();

    /** Current selected printer device */
    OnlineDriver mSelectedPrinter;

    /** Token for printer search session */
    String mSearchDevToken = null;

    /** Flag to stop device search */
    boolean mStopSearchDevices = false;

    /** This class helps to update the printer list to the DB */
    RecentPrintersDB mPrintersDB = null;

    /** This class helps to update the job history to the DB */
    private JobHistoryDB mJobDB = null;

    /** Sub-threads for device search */
    ArrayList<DeviceAddThread> mAddDevThreads = null;

    /** Printer connection checker flag */
    boolean mblAutoCheckActive = false;

    /** List of observable lists (list observers) */
    private HashMap<PrinterEvent, StatusObservable> mObservables
            = new HashMap<PrinterEvent, StatusObservable>();

    /** List of printer IDs which are active checking */
    ArrayList<String> mActiveCheckAlivePrt = new ArrayList<String>();

    /** Handler for printer connection checks */
    private Handler mPrtConnectionHandler = new PrinterStatusHandler(this);

    /** Listener for printing service state */
    PrinterStateListener mPrtServiceListener = null;

    /**
     * Told about each newly listed device; replaced by searchDevice and setOnSearchDeviceListener.
     */
    PrinterSearchListener mSearchResultListener = null;

    /**
     * Constructor
     * 
     * @param context Base app context
     */
    private PrintingManager(Context context) {
        // Both DB helpers are created with the instance, so the DB-based methods need no null
        // check before cleanup.
        mContext = context;
        mPrintersDB = new RecentPrintersDB(mContext);
        mJobDB = new JobHistoryDB(mContext);
    }

    /**
     * Returns false instead of throwing when the DB write fails.
     */
    private boolean addPrinterDeviceToDB(OnlineDriver printer) {
        boolean result = false;
        try {
            result = mPrintersDB.addPrinter(printer);
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage(), e);
        }
        return result;
    }

    synchronized final void addToDeviceList(ApfPackageInfo destInfo) {
        if (destInfo == null) {
            LogUtil.logError(TAG, "Add device failed: device is null");
            return;
        } else if (TextUtils.isEmpty(destInfo.getPackageName())) {
            LogUtil.logError(TAG, "Add device failed: URI is empty");
            return;
        }

        // After cleanup the list is null and new devices are dropped.
        if (mPrinterList != null) {
            // check-exist flag
            OnlineDriver exitedDevice = null;
            Iterator<OnlineDriver> addDeviceIte = mPrinterList.iterator();
            while (addDeviceIte.hasNext()) {
                OnlineDriver listedDevice = addDeviceIte.next();
                if (listedDevice != null
                        && listedDevice.matchesIdentity(destInfo)) {
                    LogUtil.logInfo(TAG, "Device existed with same Model & IP");
                    exitedDevice = listedDevice;
                    break;
                }
            }

            // A device with the same identity is ignored; the listed instance is kept and the
            // listener is not told.
            if (exitedDevice == null) {
                // create new
                OnlineDriver device = new OnlineDriver(destInfo);
                device.setConnectionType(ConnectionType.fromUri(destInfo.getPackageName()));
                device.setActive(true);
                // Search results are listed as active without a liveness check (blNeedActive
                // false), unlike addPrinterDevice, which re-checks right after setActive(true).
                setupPrinter(device, false, true);
                mPrinterList.add(device);
                // The DB result is not checked; the device stays listed even if saving fails.
                addPrinterDeviceToDB(device);
                if (mSearchResultListener != null) {
                    mSearchResultListener.onPrinterFound(device);
                }
            }
        }
    }

    final boolean cancelPrintPreview(String jobSource) {
        final boolean result;
        // An empty source or no connection returns false without calling the service.
        if (!TextUtils.isEmpty(jobSource) && isConnectedPrintingService()) {
            // The page listener is detached even when deleteJob fails.
            mAPFService.setPageListener((AuthCallback) null);
            result = mAPFService.deleteJob(jobSource);
        } else {
            result = false;
        }
        return result;
    }

    final boolean checkPrinterAlive(vn.soldarix.apf.sdk.PrintJob driverJob, ConnectionType connectionType) {
        final boolean result;
        if (driverJob == null) {
            LogUtil.logInfo(TAG, "check alive error, printer is null");
            result = false;
        } else if (connectionType == ConnectionType.WIFI) {
            if (!NetworkUtils.isWifiEnabled(mContext)) {
                LogUtil.logInfo(TAG, "Wifi is off");
                result = false;
            } else {
                result = driverJob.clearEntries();
            }
        } else {
            result = driverJob.clearEntries();
        }
        return result;
    }

    /**
     * Stops search and alive checks, drops all observers and printers, and closes the printer DB.
     * Afterwards mPrinterList is null, so list-based methods act as if no printers exist, and
     * observers must be registered again.
     */
    private synchronized void cleanup() {
        stopSearchDevice();
        stopCheckPrinterConnection();

        if (mObservables != null) {
            mObservables.clear();
        }

        if (mPrinterList != null) {
            // The list is emptied under its own monitor before the field is nulled, so a reference
            // obtained earlier from getPrinterList sees it empty.
            synchronized (mPrinterList) {
                mPrinterList.clear();
            }
        }

        if (mPrintersDB != null) {
            mPrintersDB.forceCloseDatabase();
        }

        mPrinterList = null;
        mSelectedPrinter = null;
        mblAutoCheckActive = false;
        mblInitialized = false;
    }

    final boolean doJob(HistoryItem job, JobAction jobAction) {
        final boolean result;
        if (!isConnectedPrintingService() || job == null
                || jobAction == null) {
            result = false;
        } else {
            final String jobSource = job.getPath();
            final long jobID = job.getId();
            // Actions other than cancel and remove return false.
            switch (jobAction) {
                case JobCancel:
                    result = mAPFService.setJobPriority(jobSource, jobID);
                    break;
                case JobRemove:
                    result = mAPFService.setJobLimit(jobSource, jobID);
                    break;
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    private ChoiceGroup getExOption(ExOptionType optionType, String printerModel) {
        ChoiceGroup result = null;
        // Returns null when disconnected or for a type not listed.
        if (isConnectedPrintingService()) {
            switch (optionType) {
                case ExColorModels:
                    result = mAPFService.getTrayChoices(printerModel);
                    break;
                case ExPaperSize:
                    result = mAPFService.getColorChoices(printerModel);
                    break;
                case ExPaperSource:
                    result = mAPFService.getQualityChoices(printerModel);
                    break;
                case ExPaperType:
                    result = mAPFService.getDuplexChoices(printerModel);
                    break;
                case ExPrintQuality:
                    result = mAPFService.getSizeChoices(printerModel);
                    break;
                case ExDuplex:
                    result = mAPFService.getOrientationChoices(printerModel);
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Gets the singleton instance of PrintingManager.
     * 
     * @param context Base app context
     * @return Instance of this class
     */
    public static PrintingManager getInstance(Context context) {
        // The context from the first call is kept; later calls ignore their argument.
        if (mInstance == null) {
            mInstance = new PrintingManager(context);
        }

        return mInstance;
    }

    final void loadDeviceFromDB() {
        if (mPrintersDB == null) {
            return;
        }
        // Load in sub-threads
        final Thread thread = new PrinterLoader(PrintingManager.this);
        // Starts a new loader thread on every call and returns at once; the list fills in later.
        thread.start();
    }

    final void notifyDataChanged(PrinterEvent eventType, Object updateObject) {
        final PrinterEvent event = eventType;
        final StatusObservable observable = mObservables.get(event);
        // Events with no registered observer are logged and dropped.
        if (observable == null) {
            LogUtil.logDebug(TAG, "There is no monitor for this action: " + event);
        } else {
            observable.notifyObservers(updateObject);
        }
    }

    final void refreshPrinterState(OnlineDriver printer) {
        if (printer != null && mActiveCheckAlivePrt != null) {
            final String sessionID = printer.getSessionId();
            synchronized (mActiveCheckAlivePrt) {
                // A session already listed is skipped, so repeated refreshes start at most one
                // checker thread per session while its ID stays in the list.
                if (mActiveCheckAlivePrt.contains(sessionID)) {
                    return;
                } else {
                    mActiveCheckAlivePrt.add(sessionID);
                }
            }
            // Update state
            final Thread thread = new PrinterAliveChecker(this, printer);
            thread.start();
        }
    }

    final PrintDevice searchBestQualityDriver(ApfPackageInfo destInfo) {
        if (destInfo == null) {
            return null;
        }

        final PrintDevice printDev;
        // search driver by APF service
        final String model = destInfo.getVersion();
        // An empty model returns null without contacting the service.
        if (TextUtils.isEmpty(model)) {
            printDev = null;
        } else {
            String cmdSet = null;
            try {
                // Only AirPrint identities pass a command set. A null package name throws here and
                // is caught, leaving cmdSet null, so the filter array may hold a null second
                // entry.
                if (destInfo.getPackageName().startsWith(Protocol.AIRPRINT.getScheme())) {
                    // for Airprint, commandSet is in path string
                    cmdSet = destInfo.getPath();
                }
            } catch (Exception e) {
                cmdSet = null;
            }

            // Proceed search driver
            if (mAPFService != null) {
                ArrayList<PrintDevice> devices;
                // Serializes discoverDrivers calls made through this method on the client
                // instance.
                synchronized (mAPFService) {
                    devices = mAPFService.searchDevices(INTERNAL_SEARCH_BEST_QUALITY,
                            new String[] {
                                    model, cmdSet
                            });
                }
                // The first returned driver is taken as the best match.
                if (devices == null || devices.isEmpty()) {
                    printDev = null;
                } else {
                    // take the first driver
                    printDev = devices.get(0);
                }
            } else {
                printDev = null;
            }
        }

        return printDev;
    }

    final void setupPrinter(OnlineDriver printer,
            boolean blNeedActive, boolean blNeedCheckOnlineDriver) {
        if (printer == null) {
            return;
        }
        final ApfPackageInfo destInfo = printer.getIdentity();
        if (destInfo == null) {
            /* DO NOTHING */
            return;
        }

        PrintDevice printDev = null;
        vn.soldarix.apf.sdk.PrintJob driverRequest = printer.getDriverInfo();

        // When the printer already holds a driver job, nothing is looked up, so printDev stays
        // null for the setPrinterInfo call below.
        if (driverRequest == null) {
            try {
                driverRequest = mAPFService
                        .getPrinter(printer.getSessionId());
                if (driverRequest != null) {
                    printDev = driverRequest.getDevice();
                }
            } catch (Exception e) {
                // ignore
            }

            if (driverRequest == null) {
                boolean isOnDriver = false;
                String driverName = null;
                PrintMode prtMode = printer.getMode();
                switch (prtMode) {
                    case LOCAL:
                        printDev = printer.getPrinterInfo();
                        if (printDev == null) {
                            // find best quality driver
                            printDev = searchBestQualityDriver(destInfo);
                        }

                        if (printDev != null) {
                            driverName = printDev.getUri();
                            isOnDriver = printDev.isOnline();
                        } else {
                            LogUtil.logInfo(TAG, "Can't find appropriate driver for device: "
                                    + destInfo.getVersion());
                        }
                        break;
                    default:
                        break;
                }

                // This runs only when an online driver was found and the caller asked for the
                // check. The saved state is written false before the request, and for every type
                // except SHARE the driver name is dropped. Without the check, the found name is
                // forwarded for all connection types.
                if (isOnDriver && blNeedCheckOnlineDriver) {
                    LogUtil.logInfo(TAG, "Found online driver: " + driverName);
                    printer.writeState(mContext, false);
                    if (printer.getConnectionType() != ConnectionType.SHARE) {
                        // online driver name is only passed for SHARE printers
                        driverName = null;
                    }
                }

                // A null client or a failing request gives a null job rather than an exception.
                try {
                    driverRequest = mAPFService.sendRequestWithToken(destInfo,
                            printer.getSessionId(), driverName);
                } catch (Exception x) {
                    driverRequest = null;
                }

                // updated state for online driver
                try {
                    // The SHARE state turns true only after a request succeeded with an online
                    // driver. printDev is null for non-LOCAL modes or when no driver was found;
                    // the catch then absorbs the failure and nothing is written.
                    if (printer.getConnectionType() == ConnectionType.SHARE
                            && printDev.isOnline() && driverRequest != null) {
                        printer.writeState(mContext, true);
                    }
                } catch (Exception e) {
                    LogUtil.logError(TAG, "Failed to update driver status!", e);
                }

            }

        }
        // update return instance
        printer.setDriverInfo(driverRequest);
        // update device information
        printer.setPrinterInfo(printDev);

        // Liveness is checked only when asked and only with a job; otherwise the active flag the
        // caller set stays as it was.
        if (blNeedActive && printer != null && driverRequest != null) {
            final ConnectionType connectionType = printer
                    .getConnectionType();
            printer.setActive(checkPrinterAlive(driverRequest, connectionType));
        }
    }

    final void updateExOptions(OnlineDriver printer) {
        if (printer == null) {
            return;
        }

        final String driverName = printer.getDriverName();
        final SparseArray<ChoiceGroup> allKindOfOption = new SparseArray<ChoiceGroup>();
        // Keyed by enum ordinal, so reordering ExOptionType changes the keys readers use. Entries
        // are null when the service is disconnected.
        for (ExOptionType exOptionType : ExOptionType.values()) {
            final ChoiceGroup tempOption = getExOption(exOptionType, driverName);
            allKindOfOption.put(exOptionType.ordinal(), tempOption);
        }

        try {
            printer.setOptionsByKind(allKindOfOption);
        } catch (Exception e) {
            // ignore
        }
    }

    private boolean updateJobInfo2DB(ArrayList<PrintJob> jobList) {
        boolean blUpdated = (mJobDB != null) ? mJobDB.replaceItems(jobList)
                : false;
        return blUpdated;
    }

    private void updateJobPrinterName(ArrayList<PrintJob> jobItems) {
        if (jobItems == null || mPrinterList == null) {
            return;
        }

        // getPrinter locks on this as well; the lock is reentrant.
        synchronized (this) {
            for (PrintJob anItem : jobItems) {
                try {
                    // A job's path is used as the printer session ID; jobs with no matching
                    // printer keep their name.
                    final String sessionID = anItem.jobInfo.getPath();
                    final OnlineDriver printer = getPrinter(sessionID);
                    if (printer != null) {
                        anItem.jobName = printer.getPrinterName();
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }

    }

    /**
     * This method registers some events to field observable list
     * 
     * @param eventType Concern action
     * @param monitor Single event observer
     */
    public synchronized void addObserver(final PrinterEvent eventType,
            final Observer monitor) {
        if (eventType == null || monitor == null) {
            return;
        }

        // One StatusObservable per event, created on first registration.
        StatusObservable observable = mObservables.get(eventType);
        if (observable == null) {
            observable = new StatusObservable(eventType);
        }
        observable.addObserver(monitor);
        mObservables.put(eventType, observable);
    }

    /**
     * This method registers some events to field observable list
     * 
     * @param eventTypes Concern actions
     * @param monitor Single event observer
     */
    public synchronized void addObserver(final PrinterEvent[] eventTypes,
            final Observer monitor) {
        if (eventTypes == null || eventTypes.length == 0 || monitor == null) {
            return;
        }

        // Null entries are skipped by the single-event overload.
        for (PrinterEvent action : eventTypes) {
            addObserver(action, monitor);
        }
    }

    /**
     * This method to add new printer device to the local list.
     * 
     * @param printer A connected printer
     */
    public synchronized boolean addPrinterDevice(OnlineDriver printer) {
        if (printer == null) {
            return false;
        }

        /* Store online printer device */
        if (mPrinterList != null) {
            // Check exist device
            final ApfPackageInfo destInfo = printer.getIdentity();

            boolean isExist = false;
            for (OnlineDriver diviceExisted : mPrinterList) {
                if (diviceExisted.matchesIdentity(destInfo)) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                return false;
            }

            // NEW DEVICE
            printer.setActive(true);
            // The active flag set above is overwritten by the liveness check whenever setupPrinter
            // obtains a driver job.
            setupPrinter(printer, true, true);
            // add to the list
            mPrinterList.add(printer);
            addPrinterDeviceToDB(printer);

            // notify to listener
            if (mSearchResultListener != null) {
                mSearchResultListener.onPrinterFound(printer);
            }

            return true;
        }
        // End store online printer device

        return false;
    }

    /**
     * This method sends a cancel job request to the printer with specified job
     * state.
     * 
     * @param minfo Printed job information
     * @param withThread Call API with sub-thread
     * @return True if the information is sent
     */
    public boolean cancelJob(HistoryItem minfo, final boolean withThread) {
        final boolean result;
        if (!withThread) {
            result = doJob(minfo, JobAction.JobCancel);
        } else {
            final Thread cancelJobThread = new JobCancelThread(
                    PrintingManager.this, minfo);
            cancelJobThread.start();
            // With a thread, true only means the thread started, not that the cancel was sent.
            result = true;
        }

        return result;
    }

    /**
     * Cancels a print preview request.
     * 
     * @param jobSource Identify the in-profress JOB
     * @param withThread Try launching sub-threads
     * @return True if cancel request is sent
     */
    public boolean cancelPrintPreview(final String jobSource,
            final boolean withThread) {
        final boolean result;
        if (!withThread) {
            result = cancelPrintPreview(jobSource);
        } else {
            // True only means the thread started.
            result = true;
            final Thread thread = new CancelPreviewThread(PrintingManager.this, jobSource);
            thread.start();
        }
        return result;
    }

    /**
     * Checks and binds to printing service.
     * 
     * @param aPackageName Android app which calls this function
     * @param stateListener Service state receiver
     */
    public void connectPrintService(String aPackageName, String apiKey, boolean blCheckThisPrinter, PrinterStateListener stateListener) {

        // The listener is stored before connecting, even when binding fails.
        mPrtServiceListener = stateListener;

        // set service connection holder
        mAPFService = PrintServiceClient.getInstance(mContext);

        boolean connResult = false;
        if (mAPFService == null) {
            LogUtil.logError(TAG, "Printing service instance is null!");
        } else {
            // The auto-check flag is taken only when a client instance exists.
            mblAutoCheckActive = blCheckThisPrinter;
            mAPFService.setListener(mAPFServiceListener);

            try {
                connResult = mAPFService.connect(aPackageName, apiKey, CorePrintingService.class);
            } catch (Exception e) {
                LogUtil.logError(TAG, e);
            }
        }

        LogUtil.logInfo(TAG, "Bind printing service: " + connResult);
        if (mPrtServiceListener != null) {
            synchronized (this) {
                // If mblInitialized is already set, the listener gets onReset and the bind result
                // is not reported.
                if (mblInitialized) {
                    mPrtServiceListener.onReset();
                } else {
                    mPrtServiceListener.onActiveChanged(connResult);
                }
            }
        }
    }

    /**
     * This method call unbindService to disconnect to service
     */
    public void disconnectPrintService() {
        // clean up local data
        cleanup();
        // disconnect service
        if (mAPFService != null) {
            // Runs only after cleanup(), which stops the search through this client, so the client
            // must stay set until here.
            synchronized (this) {
                mAPFService.disconnect();
                mAPFService = null;
                LogUtil.logInfo(TAG, "Disconnected printing service!");
            }
        }
    }

    /**
     * Monitors current print job progress.
     * 
     * @param jobInterface Listener for monitoring
     */
    public void doMonitorJobs(ProgressCallback jobInterface) {
        // When disconnected, the listener is silently not set.
        if (isConnectedPrintingService()) {
            mAPFService.setJobListener(jobInterface);
        }
    }

    /**
     * Executes document printing with specified settings.
     * 
     * @param printer Selected printer device
     * @param documentPath Document path that was sent to printer device
     * @param printSettings Printing options
     * @param blUpdate Decides to update the argRequest for driver
     * @param blPrintImmediately Prints immediately without adding to list
     * @return Job ID or -1 if there is an error
     */
    public long executePrint(OnlineDriver printer, String documentPath,
            PrintOptions printSettings, final boolean blUpdate,
            final boolean blPrintImmediately) {
        // Validate Printer & document
        long result = -1;
        if (printer == null || !isConnectedPrintingService()) {
            return result;
        }

        vn.soldarix.apf.sdk.PrintJob requestData = printer.getDriverInfo();
        if (requestData != null) {
            // blPrintImmediately applies only when adding; updates ignore it. The result is -1
            // when the printer has no driver job.
            if (blUpdate) {
                result = requestData.updateEntry(documentPath, printSettings);
            } else {
                result = requestData.addEntryWithFlag(documentPath, printSettings,
                        blPrintImmediately);
            }
        }
        return result;
    }

    /**
     * Uses for getting new document with preview without printing.
     * 
     * @param printer Selected printer device
     * @param documentPath Document path that was sent to printer device
     * @param printSettings Printing options
     * @param pageFeedback Feedback information for the preview request
     * @param userId Unique ID in user's account
     * @param aPageListener Listener for handling preview result
     * @return Job ID or -1 if there is an error
     */
    @Deprecated
    public long executePrintPreview(OnlineDriver printer, String documentPath,
            PrintOptions printSettings, String pageFeedback, String userId,
            AuthCallback aPageListener) {
        // Validate Printer & document
        long result = -1;
        if (printer == null || TextUtils.isEmpty(documentPath) || !isConnectedPrintingService()) {
            return result;
        }

        vn.soldarix.apf.sdk.PrintJob requestData = printer.getDriverInfo();
        if (requestData != null) {
            // compute size of output bitmap
            Size size = ImageUtils.getScreenSize(mContext);
            // Without a screen size no request is made, -1 is returned and the page listener is
            // not set.
            if (size != null) {
                // The listener is set on the client for later pages, unlike the other overload,
                // which passes it with the request.
                mAPFService.setPageListener(aPageListener);
                result = mAPFService.submitFormUrl(requestData.getName(),
                        documentPath, printSettings, pageFeedback, userId, size.width,
                        size.height);
            }
        }

        return result;
    }

    /**
     * Uses for getting new document with preview without printing.
     * 
     * @param printer Selected printer device
     * @param documentPath Document path that was sent to printer device
     * @param printSettings Printing options
     * @param pageFeedback Feedback information for the preview request
     * @param userId Unique ID in user's account
     * @param aPageListener Listener for handling preview result
     * @return Job token or null if there is an error
     */
    public String executePrintPreview(final AuthCallback aPageListener,
            OnlineDriver printer, String documentPath,
            PrintOptions printSettings, String pageFeedback, String userId, final boolean blUseServer) {

        String jobToken = null;
        // Validate Printer & document
        if (printer == null || TextUtils.isEmpty(documentPath) || !isConnectedPrintingService()) {
            return jobToken;
        }

        vn.soldarix.apf.sdk.PrintJob requestData = printer.getDriverInfo();
        if (requestData != null) {
            Size size = ImageUtils.getScreenSize(mContext);
            if (size != null) {
                jobToken = mAPFService.submitWithListener(aPageListener,
                        requestData.getName(), documentPath, printSettings,
                        pageFeedback, userId, size.width, size.height, blUseServer);
            }
        }

        return jobToken;
    }

    /**
     * Gets all printer devices which are active.
     * 
     * @return List of active printer devices
     */
    public synchronized ArrayList<OnlineDriver> getActivePrinterList() {
        // A new list of the same instances; changing it does not affect mPrinterList.
        ArrayList<OnlineDriver> activeList = new ArrayList<OnlineDriver>();

        if (mPrinterList != null) {
            // Add to the active driver list
            for (OnlineDriver printDevice : mPrinterList) {
                if (printDevice.isActive()) {
                    activeList.add(printDevice);
                }
            }
        }

        return activeList;
    }

    /**
     * Gets all supported printers on the driver database.
     * 
     * @return List of supported printer model
     */
    public ArrayList<String> getAllSupportedMaker() {
        ArrayList<String> supportedMakers;
        if (isConnectedPrintingService()) {
            supportedMakers = mAPFService.listDriverNames();
        } else {
            supportedMakers = null;
        }
        return supportedMakers;
    }

    /**
     * Gets supported Color Modes of printerModel.
     * 
     * @param printerModel name of printer you want to get
     * @return Supported Color Modes of printerModel
     */
    public ChoiceGroup getExColorModels(String printerModel) {
        return getExOption(ExOptionType.ExColorModels, printerModel);
    }

    /**
     * Gets supported duplex mode of printerModel.
     * 
     * @param printerModel name of printer you want to get
     * @return Supported duplex mode of printerModel
     */
    public ChoiceGroup getExDuplex(String printerModel) {
        return getExOption(ExOptionType.ExDuplex, printerModel);
    }

    /**
     * Gets supported paper sizes of printerModel.
     * 
     * @param printerModel name of printer you want to get
     * @return Supported paper sizes of printerModel
     */
    public ChoiceGroup getExPageSizes(String printerModel) {
        return getExOption(ExOptionType.ExPaperSize, printerModel);
    }

    /**
     * Gets supported paper sources of printerModel.
     * 
     * @param printerModel name of printer you want to get
     * @return Supported paper sources of printerModel
     */
    public ChoiceGroup getExPaperSources(String printerModel) {
        return getExOption(ExOptionType.ExPaperSource, printerModel);
    }

    /**
     * Gets supported paper types of printerModel.
     * 
     * @param printerModel name of printer you want to get
     * @return Supported paper types of printerModel
     */
    public ChoiceGroup getExPaperTypes(String printerModel) {
        return getExOption(ExOptionType.ExPaperType, printerModel);
    }

    /**
     * Gets supported print qualities of printerModel.
     * 
     * @param printerModel name of printer you want to get
     * @return Supported print qualities of printerModel
     */
    public ChoiceGroup getExPrintQualities(String printerModel) {
        return getExOption(ExOptionType.ExPrintQuality, printerModel);
    }

    /**
     * Get print job history in phone
     * 
     * @return ArrayList<PrintJob>
     */
    public ArrayList<PrintJob> getJobHistory() {
        ArrayList<PrintJob> jobHistory = null;

        if (isConnectedPrintingService()) {
            // load from service
            final ArrayList<HistoryItem> arrayJobs = mAPFService.listJobs();
            // load name from DB
            jobHistory = mJobDB.findItems(arrayJobs);
            // sort list
            if (jobHistory != null && !jobHistory.isEmpty()) {
                JobSortOption jobSort = new JobSortOption();
                // Sorts with sort key 0, descending, before printer names are filled in.
                jobSort.sortKey = 0;
                jobSort.ascending = false;
                Collections.sort(jobHistory, new JobDateComparator(jobSort));
                updateJobPrinterName(jobHistory);
            }
        }

        return jobHistory;
    }

    /**
     * Gets MIME types of a saved printer.
     * 
     * @param sessionId Session in saved printers
     * @return MIME type collection
     */
    public PackageSpec getMimeType(String sessionId) {
        final PackageSpec result;
        // Null when the client is missing or disconnected.
        if (mAPFService == null || !mAPFService.isConnected()) {
            result = null;
        } else {
            result = mAPFService.getPrinterInfo(sessionId);
        }
        return result;
    }

    /**
     * Gets a connected printer specified by some defined key.
     * 
     * @param sessionId Printer session
     * @return Target printer or <BR>
     *         null if there is no printer with key
     */
    public synchronized OnlineDriver getPrinter(String sessionId) {
        if (sessionId == null || mPrinterList == null) {
            return null;
        }
        if (mPrinterList.isEmpty()) {
            return null;
        }
        OnlineDriver result = null;
        for (final OnlineDriver printer : mPrinterList) {
            // The first printer with a matching session wins.
            if (sessionId.equals(printer.getSessionId())) {
                result = printer;
                break;
            }
        }

        return result;
    }

    /**
     * Gets all printer devices in the list.
     * 
     * @return List of printer devices
     */
    public synchronized ArrayList<OnlineDriver> getPrinterList() {
        // The internal list itself, not a copy; null after cleanup.
        return mPrinterList;
    }

    /**
     * Gets the default printer device defined by user.
     * 
     * @return Default printer device
     */
    public synchronized OnlineDriver getSelectedPrinterDevice() {
        return mSelectedPrinter;
    }

    /**
     * Checks whether app connected to printing service.
     * 
     * @return True if connected
     */
    public boolean isConnectedPrintingService() {
        final boolean result;
        if (mAPFService == null) {
            result = false;
        } else {
            result = mAPFService.isConnected();
        }
        return result;
    }

    /**
     * Refreshes current selected printer state. This method create a sub-thread
     * to perform the check.
     */

    public void refreshDefaultPrinterState() {
        // Read once; a null selection starts no check.
        final OnlineDriver printer = mSelectedPrinter;
        refreshPrinterState(printer);
    }

    /**
     * Removes unwanted print job from job history.
     * 
     * @param minfo Printed job information
     * @return True if the information is removed
     */
    public boolean removeJob(HistoryItem minfo) {
        return doJob(minfo, JobAction.JobRemove);
    }

    /**
     * This method removes a registered event type from field observable list
     * 
     * @param eventType Concern action
     * @param monitor Single event observer
     */
    public synchronized void removeObserver(final PrinterEvent eventType,
            final Observer monitor) {
        if (eventType == null || monitor == null || mObservables == null
                || mObservables.isEmpty()) {
            return;
        }

        final StatusObservable observable = mObservables.get(eventType);
        if (observable != null) {
            observable.deleteObserver(monitor);

            // The event leaves the map with its last observer, so notifyDataChanged then only
            // logs.
            if (observable.countObservers() == 0) {
                mObservables.remove(eventType);
            } else {
                mObservables.put(eventType, observable);
            }
        }
    }

    /**
     * This method removes some registered event types from field observable list
     * 
     * @param eventTypes Concern action
     * @param monitor Single event observer
     */
    public synchronized void removeObserver(final PrinterEvent[] eventTypes,
            final Observer monitor) {
        if (eventTypes == null || monitor == null) {
            return;
        }

        for (PrinterEvent action : eventTypes) {
            removeObserver(action, monitor);
        }
    }

    /**
     * This method to remove a printer out of the local cached list.
     * 
     * @param printer A printer device need to remove
     */
    public boolean removePrinter(OnlineDriver printer) {
        boolean result = false;
        if (printer != null) {
            if (mAPFService != null) {
                // The service token is cleared before the DB removal and whether or not it
                // succeeds.
                mAPFService.clearToken(printer.getSessionId());
            }

            // 1. remove from DB
            result = mPrintersDB.removePrinter(printer.getSessionId());
            // If the DB removal fails, the in-memory list and the selection are left untouched.
            if (!result) {
                LogUtil.logError(TAG, "Failed to remove printer from DB");
            } else {
                synchronized (this) {
                    // 2. remove from list
                    if (mPrinterList != null) {
                        result = mPrinterList.remove(printer);

                        if (result) {
                            // Removing the confirmed printer clears the default selection.
                            if (printer.isConfirmed()) {
                                mSelectedPrinter = null;
                            }
                        }
                    }
                }
            }
        }

        // With a null list, as after cleanup, result keeps the DB outcome, so the event still
        // fires after a successful DB removal.
        if (result) {
            // Notify GUI
            notifyDataChanged(PrinterEvent.REMOVED_PRINTER, printer);
        }
        return result;
    }

    /**
     * Search and gets devices within range and notify them to listener.
     * 
     * @param includeNetwork Include network devices
     * @param includeBT Include bluetooth devices
     * @param onlyVIP Include USB devices
     * @param aSearchListener Listener for handling search result
     * @return Search session status. True if successfully to start device
     *         search.
     */
    public boolean searchDevice(boolean includeNetwork, boolean includeBT, boolean onlyVIP,
            PrinterSearchListener aSearchListener) {

        LogUtil.logDebug(TAG, "searchDevices network=" + includeNetwork + ", bluetooth=" + includeBT
                + ", usb=" + onlyVIP);

        if (!isConnectedPrintingService()) {
            return false;
        }
        // At least one source is required; otherwise no scan starts and the listener is not
        // replaced.
        if (!includeNetwork && !includeBT && !onlyVIP) {
            return false;
        }

        // This replaces any listener set by setOnSearchDeviceListener.
        this.mSearchResultListener = aSearchListener;

        // create search mode for library
        int searchMode = 0;
        if (includeNetwork) {
            // The flags are OR-ed, so choices combine: network and Bluetooth give 3 | 8 = 11, and
            // all three give 15.
            searchMode = searchMode | 3;
        }
        if (includeBT) {
            searchMode = searchMode | 8;
        }
        if (onlyVIP) {
            searchMode = searchMode | 4;
        }

        // make list for other thread
        mAddDevThreads = new ArrayList<DeviceAddThread>();
        // Reset before startScan, so a previous stopSearchDevice() does not carry over into this
        // scan.
        mStopSearchDevices = false;

        LogUtil.logDebug(TAG, "start search network devices searchMode=" + searchMode);

        mAPFService.startScan(searchMode, new DeviceSearchListener(this));

        return true;
    }

    /**
     * This method to get driver list and show as popup to choice
     * 
     * @param aDest Device information for sending request
     * @param searchType Driver search method
     * @return List of APF {@link PrintDevice} information
     */
    public ArrayList<PrintDevice> searchDrivers(ApfPackageInfo aDest, final int searchType) {
        final ArrayList<PrintDevice> availDrivers;

        // model stays empty for the analytics call when aDest is null.
        String model = "";

        if (aDest != null) {
            if (!isConnectedPrintingService()) {
                availDrivers = null;
            } else {
                model = aDest.getVersion();
                String cmdSet = aDest.getPath();
                String mfg = aDest.getName();

                LogUtil.logDebug(TAG, "search printer driver model=" + model + ", cmdSet=" + cmdSet
                        + ", maker=" + mfg);

                final String[] filters;
                // Each search type uses its own filter pair; other types send null filters.
                switch (searchType) {
                    case INTERNAL_SEARCH_SIMILAR_MODEL:
                        // model, original command set
                        filters = new String[] {
                                model, cmdSet
                        };
                        break;
                    case 1:
                        // maker-name, model-name
                        filters = new String[] {
                                mfg, model
                        };
                        break;
                    default:
                        filters = null;
                        break;
                }
                availDrivers = mAPFService.searchDevices(searchType, filters);
            }
        } else {
            availDrivers = null;
        }

        // Also tracked as a missing driver when disconnected or when aDest is null.
        if (availDrivers == null) {
            LogUtil.logError(TAG, "search driver error, result is null");
            Analytics.trackNoDriver(mContext, model);
        } else {
            LogUtil.logDebug(TAG, "search driver finish. size=" + availDrivers.size());
        }

        return availDrivers;
    }

    /**
     * This method to add listener to receive progress information
     * 
     * @param listener listener
     */
    public void setJobStateListener(ProgressCallback listener) {
        // Unlike doMonitorJobs, this needs only a client, not a live connection.
        if (mAPFService == null) {
            LogUtil.logError(TAG, "APF service is null!");
        } else {
            mAPFService.setJobListener(listener);
        }
    }

    /**
     * Sets search result listener.
     * 
     * @param aSearchResultListener Listener for handling search result
     */
    public void setOnSearchDeviceListener(PrinterSearchListener aSearchResultListener) {
        mSearchResultListener = aSearchResultListener;
    }

    /**
     * This method adds a listener for printer events.
     * 
     * @param listener Listen all printers
     * @return result
     */
    public boolean setPrinterStatusListener(ListCallback listener) {
        final boolean result;
        if (mAPFService == null || !mAPFService.isConnected()) {
            result = false;
        } else {
            result = mAPFService.registerEvents(listener);
        }

        return result;
    }

    /**
     * This method to select a printer device as a default printer
     * 
     * @param currentPrinter A connected printer
     * @return result
     */
    public synchronized boolean setSelectedPrinterDevice(OnlineDriver currentPrinter) {
        if (currentPrinter == null || currentPrinter.getIdentity() == null) {
            return false;
        }

        boolean requestResult;

        // A different session, or no default yet, takes the full path: a new request, persisted
        // state, a liveness check and option reload.
        if (mSelectedPrinter == null
                || !mSelectedPrinter.matchesSessionId(currentPrinter.getSessionId())) {
            /* NEW DEVICE */
            PrintDevice printDev = currentPrinter.getPrinterInfo();
            String img = null;
            if (printDev != null) {
                img = printDev.getUri();
            }
            final ApfPackageInfo destInfo = currentPrinter.getIdentity();
            // The driver name goes with the request and is null when the printer has no device
            // info. The saved state is then written true before liveness is known.
            vn.soldarix.apf.sdk.PrintJob driverRequest = mAPFService
                    .sendRequestWithToken(destInfo, currentPrinter.getSessionId(), img);

            // update flag
            currentPrinter.writeState(mContext, true);

            // find in list device
            if (driverRequest == null) {
                // Falls back to the job the service already holds for this session.
                driverRequest = mAPFService.getPrinter(currentPrinter.getSessionId());
            }

            if (driverRequest != null) {
                requestResult = checkPrinterAlive(driverRequest, currentPrinter.getConnectionType());
                // On failure the previous default stays selected and only this printer is marked
                // inactive.
                if (!requestResult) {
                    LogUtil.logInfo(TAG, "set default printer fail --> printer is not alive");
                    currentPrinter.setActive(false);
                } else {
                    // Unselect previous default printer
                    if (mSelectedPrinter != null) {
                        // The old default is unconfirmed and saved first, so the old and new
                        // default are not both saved as confirmed.
                        mSelectedPrinter.setConfirmed(false);
                        mPrintersDB.updatePrinter(mSelectedPrinter);
                    }

                    // Set device as default printer
                    currentPrinter.setConfirmed(true);
                    currentPrinter.setDriverInfo(driverRequest);
                    currentPrinter.setActive(requestResult);
                    mSelectedPrinter = currentPrinter;
                    updateExOptions(mSelectedPrinter);
                    mPrintersDB.updatePrinter(mSelectedPrinter);
                }
            } else {
                // Fail to create job request, it may offline device
                requestResult = false;
            }
        } else {
            // Same session as the current default: no new request, only a liveness re-check. A
            // null driver job counts as not alive.
            requestResult = checkPrinterAlive(currentPrinter.getDriverInfo(), currentPrinter
                    .getConnectionType());
            mSelectedPrinter.setActive(requestResult);
            if (!requestResult) {
                LogUtil.logInfo(TAG, "Selected printer is not alive");
            }
        }
        // End update exist device

        return requestResult;
    }

    /**
     * This method to select a printer device as a default printer by printer
     * ID
     * 
     * @param printerId A connected printer ID (sessionID)
     * @return result
     */
    public synchronized boolean setSelectedPrinterDevice(String printerId) {
        if (TextUtils.isEmpty(printerId)) {
            return false;
        }

        if (mPrinterList != null) {
            // An empty list returns false; the first session match is handed to the object
            // overload.
            if (mPrinterList.isEmpty()) {
                return false;
            }

            for (OnlineDriver printer : mPrinterList) {
                if (printerId.equals(printer.getSessionId())) {
                    return setSelectedPrinterDevice(printer);
                }
            }
        }

        return false;
    }

    /**
     * When use control default printer connection, use this method to active
     * checking.
     * 
     * @param connType Connection type of the printer
     */
    public void startCheckPrinterConnection(ConnectionType connType) {
        // Pending checks are removed first, so only one check message is queued at a time.
        stopCheckPrinterConnection();

        Message prtConnectionMsg = mPrtConnectionHandler.obtainMessage(HDL_MSG_REQ_CHECK_PRINTER_ALIVE);
        // The connection type travels with the message.
        prtConnectionMsg.obj = connType;
        mPrtConnectionHandler.sendMessage(prtConnectionMsg);
    }

    /**
     * This method to stop active checking.
     */
    public void stopCheckPrinterConnection() {
        mPrtConnectionHandler.removeMessages(HDL_MSG_REQ_CHECK_PRINTER_ALIVE);
    }

    /**
     * This method to interrupt the searching devices
     */
    public void stopSearchDevice() {
        try {
            LogUtil.logDebug(TAG, "stop search token=" + mSearchDevToken);

            // The stop flag is set before the service call, so it holds even if that call throws;
            // the token is cleared only when the call returns.
            mStopSearchDevices = true;
            // cancel service
            if (mAPFService != null) {
                mAPFService.isPrinterAvailable(mSearchDevToken);
            }
            mSearchDevToken = null;
        } catch (Exception e) {
            LogUtil.logError(TAG, e);
        }
    }

    /**
     * Submit rating scores and comments to web server. <BR>
     * <BR>
     * Updated job status is saved to the DB.
     * 
     * @param jobHistory Print job status and their rate information
     */
    public void submitRating(ArrayList<PrintJob> jobHistory) {
        // need connection
        if (!isConnectedPrintingService() || jobHistory == null
                || jobHistory.isEmpty()) {
            return;
        }

        // Call service to submit Ratings
        boolean wasUpdated = false;
        for (PrintJob anItem : jobHistory) {
            if (anItem != null) {
                try {
                    if (anItem.jobInfo != null
                            && anItem.jobInfo.getStatus() == 32) {
                        final String jobSource = anItem.jobInfo.getPath();
                        final int jobID = anItem.jobId;
                        anItem.done = mAPFService.sendCommand(jobSource, jobID, null);
                        wasUpdated = true;
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        // The DB is rewritten when at least one job was sent, whether or not the sends succeeded.
        if (wasUpdated) {
            updateJobInfo2DB(jobHistory);
        }
    }

    /**
     * Submit rating scores and comments to web server.
     * 
     * @param jobSource Identify the in-profress JOB
     * @param jobId Identify ID of current JOB
     * @return result
     */
    public boolean submitRating(final String jobSource, final int jobId) {
        boolean result = false;
        if (isConnectedPrintingService()) {
            result = mAPFService.sendCommand(jobSource, jobId, null);
        }
        return result;
    }

    /**
     * Gets unique string which identify this object. For debugging
     * 
     * @return Unique ID
     */
    @Override
    public String toString() {
        return TAG + "@" + Integer.toHexString(hashCode());
    }

    /**
     * This method updates a device driver for a printer.
     * 
     * @param printer Printer need update new driver
     * @param printDev New driver for the printer
     * @param mode Printing mode
     * @return Successful result
     */
    public synchronized boolean updateDeviceDriver(OnlineDriver printer, PrintDevice printDev,
            PrintMode mode) {
        // check parameter
        if (printer == null) {
            return false;
        }
        // RAW mode may have no driver; every other mode needs one.
        if (printDev == null && mode != PrintMode.RAW) {
            LogUtil.logError(TAG, "Not RAW but driver is null!");
        } else if (!isConnectedPrintingService()) {
            LogUtil.logError(TAG, "Service is not connected!");
        } else {
            vn.soldarix.apf.sdk.PrintJob requestData = printer.getDriverInfo();
            if (requestData == null) {
                // parameter for printer
                LogUtil.logError(TAG, "Printer is null!");
            } else {
                String driver = printDev == null ? null : printDev.getUri();
                boolean result = mAPFService.submitCommand(requestData.getName(), driver);
                // On success the mode, device, stored row and, for the default printer, the
                // options are all updated. On failure nothing local changes.
                if (result) {
                    printer.setMode(mode);
                    printer.setPrinterInfo(printDev);
                    // update device information
                    printer.getDriverInfo().refresh();
                    // update database
                    mPrintersDB.updatePrinter(printer);
                    // update options of the selected printer
                    if (printer.isConfirmed()) {
                        updateExOptions(printer);
                    }
                }
                return result;
            }
        }

        return false;
    }

    public boolean updateJobInfo2DB(PrintJob job) {
        // False when there is no job DB.
        boolean result = mJobDB != null ? mJobDB
                .saveItem(job) : false;
        return result;
    }

    /**
     * Renames this printer.
     * 
     * @param printer One OnlineDriver instance
     * @param newName New printer name
     * @return Successful result
     */
    public boolean updatePrinterName(OnlineDriver printer, String newName) {
        boolean result = false;
        if (printer != null) {
            // The name changes in memory and the event fires even if the DB update fails.
            printer.setPrinterName(newName);
            result = mPrintersDB.updatePrinter(printer);
            // Notify GUI
            notifyDataChanged(PrinterEvent.UPDATED_PRINTER_NAME, printer);
        }
        return result;
    }

    /**
     * Updates printer's recent printing option in database.
     * 
     * @param printer Updated printer
     * @return Successful result
     */
    public boolean updateRecentOption(OnlineDriver printer, PrintSettings printOption) {
        boolean result = false;
        if (printer != null) {
            // The options change in memory even if the DB update fails.
            printer.setPrintOptions(printOption);
            result = mPrintersDB.updatePrinter(printer);
        }
        return result;
    }
}
