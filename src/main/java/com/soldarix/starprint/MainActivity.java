/*
 * Hosts three swipeable tabs (select content, print preview, history) in a CustomViewPager and
 * routes lifecycle, menu, activity-result and notification events to them. onCreate builds the
 * tabs, the action bar, push registration and interstitial loading. The BasePrintActivity
 * callbacks (onStateReady, onStateReadyWithType, onIntentReady, onSessionStarted) then steer
 * startup, lock the pager on the preview tab when print intent data arrives, and record started
 * jobs. Back presses and onFinishing choose between a press-again toast, an interstitial and
 * stopping the tabs. currentTabIndex and currentTabType track the visible tab and are read by the
 * accessor-style methods that expose the pager, the current tab and the selected content.
 */
package com.soldarix.starprint;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.a.c.a.at;
import com.soldarix.contents.model.BaseContent;
import com.soldarix.core.intent_api.ActionType;
import com.soldarix.core.intent_api.IntentData;
import com.soldarix.core.print.database.JobHistoryDB;
import com.soldarix.core.printactivity.BasePrintActivity;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.DisplayUtils;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.lib.view.swipe_tab.CustomViewPager;
import com.soldarix.lib.view.swipe_tab.TitlePageIndicator;
import com.soldarix.starprint.ads.AdManager;
import com.soldarix.starprint.ads.BannerCallback;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.billing.StoreType;
import com.soldarix.starprint.dialog.ConfirmDialog;
import com.soldarix.starprint.dialog.ProgressDialog2;
import com.soldarix.starprint.dialog.ThreeButtonDialog;
import com.soldarix.starprint.notifier.NotifierActivity;
import com.soldarix.starprint.notifier.NotifierRegistry;
import com.soldarix.starprint.notifier.PushNotifier;
import com.soldarix.starprint.quality.QualityReporter;
import com.soldarix.starprint.settings.SettingsPreferences;
import com.soldarix.starprint.share.rating.RatingHelper;
import com.soldarix.starprint.tab.BaseTab;
import com.soldarix.starprint.tab.InfiniteTabAdapter;
import com.soldarix.starprint.tab.TabListAdapter;
import com.soldarix.starprint.tab.TabType;
import com.soldarix.starprint.history.HistoryTab;
import com.soldarix.starprint.preview.JobListener;
import com.soldarix.starprint.preview.PrintPreviewTab;
import com.soldarix.starprint.selectcontent.SelectContentTab;
import com.soldarix.starprint.view.ActionBarView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This is top level container class which holds {@link BaseTab} and serves communication between
 * internal components and external applications.
 */

public class MainActivity extends BasePrintActivity implements ViewPager.OnPageChangeListener, PropertyChangeListener
{
    /**
     * Serves as the log tag, the NotifierRegistry key and the prefix in toString.
     */
    static final String TAG4 = MainActivity.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores the ordinal of the reporter's stage.
     */
    private final static String REPORT_STATE_KEY = "sRPDBM";
    /**
     * Preference flag written as soon as the removal confirmation dialog is shown, so onStateReady
     * shows it at most once per install.
     */
    private final static String APF_CONFIRMED_KEY = "pRapf";
    /**
     * Preference flag written right after the first-launch settings runnable is posted, so
     * runFirstLaunchTasks acts once.
     */
    private final static String FIRST_RUN_KEY = "pRsss";

