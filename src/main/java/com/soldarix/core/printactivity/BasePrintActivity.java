/*
 * Base Android activity for a print session. onCreate connects to the printing service and
 * onResume starts the license check; both paths meet in dispatchIntentType, which acts on the
 * intent's action type. Once the service is bound, the intent is dispatched, and its result
 * reaches the UI handler only after a successful license check releases initSemaphore. A static
 * count of live instances decides which destroyed instance disconnects the shared printing
 * service. Subclasses supply the layout, job preparation, state callbacks and launcher.
 */
package com.soldarix.core.printactivity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.soldarix.core.intent_api.ActionType;
import com.soldarix.core.intent_api.IntentData;
import com.soldarix.core.intent_api.IntentDispatcher;
import com.soldarix.core.intent_api.SelectPrinterIntent;
import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.billing.BillingHelper;
import com.soldarix.lib.billing.ConsumeListener;
import com.soldarix.lib.billing.SetupListener;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.AppUtils;
import com.soldarix.lib.util.DisplayUtils;
import com.soldarix.starprint.StorageUtils;
import com.soldarix.starprint.ads.AdManager;
import com.soldarix.starprint.billing.InAppBillingStore;
import com.soldarix.starprint.dialog.printer.PrinterSelectDialog;
import com.soldarix.starprint.preview.JobListener;
import com.soldarix.starprint.slider.IntroDialog;
import vn.soldarix.util.Logger2;
import vn.soldarix.security.util.PreferenceHelper;

import java.io.File;
import java.util.concurrent.Semaphore;

/**
 * Base activity that connects to the printing service, verifies the license
 * and dispatches the incoming intent.
 *
 */

public abstract class BasePrintActivity extends FragmentActivity {

    static final String TAG = BasePrintActivity.class.getSimpleName();

    static {
        Logger2.setAllEnabled(false);
    }

    /**
     * Guards activeCount, which counts instances created and not yet destroyed in the process:
     * onCreate adds one and onDestroy removes one.
     */
    protected static final Object LOCK = new Object();
    protected static int activeCount = 0;

    public PrintingManager printingManager;

    Bundle savedState;

    BillingHelper licenseChecker;

    static private final String IMAGE_PREF_PREFIX = "sp.image_decoration.";

    private static final int MSG_DELIVER_RESULT = 0;
    private static final int MSG_INIT = 1;

    /**
     * Set by LicenseDialogRunnable on success. Together with ready being false, it lets
     * dispatchIntentType proceed.
     */
    boolean initialized = false;
    /**
     * Starts with no permits. A successful license check releases one, and IntentResultListener
     * acquires it before posting the intent result, so that result waits for the license.
     */
    Semaphore initSemaphore = new Semaphore(0);

    boolean printServiceBound = false;
    /**
     * Stays true until MessageHandler has delivered the intent result; dispatchIntentType acts
     * only after it becomes false.
     */
    boolean ready = true;

    /**
     * Set in onDestroy when this is the last live instance; only then does cleanUp disconnect the
     * printing service.
     */
    private boolean cleanupService = false;
    private long startTime = -1;
    /**
     * Handles MSG_INIT (1) and MSG_DELIVER_RESULT (0). onDestroy sets it to null, which stops
     * IntentResultListener from posting results.
     */
    Handler handler = new MessageHandler(this);


    IntentData intentData = null;
    private IntentDispatcher intentManager = null;
    protected ActionType intentType = null;

    private JobListener printJobListener = new PrintJobListener(this);

    Dialog licenseDialog;
    protected boolean destroyed = false;

    private PrinterSelectDialog printerDialog = null;
    private AdManager printerAdapter = null;

    /**
     * The result returned for a chosen printer: extras built by SelectPrinterIntent from the
     * manager and the driver.
     */
    Intent buildResultIntent(OnlineDriver driver) {
        Intent data = new Intent();
        data.putExtras(SelectPrinterIntent.buildPrinterOptions(this.printingManager, driver));
        return data;
    }