    /**
     * Position in tabAdapter of the visible tab; initTabs sets it to the middle and onPageSelected
     * updates it.
     */
    private int currentTabIndex = 0;
    /**
     * Written only through the synchronized setCurrentTab; read by dispatchIntent and
     * verifyLicense.
     */
    private TabType currentTabType = TabType.TAB_SELECT_CONTENT;
    /**
     * Set by startLauncher; while true, the next back press shows a toast and clears it instead of
     * stopping the tabs.
     */
    boolean exitPending = false;
    /**
     * Stays true until onIntentReady runs; onBackPressed uses it together with ratingChecked.
     */
    private boolean startupPending = true;
    /**
     * Starts true; onBackPressed takes the onFinishing path only when this is false and
     * startupPending is still true.
     */
    boolean ratingChecked = true;
    /**
     * Used both as the toast duration and as the delay before EnableFlagRunnable runs, so the two
     * end together.
     */
    private final int BACK_EXIT_DELAY_MS = 2000;
    private TabListAdapter tabAdapter;
    private CustomViewPager viewPager;
    private SelectContentTab selectContentTab;
    /**
     * Cancelable dialog managed by showCustomDialog and dismissCustomDialog, separate from the
     * non-cancelable progressDialog.
     */
    private ProgressDialog2 customDialog;
    private ProgressDialog progressDialog;
    /**
     * Set in onStateReadyWithType; prepareJob writes into it, so it needs a non-null type to have
     * arrived there first.
     */
    private TextView progressMessageView = null;
    private ConfirmDialog apfDialog = null;

    /**
     * Obtained in initBilling; stopTabs releases it and onFinishing uses it to decide whether an
     * interstitial is shown.
     */
    AdManager billingHelper;
    ActionBarView actionBar;
    /**
     * ID returned by loadInterstitial and handed back to showInterstitial in onFinishing; stays 0
     * when no interstitial was loaded.
     */
    long purchaseCheckId;

    BannerCallback billingListener = new AdListener2(this);

    /**
     * While its dialog is showing, reportPrinters will not create another reporter.
     */
    private QualityReporter reportTask = null;

    /**
     * Reads the rating state: 0 and any value besides 1, 2 or 3 finish at once, while 1, 2 and 3
     * each show a different three-button dialog and leave the activity open for that dialog's
     * listener.
     */
    final void checkRatingPrompt()
    {
        int state = RatingHelper.getRatingState(this);
        if (state == 0)
        {
            LogUtil.logDebug(TAG4, "No need rating ...");
            finish();
        }
        else
        {
            ThreeButtonDialog dialog = new ThreeButtonDialog(this);
            // Neither back nor an outside tap can close the dialog, so one of the three buttons
            // must be chosen.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            switch(state)
            {
                case 1:
                    showRateUsDialog(dialog);
                    break;
                case 2:
                    showRateLaterDialog(dialog);
                    break;
                case 3:
                    showFeedbackDialog(dialog);
                    break;
                default:
                    finish();
            }
        }
    }

    final void postponeRating()
    {
        // Stores the current time in milliseconds under this preference key before finishing.
        SharedPrefs.putDefault(this, "pRLND", System.currentTimeMillis());
        finish();
    }

    /**
     * Synchronized so two concurrent calls cannot both pass the check and create two reporters. A
     * reporter is shown only when none is showing, RatingHelper says the intro is due, and the
     * printer list is non-null and non-empty; the null test precedes size() so a null list never
     * reaches it.
     */
    final synchronized void reportPrinters()
    {
        if ((reportTask == null) || !reportTask.isDialogShowing()) {
            if (RatingHelper.isIntroDue(getApplicationContext()) && (printingManager.getPrinterList() != null) && (printingManager.getPrinterList().size() != 0))
            {
                reportTask = new QualityReporter(this, printingManager);
                reportTask.show();
            }
            else
            {
                LogUtil.logDebug(TAG4, "No need report ...");
            }
        }
    }

    final void disableRatingPrompt()
    {
        // Stores true under this preference key, then finishes.
        SharedPrefs.putDefault(this, "pRNN", true);
        finish();
    }

    /**
     * Runs each time the progress overlay is hidden, but acts only when AppUtils.isKddiAu() is
     * true and the FIRST_RUN_KEY flag is still false. Posting through a Handler defers
     * OpenSettingsRunnable until the current UI message has finished.
     */
    private void runFirstLaunchTasks()
    {
        if(AppUtils.isKddiAu())
        {
            Context context = getApplicationContext();
            Boolean agreed = (Boolean) SharedPrefs.getDefault(context, FIRST_RUN_KEY, false);
            if(!agreed)
            {
                new Handler().post(new OpenSettingsRunnable(this, context));
                SharedPrefs.putDefault(context, FIRST_RUN_KEY, true);
            }
        }
    }

    private void refreshLastReceived()
    {
        // Forced onto the UI thread because it is reached from propertyChange as well as onResume.
        runOnUiThread(new NotifyDotUpdater(this));
    }

    /**
     * Moves the pager only if the tab is enabled, jumping without smooth scrolling. The animate
     * flag does not animate anything; it only decides whether the tab is refreshed. Any exception
     * from the lookup or the tab calls is logged, and dest is returned as far as it got, which may
     * be null.
     */
    private BaseTab showTab(TabType type, boolean animate)
    {
        BaseTab dest = null;
        try
        {
            dest = tabAdapter.findTab(type);
            if (dest.isEnabled())
            {
                viewPager.setCurrentItem(dest.getTabIndex(), false);
                if (animate) {
                    dest.refresh();
                }
            }
        } catch (Exception e)
        {
            LogUtil.logError(TAG4, e);
        }
        return dest;
    }

    /**
     * Acts only on intents carrying notification_id. It hides the action bar dot and forwards the
     * id (-1 if the extra is not a long) to NotifierActivity. With direction true, as passed from
     * onCreate, this activity finishes, so a notification launch opens only NotifierActivity;
     * onNewIntent passes false and keeps it open.
     */
    private void handleNotificationIntent(Intent intent, boolean direction)
    {
        if ((intent != null) && intent.hasExtra("notification_id"))
        {
            actionBar.setNotifyDotVisibility(View.GONE);
            long id = intent.getLongExtra("notification_id", -1);
            Intent i = new Intent(this, NotifierActivity.class);
            i.putExtra("notification_id", id);
            startActivity(i);
            if (direction)
            {
                finish();
            }
        }
    }

    /**
     * Dialog for rating state 1; unlike the other two, its listener also receives the dialog
     * itself.
     */
    private void showRateUsDialog(ThreeButtonDialog dialog)
    {
        dialog.setTitle(R.string.app_name);
        dialog.setCaption(AppUtils.getStringWithAppName(getApplicationContext(), R.string.rating_confirm_dialog_caption_msg));
        dialog.setFirstButtonText(getString(R.string.rating_btn_label_like));
        dialog.setSecondButtonText(getString(R.string.rating_btn_label_not_like));
        dialog.setThirdButtonText(getString(R.string.rating_btn_label_nothing));
        dialog.setListener(new DialogCallbacks(this, dialog));
        // Showing a window for an activity that is already finishing would fail, so the dialog is
        // only built in that case.
        if (!isFinishing())
        {
            dialog.show();
        }
    }

    /**
     * Synchronized with reportPrinters and with itself, so writes to currentTabType from different
     * threads do not interleave.
     */
    private synchronized void setCurrentTab(TabType tabType)
    {
        this.currentTabType = tabType;
    }

    /**
     * Dialog for rating state 2, answered through RateDialogCallbacks.
     */
    void showRateLaterDialog(ThreeButtonDialog dialog)
    {
        dialog.setTitle(R.string.rating_title);
        dialog.setCaption(getString(R.string.rating_dialog_caption_msg));
        dialog.setFirstButtonText(getString(R.string.common_text_yes));
        dialog.setSecondButtonText(getString(R.string.rating_btn_label_later));
        dialog.setThirdButtonText(getString(R.string.rating_btn_label_never));
        dialog.setListener(new RateDialogCallbacks(this));
        if (!isFinishing())
        {
            dialog.show();
        }
    }