    /**
     * On any result code other than OK, the temporary data file named by intentData is deleted
     * first, ignoring failures. Then the result is set, the activity cleans up and finishes, and
     * subclasses get onFinishing(true).
     */
    void finishWithResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK && this.intentData != null && this.intentData.temporary) {
            try {
                File file = new File(this.intentData.dataLocation);
                file.delete();
            } catch (Exception ignored) {
            }
        }
        setResult(resultCode, data);
        stopApplication();
        onFinishing(true);
    }

    /**
     * Posts the license outcome to the UI thread, where LicenseDialogRunnable either marks the
     * activity initialized or shows the license dialog.
     */
    void updateLicenseUi(final boolean licensed) {
        runOnUiThread(new LicenseDialogRunnable(this, licensed));
    }

    /**
     * Binds the printing service with the app key, with third-user support only in launcher mode.
     * PrintServiceListener dispatches the intent once the service is bound.
     */
    private void connectPrinting() {
        boolean supportThirdUser = isLauncherMode();
        printingManager.connectPrintService("Q0FEMTI1OURFOTkwQUEyNjI4QkQ5RjA0MTkzQTQ3MTBCQTZBNTNCMkY4QUY5NTQyMjI0NUVFMTUzRkNBMzdCOEVBRTA1NzQ3Q0RDNEU5RUFGNjhDQTc5OTNDOEUyQzhBNzQ0NzY5RkRFOEU5OUUzNDNFRjJENDU0ODY4QTdFMDgwNzM4RkI4MTMwRUM1MTIyNkI2NTEyMkNBNkI0RTg1NTQ2NTlBNEE2NkQ2N0I3NDZGMzgxMzM2MDcwM0RBRTM0NzA4QkMyQkIyMDUxN0I4ODU4ODI1QjQxQkY3OTQxRDcxRjBCRjA0RTk5RDkzQ0ExRDAyNDc2QTlEMEYwMDZBMzE4NDY2RUE3RDIzQUFCMkFDRURDQUQ1MEM0QzE5RTRFQzI3QTQ2ODNDMTJDOEI4RTMzOUQ1QUE0OUZCNEVGQzFBQkM3NjdGQkM5QjZCQUI2QTRFMTYzRjE0NEU2ODU3NQ==",
                getAppKey(), supportThirdUser, new PrintServiceListener(this));
    }

    /**
     * Passes the intent, the caller and the source name to the dispatcher; the outcome arrives in
     * IntentResultListener.onResult.
     */
    void dispatchIntent() {
        this.intentManager.dispatch(getIntent(), getCallingActivity(), this, getSourceName(), new IntentResultListener(this));
    }

    /**
     * When isFullFeature is false, the license counts as passed at once. Otherwise billing setup
     * runs, and LicenseVerifyListener reports the outcome.
     */
    private void verifyLicense() {
        ConsumeListener consumeListener = new LicenseVerifyListener(this);
        if (!licenseChecker.isFullFeature())
            updateLicenseUi(true);
        else {
            SetupListener setupListener = new LicenseCheckCallback(this, consumeListener);
            licenseChecker.startSetup(setupListener);
        }
    }


    /**
     * Acts only when both sides are done: initialized (license) and ready false (intent result
     * delivered). It starts a thread that loads supported makers, runs the action, and posts
     * MSG_INIT after the chosen delay unless that delay is -1. For example, E_TYPE_SELECT_PRINTER
     * shows the dialog and posts MSG_INIT after 200 ms, while E_TYPE_LAUNCHER posts it at 0 ms.
     * onResume calls this again on every resume once initialized, so the action runs again each
     * time.
     */
    synchronized void dispatchIntentType() {
        // proceed only once the license is verified and the intent result has been delivered
        if (initialized && !ready) {
            LogUtil.logDebug(TAG, "onInitStubFinished");
            Thread worker = new Thread(new SupportedMakerRunnable(this));
            worker.start();
            int delay = 0;
            if (intentData != null && intentData.actionType != null) {
                switch (intentData.actionType) {
                    case E_TYPE_ACTION_SEND:
                    case E_TYPE_PREVIEW:
                        delay = 500;
                        onIntentReady(intentData, printJobListener);
                        break;
                    case E_TYPE_PRINT:
                        // A delay of -1 means printing never posts MSG_INIT, so onStateReady is
                        // not called for it.
                        delay = -1;
                        startPrinting();
                        break;

                    case E_TYPE_SELECT_PRINTER:
                        delay = 200;
                        showPrinterSelection();
                        break;
                    case E_TYPE_LAUNCHER:
                        startLauncher();
                        break;
                }
                if (delay >= 0)
                    handler.sendEmptyMessageDelayed(MSG_INIT, delay);
            }


        }
    }


    /**
     * The subclass prepares the job first, then PrintTask runs it in parallel.
     */
    private void startPrinting() {
        prepareJob();
        PrintTask task = new PrintTask(this);
        task.executeParallel();
    }

    /**
     * Does nothing once the activity is destroyed. A later call reuses the existing dialog through
     * onBeforeShow, and a failure to show a new one is ignored.
     */
    private void showPrinterSelection() {
        if (!isDestroyed()) {
            if (printerDialog != null)
                printerDialog.onBeforeShow();
            else {
                printerDialog = new PrinterSelectDialog(this, printingManager, new PrinterSelectListener(this));
                try {
                    LogUtil.logDebug(TAG, "Select printer dlg: " + printerDialog);
                    printerDialog.show();
                } catch (Exception ignored) {
                }
            }

        }
    }

    protected abstract void onSessionStarted(long startTime, IntentData intent);

    protected synchronized void setDestroyed(boolean flag) {
        this.destroyed = flag;
    }

    /**
     * Sets up file logging, the ad adapter with its store click, and the layout. The manager,
     * dispatcher and billing helper are created before connecting, because the service callbacks
     * use them. Finally this instance is counted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context appContext = getApplicationContext();
        LogUtil.setupFileLogging(true, appContext, StorageUtils.getDirPath(appContext, "app_log"), "sp", false);

        printerAdapter = new AdManager(this);
        printerAdapter.setClickListener(new StoreClickListener(this));

        setContentView(getLayoutId());
        this.savedState = savedInstanceState;
        printingManager = PrintingManager.getInstance(appContext);
        intentManager = new IntentDispatcher(appContext);
        // The type resolved here from the raw intent is the fallback used when no IntentData comes
        // back.
        intentType = intentManager.resolveType(getIntent());
        this.licenseChecker = new BillingHelper(this, new InAppBillingStore());
        connectPrinting();

        synchronized (LOCK) {
            activeCount++;
        }
        startTime = System.currentTimeMillis();
    }

    /**
     * On tablets, shows the intro dialog once per version code. The preference key includes the
     * version code, defaults to true and is set to false after showing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Context ctx = getApplicationContext();
        if (DisplayUtils.isTablet()) {
            String preKey = IMAGE_PREF_PREFIX + AppUtils.getVersionCode(ctx);
            boolean showIntro = PreferenceHelper.readBoolean(ctx, preKey, true);
            if (showIntro) {
                IntroDialog intro = new IntroDialog();
                intro.show(getSupportFragmentManager(), "");
                PreferenceHelper.writeBoolean(ctx, preKey, false);
            }
        }
    }

    /**
     * Dismisses a showing printer dialog and disconnects the shared service only when
     * cleanupService is set. The billing helper is disposed on every call, whether from
     * stopApplication or onDestroy.
     */
    protected void cleanUp() {
        if (this.printerDialog != null && this.printerDialog.isShowing()) {
            this.printerDialog.dismiss();
            LogUtil.logDebug(TAG, "Force dismiss select printer dialog");
        }
        if (this.cleanupService && this.printingManager != null) {
            this.printingManager.disconnectPrintService();
            LogUtil.logDebug(TAG, "CleanUp service, session id: " + startTime);
        }
        this.licenseChecker.dispose();
    }


    protected void onBindChanged(boolean bound) {

    }

    /**
     * True once the licence check has passed (always at once when the build is not full-feature).
     */
    public boolean isLicensed() {
        return this.initialized;
    }

    public long getStartTime() {
        return this.startTime;
    }


    /**
     * Decrements the live count under LOCK. At zero or below, the count is clamped to 0 and this
     * instance disconnects the service. For example, with two activities open, the first destroyed
     * leaves a count of 1 and keeps the service, and the second brings it to 0 and disconnects.
     */
    @Override
    protected void onDestroy() {
        LogUtil.logInfo(TAG, "onDestroy");
        setDestroyed(true);
        synchronized (LOCK) {
            activeCount--;
            if (activeCount <= 0) {
                this.cleanupService = true;
                activeCount = 0;
            } else
                this.cleanupService = false;
            LogUtil.logInfo(TAG, "Force clean service: " + this.cleanupService);
            cleanUp();
        }
        System.gc();
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
        // With handler null, IntentResultListener no longer posts results to this instance.
        handler = null;
        LogUtil.resetLogger();
    }

    protected void onFinishing(boolean completed) {

    }

    /**
     * If the service was lost while the activity was stopped, this instance finishes and a fresh
     * instance of the same class starts.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (this.printingManager.isConnectedPrintingService()) {
            LogUtil.logDebug(TAG, "onRestart: printing service is connected --> Resume app");
        } else {
            LogUtil.logInfo(TAG, "onRestart: printing service is Disconnected --> Restart App");
            this.cleanupService = false;
            finish();
            Intent intent = new Intent(this, getClass());
            startActivity(intent);
        }
    }

    /**
     * The first resume starts license verification; once initialized, each resume runs
     * dispatchIntentType again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setDestroyed(false);
        if (this.initialized) {
            LogUtil.logDebug(TAG, "onResume: all are initialized");
            dispatchIntentType();
        } else {
            verifyLicense();
        }
    }

    public boolean isLauncherMode() {
        return this.intentType == ActionType.E_TYPE_LAUNCHER;
    }

    /**
     * True only when a type was resolved and it reports itself as a print action.
     */
    public boolean isActionReady() {
        return this.intentType != null && this.intentType.isPrintAction();
    }

    protected abstract int getLayoutId();

    protected abstract void prepareJob();

    protected abstract void onStateReady(Bundle savedState);

    protected abstract void onStateReadyWithType(Bundle savedState, ActionType actionType);

    protected abstract void onServiceConnected();

    protected abstract void onIntentReady(final IntentData intent, JobListener listener);

    protected abstract String getSourceName();

    protected abstract String getAppKey();

    /**
     * From API 17 the platform's own flag is returned; below that, the flag set by setDestroyed is
     * used.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public synchronized boolean isDestroyed() {
        boolean fromCommonFlag = destroyed;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        }

        return fromCommonFlag;
    }

    protected abstract void startLauncher();


    protected void stopApplication() {
        LogUtil.logInfo(TAG, "Stop application!");
        cleanUp();
        finish();
    }

    public AdManager getPrinterAdapter() {
        return this.printerAdapter;
    }

    /**
     * For share and preview sessions, after the default back handling the job is reported as
     * cleared, which finishes with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.intentData != null && intentData.actionType != null)
            switch (intentData.actionType) {
                case E_TYPE_ACTION_SEND:
                case E_TYPE_PREVIEW:
                    printJobListener.onJobCleared();
                    break;
            }
    }
}