    /**
     * Dialog for rating state 3, offering feedback, later or never through
     * RateLaterDialogCallbacks.
     */
    void showFeedbackDialog(ThreeButtonDialog dialog)
    {
        dialog.setTitle(R.string.menu_send_feedback);
        dialog.setCaption(AppUtils.getStringWithAppName(this, R.string.rating_feedback_dialog_caption_msg));
        dialog.setFirstButtonText(getString(R.string.menu_send_feedback));
        dialog.setSecondButtonText(getString(R.string.rating_btn_label_later));
        dialog.setThirdButtonText(getString(R.string.rating_btn_label_never));
        dialog.setListener(new RateLaterDialogCallbacks(this));
        if (!isFinishing())
        {
            dialog.show();
        }
    }

    /**
     * Hiding the overlay also triggers runFirstLaunchTasks; it is hidden from onStateReady and
     * when request code 12 returns.
     */
    final void setProgressVisible(boolean visible)
    {
        View progressLayout = findViewById(R.id.main_progress_layout);

        if (visible)
        {
            progressLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            progressLayout.setVisibility(View.GONE);
            runFirstLaunchTasks();
        }
    }

    /**
     * Loads an interstitial only when ads are enabled and the store is StoreType.GOOGLE_PLAY or
     * StoreType.AMAZON; otherwise purchaseCheckId stays 0.
     */
    private void initBilling()
    {
        billingHelper = getPrinterAdapter();
        if (billingHelper.adsEnabled())
        {
            if ((StoreProducts.currentStore == StoreType.GOOGLE_PLAY) || (StoreProducts.currentStore == StoreType.AMAZON))
            {
                purchaseCheckId = billingHelper.loadInterstitial(billingHelper.getCurrentAd(), billingListener);
            }
        }
    }

    private void initViewPager()
    {
        // Must run first: it creates tabAdapter and sets currentTabIndex, and both are used on the
        // next lines.
        initTabs();
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(tabAdapter);
        viewPager.setCurrentItem(currentTabIndex);
        TitlePageIndicator indicator = (TitlePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // ARGB color: unselected titles are partly transparent black and the selected one is
        // opaque black.
        indicator.setTextColor(0xAA000000);
        // Medium screens are checked first and get 20, large get 24, and any other size keeps the
        // indicator's default text size.
        if (DisplayUtils.isMediumScreen((Context) this))
        {
            indicator.setTextSize(20f);
        }
        else if (DisplayUtils.isLargeScreen(this))
        {
            indicator.setTextSize(24f);
        }
        indicator.setSelectedColor(0xFF000000);
        indicator.setOnPageChangeListener(this);
    }

    /**
     * Builds the three tabs in a fixed order and keeps a direct reference to the select-content
     * tab in selectContentTab. A TabType missing from the switch leaves tab null and is skipped.
     */
    private void initTabs() {
        TabType[] tabTypes = {TabType.TAB_SELECT_CONTENT, TabType.TAB_PRINT_PREVIEW, TabType.TAB_HISTORY};
        tabAdapter = new InfiniteTabAdapter();
        for (TabType tabType : tabTypes)
        {
            BaseTab tab = null;
            switch (tabType)
            {
                case TAB_SELECT_CONTENT:
                    tab = selectContentTab = new SelectContentTab(this);
                    break;
                case TAB_PRINT_PREVIEW:
                    tab = new PrintPreviewTab(this);
                    break;
                case TAB_HISTORY:
                    tab = new HistoryTab(this);
                    break;
            }
            if (tab != null)
            {
                tab.setTabId(tabType);
                tabAdapter.addTab(tab);
            }
        }
        // Starts at the middle of the adapter: a count of 3 gives index 1, and a larger count from
        // InfiniteTabAdapter places the start further from both ends.
        currentTabIndex = tabAdapter.getCount() / 2;
    }

    /**
     * Posts RefreshRunnable to the UI thread, then hides every tab; ad resources are released only
     * when tabAdapter exists.
     */
    final void stopTabs()
    {
        runOnUiThread(new RefreshRunnable(this));
        if (tabAdapter != null)
        {
            for (BaseTab tab : tabAdapter.getTabs())
            {
                tab.onHide();
            }
            if (billingHelper != null)
            {
                billingHelper.releaseAll();
            }
        }
    }

    /**
     * Returns the dialog already on screen if one is showing; otherwise it replaces any stale
     * instance with a new cancelable dialog and shows it. The message is set only when non-empty.
     * Exceptions from show() are swallowed. When the activity is destroyed, the current
     * customDialog is returned unchanged and may be null.
     */
    public ProgressDialog2 showCustomDialog(String message)
    {
        boolean b = isDestroyed();
        LogUtil.logDebug(TAG4, "is destroyed: " + b);
        if (!b)
        {
            if ((customDialog == null) || !customDialog.isShowing())
            {
                if (customDialog != null)
                {
                    customDialog.dismiss();
                    customDialog = null;
                }
                customDialog = new ProgressDialog2(this);
                customDialog.setCancelable(true);
                if (!TextUtils.isEmpty(message))
                {
                    customDialog.setMessage(message);
                }
                try
                {
                    customDialog.show();
                }
                catch (Exception e)
                {
                }
            }
        }
        return customDialog;
    }

    /**
     * Clears the reference even when the dialog was not showing, so the next showCustomDialog
     * builds a fresh one.
     */
    public void dismissCustomDialog() {
        boolean b = isDestroyed();
        LogUtil.logDebug(TAG4, "is destroyed: " + b);
        if (!b)
        {
            try
            {
                if (customDialog != null)
                {
                    if (customDialog.isShowing())
                    {
                        customDialog.dismiss();
                    }
                }
                customDialog = null;
            }
            catch (Exception e)
            {
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Reads the old tab before currentTabIndex is overwritten; swapping these steps would stop the
     * newly selected tab instead of the old one. The new tab then gets its type recorded and is
     * told to load with its index.
     */
    @Override
    public void onPageSelected(int newindex)
    {
        BaseTab oldtab = tabAdapter.getTabAt(currentTabIndex);
        if (oldtab != null)
        {
            oldtab.stop();
        }

        currentTabIndex = newindex;
        BaseTab newTab = tabAdapter.getTabAt(newindex);
        if (newTab != null)
        {
            setCurrentTab(newTab.getTabId());
            newTab.startLoading(newindex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Posted to the UI thread, so callers on any thread can use it.
     */
    public void showMessage(String msg, int duration) {
        runOnUiThread(new ToastRunnable(this, msg, duration));
    }

    public void showMessageResource(int messageId, int duration)
    {
        String msg = getString(messageId);
        showMessage(msg, duration);
    }

    /**
     * Returns null when the activity is destroyed or when the stored dialog is already showing.
     * Otherwise it returns a new non-cancelable dialog, which this method does not show itself.
     */
    public ProgressDialog showProgressDialog(String message)
    {
        boolean b = isDestroyed();
        ProgressDialog dialog = null;
        LogUtil.logDebug(TAG4, "is destroyed: " + b);
        if(!b)
        {
            ProgressDialog existed = progressDialog;
            if ((existed == null) || !existed.isShowing())
            {
                if (existed != null)
                {
                    existed.dismiss();
                }
                ProgressDialog created = new ProgressDialog(this);
                if (!TextUtils.isEmpty(message))
                {
                    created.setMessage(message);
                }
                created.setCancelable(false);
                // the dialog is handed out only if the activity is still alive
                if(!isDestroyed())
                {
                    progressDialog = created;
                    dialog = created;
                }
            }
        }
        return dialog;
    }

    /**
     * Called from onStop; it has no isDestroyed check, and any exception is swallowed after the
     * reference is cleared.
     */
    public void dismissProgressDialog()
    {
        try
        {
            if (progressDialog != null)
            {
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
            progressDialog = null;
        }
        catch (Exception e)
        {
        }
    }

    @Override
    protected void onSessionStarted(long id, IntentData intentData)
    {
        // Only positive session ids are written to the job history and reported to Analytics
        // together with the selected printer.
        if (id > 0)
        {
            Context context = getApplicationContext();
            new JobHistoryDB(context).saveRecord(id, -10, intentData.dataLocation);
            Analytics.trackPrint(context, intentData.contentType, intentData.dataLocation, printingManager.getSelectedPrinterDevice());
        }
    }

    /**
     * Shows the confirmation only if the named package is installed, it has not been confirmed yet
     * and launcher mode is on. The flag is written right after show(), so the dialog does not come
     * back on later starts even if it was never answered. In that branch the progress overlay is
     * not hidden here. In the other branch it is hidden, which also runs the first-launch tasks.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onStateReady(Bundle savedInstanceState)
    {
        boolean confirmed = (Boolean) SharedPrefs.getDefault(this, APF_CONFIRMED_KEY, false);
        if(AppUtils.isPackageInstalled(this, "vn.soldarix.apf.core") && !confirmed && isLauncherMode())
        {
            if((apfDialog == null) || !apfDialog.isShowing())
            {
                apfDialog = new ConfirmDialog(this,
                        AppUtils.getStringWithAppName(this, R.string.msg_confirm_uninstall_apfcore),
                        new ApfCoreRemovalListener(this));
                apfDialog.setCanceledOnTouchOutside(false);
                apfDialog.show();

                SharedPrefs.putDefault(this, APF_CONFIRMED_KEY, true);
            }
        }
        else
        {
            LogUtil.logDebug(TAG4, "APFCore not installed or already confirmed ...");
            setProgressVisible(false);
        }
    }

    /**
     * Only E_TYPE_PREVIEW changes the target tab; other types keep the current one, and a null
     * type leaves progressMessageView unset.
     */
    @Override
    protected void onStateReadyWithType(Bundle savedInstanceState, ActionType type) {
        if (type != null)
        {
            progressMessageView = (TextView) findViewById(R.id.main_progress_layout_msg);
            switch (type)
            {
                case E_TYPE_PREVIEW:
                    setCurrentTab(TabType.TAB_PRINT_PREVIEW);
                    break;
            }
        }
    }

    @Override
    protected void onIntentReady(final IntentData intentData, final JobListener jobListener) {
        // The cast holds because initTabs registers a PrintPreviewTab under TAB_PRINT_PREVIEW.
        PrintPreviewTab tab = (PrintPreviewTab) tabAdapter.findTab(TabType.TAB_PRINT_PREVIEW);

        tab.setIntentData(intentData);
        tab.setOnPreviewListener(jobListener);

        final int index = tab.getTabIndex();
        // Filters the pager to the preview tab's index and turns off swiping in both the pager and
        // the indicator, so the user stays on the preview while the intent is handled.
        viewPager.setItemFilter(new TabIndexFilter(this, index));
        viewPager.setEnableSwipe(false);
        ((TitlePageIndicator) findViewById(R.id.indicator)).setEnableSwipe(false);
        // Switches tabs without refreshing, then clears startupPending, which changes how
        // onBackPressed behaves.
        showTab(TabType.TAB_PRINT_PREVIEW, false);

        startupPending = false;
    }

    public void updateLicenseUi(final boolean showPreview)
    {
        // showPreview only decides whether the preview tab is refreshed after switching to it.
        showTab(TabType.TAB_PRINT_PREVIEW, showPreview);
    }

    @Override
    protected void prepareJob() {
        progressMessageView.setText(R.string.common_text_processing);
    }

    /**
     * Description of the content picked in the select tab, or null when nothing is selected or the
     * lookup fails.
     */
    public String startPrinting() {
        BaseContent content = showPrinterSelection();
        return (content != null) ? content.getDescription() : null;
    }

    @Override
    public void onServiceConnected()
    {
        // Printer setup runs on the UI thread whichever thread reports the connection.
        runOnUiThread(new PrinterInitRunnable(this));
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    public String getSourceName()
    {
        return StorageUtils.getTempSubDir(getApplicationContext(), "dcad");
    }

    @Override
    protected String getAppKey()
    {
        return StorageUtils.getDirPath(getApplicationContext(), "tmpr");
    }

    @Override
    protected void startLauncher() {
        // Arms the press-again-to-exit toast for the next back press.
        exitPending = true;
    }

    /**
     * With ads disabled the tabs are stopped at once. With ads enabled on either supported store,
     * the tabs are stopped only if the interstitial could not be shown. With ads on any other
     * store, or with no billingHelper, nothing happens here.
     */
    @Override
    protected void onFinishing(boolean force)
    {
        if(billingHelper != null)
        {
            if (!billingHelper.adsEnabled())
            {
                stopTabs();
            }
            else
            {
                if ((StoreProducts.currentStore == StoreType.GOOGLE_PLAY) || (StoreProducts.currentStore == StoreType.AMAZON))
                {
                    boolean showed = billingHelper.showInterstitial(purchaseCheckId, force);
                    if (!showed)
                    {
                        stopTabs();
                    }
                }
            }
        }
    }

    public ViewPager connectPrinting() {
        return viewPager;
    }

    /**
     * Tab matching currentTabType, or null if the lookup throws.
     */
    public BaseTab dispatchIntent() {
        BaseTab tab = null;
        try
        {
            tab = tabAdapter.findTab(currentTabType);
        } catch (Exception e)
        {
        }
        return tab;
    }

    /**
     * Request code 12 only hides the progress overlay and is not forwarded. Every other result
     * goes to every tab, so each tab has to ignore codes it does not own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.logInfo(TAG4, "onActivityResult->request=" + requestCode + ", result=" + resultCode);
        switch (requestCode)
        {
            case 12:
            {
                setProgressVisible(false);
                break;
            }
            default:
            {
                for (BaseTab tab : tabAdapter.getTabs())
                {
                    tab.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
    }



    public TabType verifyLicense()
    {
        return currentTabType;
    }

    /**
     * Title of the selected content, or null as in startPrinting.
     */
    public String dispatchIntentType() {
        BaseContent content = showPrinterSelection();
        return (content != null) ? content.getTitle() : null;
    }

    /**
     * Any exception, from the lookup or the cast, yields null.
     */
    public BaseContent showPrinterSelection()
    {
        BaseContent baseContent = null;
        try
        {
            SelectContentTab tab = (SelectContentTab) tabAdapter.findTab(TabType.TAB_SELECT_CONTENT);
            baseContent = tab.getSelectedContent();
        }
        catch (Exception e)
        {
        }
        return baseContent;
    }

    /**
     * Three paths: when exitPending is set, it shows a toast and clears the flag, so the next
     * press takes another path; during startup with ratingChecked false, it goes through
     * onFinishing; otherwise it stops the tabs.
     */
    @Override
    public void onBackPressed()
    {
        if (exitPending)
        {
            exitPending = false;
            showMessageResource(R.string.msg_press_again_to_exit, BACK_EXIT_DELAY_MS);
            new Handler().postDelayed(new EnableFlagRunnable(this), BACK_EXIT_DELAY_MS);
        }
        else
        {
            if(startupPending && !ratingChecked)
            {
                onFinishing(false);
            }
            else
            {
                stopTabs();
            }
        }
    }

    /**
     * The flag is forwarded to showTab, where it only controls a refresh.
     */
    public void selectHistoryTab(boolean animation) {
        showTab(TabType.TAB_HISTORY, animation);
    }

    public void selectContentTab(boolean animate) {
        showTab(TabType.TAB_SELECT_CONTENT, animate);
    }

    /**
     * Offers the item to each tab in adapter order; the first tab that returns true consumes it,
     * and false means no tab handled it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        for (BaseTab tab : tabAdapter.getTabs())
        {
            if (tab.onOptionsItemSelected(item))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // initViewPager runs before any later step reads tabAdapter or viewPager.
        super.onCreate(savedInstanceState);
        LogUtil.logDebug(TAG4, "onCreate");
        initViewPager();
        actionBar = (ActionBarView) findViewById(R.id.actionBar);
        actionBar.setActionBarListener(new NotifierLauncher(this));

        PushNotifier.registerPush(this);
        RatingHelper.initLaunchState(getApplicationContext());
        // Push is switched on only when AppUtils.isKddiAu() is false.
        if(!AppUtils.isKddiAu())
        {
            SettingsPreferences.setPushEnabled(this, true);
        }

        NotifierRegistry.register(TAG4, this);
        initBilling();
        // true here lets a notification launch finish this activity after forwarding.
        handleNotificationIntent(getIntent(), true);
    }

    @Override
    protected void onDestroy() {
        // Exceptions from the superclass teardown are swallowed so the cleanup below still runs.
        try
        {
            super.onDestroy();
        } catch (Exception e)
        {
        }
        LogUtil.logInfo(TAG4, "onDestroy");
        NotifierRegistry.unregister(TAG4);
        if(apfDialog != null)
        {
            apfDialog.dismiss();
        }
        // Guarded because tabAdapter can be null if creation failed early.
        try
        {
            for (BaseTab tab : tabAdapter.getTabs())
            {
                tab.pause();
            }
        }
        catch (Exception e)
        {
        }
        reportTask = null;
        // The shared LOCK guards activeCount; the cache cleaner starts only when the count is zero
        // or below.
        synchronized (LOCK)
        {
            if (activeCount <= 0) {
                new CacheCleanerThread(this).start();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // false keeps this activity open while the notification is forwarded.
        handleNotificationIntent(intent, false);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        LogUtil.logDebug(TAG4, "onPause");
        if (tabAdapter != null)
        {
            for (BaseTab tab : tabAdapter.getTabs())
            {
                tab.onActivityPause();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        refreshLastReceived();
        if (tabAdapter != null)
        {
            for (BaseTab tab : tabAdapter.getTabs())
            {
                tab.resume();
            }
        }

        // Launcher mode starts a connection check with no callback; otherwise only the default
        // printer's state is refreshed.
        if (isLauncherMode())
        {
            printingManager.startCheckPrinterConnection(null);
        } else
        {
            printingManager.refreshDefaultPrinterState();
        }
        StorageUtils.ensurePreviewDir(getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if(reportTask != null)
        {
            // Stored as an ordinal, so it depends on the declaration order of the stage enum.
            outState.putInt(REPORT_STATE_KEY, reportTask.getStage().ordinal());
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        LogUtil.logDebug(TAG4, "onStart");
        // Any exception from these calls is logged and does not stop onStart.
        try
        {
            com.google.a.c.a.s.a((Context) this).a(this);
            at.a(this).a(false);
        }
        catch (Exception e)
        {
            LogUtil.logError(TAG4, e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.logDebug(TAG4, "onStop");
        if (tabAdapter != null) {
            for (BaseTab tab : tabAdapter.getTabs()) {
                tab.onActivityStop();
            }
        }
        try {
            com.google.a.c.a.s.a((Context) this).b(this);
        } catch (Exception e) {
            LogUtil.logError(TAG4, e);
        }
        // Closing the progress dialog here keeps it from staying up while the activity is stopped.
        dismissProgressDialog();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        // Null events and other property names are ignored.
        if ((event != null) && "LastTimeReceived".equals(event.getPropertyName()))
        {
            refreshLastReceived();
        }
    }

    @Override
    public String toString() {
        // For example "MainActivity@" followed by the hash code in hex, such as
        // MainActivity@1b6d3586.
        return TAG4 + "@" + Integer.toHexString(hashCode());
    }
}
