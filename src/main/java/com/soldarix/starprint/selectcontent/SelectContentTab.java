/*
 * Content picker tab that shows a grid of content kinds from a ContentManager, starts the tapped
 * kind, and forwards activity results and lifecycle calls to it. pendingContent is the last
 * started handler and selectedContent the one made current by onEnter; onExit copies selected back
 * into pending. An inline banner loads at inflate time and on configuration change when ads are on
 * and the store is GOOGLE_PLAY or AMAZON. Billing setup runs only when the activity is not
 * licensed.
 */
package com.soldarix.starprint.selectcontent;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentAdapter;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.contents.model.ContentManager;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.lib.billing.BillingHelper;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.ads.AdManager;
import com.soldarix.starprint.ads.BannerCallback;
import com.soldarix.starprint.ads.ListMode;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.billing.InAppBillingStore;
import com.soldarix.starprint.billing.ProductList;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.billing.StoreType;
import com.soldarix.starprint.tab.BaseTab;
import com.soldarix.starprint.tab.TabType;

import java.util.Hashtable;

/**
 * This class is responsible for displaying content view grid and opening
 * selected content.
 */
public class SelectContentTab extends BaseTab implements
        AdapterView.OnItemClickListener, ContentListener {

    /**
     * Log tag shared with this package's ad and billing listeners.
     */
    static final String SELECT_CONTENT_TAG = SelectContentTab.class.getSimpleName();

    private View contentView;
    private GridView contentGrid;
    /**
     * Package-visible so the restore listener can refresh it and clear its trial badges.
     */
    ContentAdapter contentAdapter;

    /**
     * Content made current by onEnter; the tab's stop, pause and resume reach it first.
     */
    private BaseContent selectedContent;
    /**
     * Content last started by a tap, picked from a request code, or copied back on exit; may
     * differ from selectedContent.
     */
    private BaseContent pendingContent;
    /**
     * Maps each content type to its handler; setupGrid replaces this empty table with the
     * manager's map.
     */
    private Hashtable<ContentType2, BaseContent> contentMap = new Hashtable<ContentType2, BaseContent>();
    private ContentManager contentManager = null;

    AdManager adManager;
    LinearLayout adsContainer;
    /**
     * Id of the live inline ad request, kept so the ad can be released before a reload.
     */
    long adRequestId;
    BannerCallback adListener = new AdsListener(this);
    /**
     * Stays null when the activity is licensed, since setupBilling is then never called.
     */
    BillingHelper billingHelper = null;

    public SelectContentTab(MainActivity context) {
        super(context);
        setTabTitle(context.getString(R.string.tab_select_content));
        inflateContentView(getActivity().getLayoutInflater());
        if (!context.isLicensed()) {
            setupBilling();
        }
    }

    /**
     * Inflates the layout into this tab, builds the grid, then sets up the banner and returns the
     * inflated root. The ad area is shown only when ads are enabled, and the ad is requested only
     * for the GOOGLE_PLAY and AMAZON stores.
     */
    private View inflateContentView(LayoutInflater inflater) {
        this.contentView = null;
        this.contentView = inflater.inflate(R.layout.select_content_layout,
                this, true);
        contentGrid = (GridView) findViewById(R.id.gridview);
        setupGrid();

        adManager = getMainActivity().getPrinterAdapter();
        if (adManager.adsEnabled()) {
            // With ads disabled adsContainer stays null here, which resume and AdsListener check
            // for.
            adsContainer = (LinearLayout) findViewById(R.id.adsview);
            adsContainer.setVisibility(VISIBLE);
            adManager.showAdPlaceholder(this.adsContainer);
            if (StoreProducts.currentStore == StoreType.GOOGLE_PLAY
                    || StoreProducts.currentStore == StoreType.AMAZON)
                adRequestId = adManager.loadInlineAd(adManager.getCurrentAd(), ListMode.Content, adsContainer, adListener);
        }
        return contentView;
    }

    /**
     * Looks up the handler for the tapped item's type and starts it. Returns false when the
     * adapter has no item at that position or no handler is mapped for the type.
     */
    private boolean handleItemClick(int location) {

        ContentInfo info = contentAdapter.getItem(location);
        if (info == null)
            return false;
        LogUtil.logDebug(
                SELECT_CONTENT_TAG,
                "onItemClick->position=" + location + ", id=" + info.type + "");

        BaseContent cc = contentMap.get(info.type);

        if (cc == null)
            return false;

        Analytics.trackContentType(getContext(), info.type);

        // The handler becomes pending, not selected; onEnter promotes it to selected.
        cc.onCreateContent();
        pendingContent = cc;
        return true;
    }

    /**
     * Landscape gets 5 columns and any other orientation 3, so ORIENTATION_PORTRAIT gives 3. The
     * method returns early if the grid is not built yet.
     */
    private void updateColumns(int newOrientation) {
        if (contentGrid == null) {
            return;
        }
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentGrid.setNumColumns(5);
        } else {
            contentGrid.setNumColumns(3);
        }

        contentAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter and content map come from the manager before the grid gets the adapter and its
     * column count, since updateColumns notifies that same adapter.
     */
    private void setupGrid() {
        contentGrid.setOnItemClickListener(this);
        contentManager = new ContentManager(getMainActivity(), this);
        contentAdapter = contentManager.getAdapter();
        contentMap = contentManager.getContentMap();
        contentGrid.setAdapter(contentAdapter);
        updateColumns(getResources().getConfiguration().orientation);
    }

    /**
     * Setup is skipped when the helper already reports full features or any product was bought, so
     * no restore runs then.
     */
    private void setupBilling() {
        billingHelper = new BillingHelper(getActivity(), new InAppBillingStore());
        if (!billingHelper.isFullFeature() && !ProductList.hasAnyPurchase(getContext())) {
            billingHelper.startSetup(new BillingSetupListener(this));
        }
    }

    /**
     * A null argument clears both fields. Otherwise a previous selection of a different type gets
     * onStart before being replaced, and pending and selected both end up pointing to the new
     * content.
     */
    private void setSelectedContent(BaseContent newContent) {
        if (newContent == null) {
            selectedContent = newContent;
            pendingContent = newContent;
        } else {
            if (selectedContent != null && selectedContent.getType() != newContent.getType()) {
                selectedContent.onStart();
            }

            selectedContent = newContent;
            pendingContent = newContent;
        }
    }

    @Override
    public void onEnter() {
        // Promotes the content started since the last exit to the selected one.
        setSelectedContent(pendingContent);

        MainActivity activity = getMainActivity();
        // The license UI flag is true only when the activity's dispatched intent targets the print
        // preview tab.
        activity.updateLicenseUi(activity.dispatchIntent().getTabId() == TabType.TAB_PRINT_PREVIEW);

        Analytics.trackPreviewChoice(activity, false);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logDebug(
                SELECT_CONTENT_TAG,
                "onActivityResult ->" + data + " requestCode=" + requestCode
                        + ", mSelectedContent=" + selectedContent + "");
        // Any exception is logged rather than thrown, including when no content is pending and the
        // request code is not 1, 2, 13 or 14, which leaves pendingContent null.
        try {
            // no content chosen yet: pick it from the request code
            if (pendingContent == null) {
                // Codes 2 and 13 map to the PICTURE handler and 1 and 14 to CAMERA, so a result
                // with code 13 reaches the picture handler.
                switch (requestCode) {
                    case 2:
                    case 13:
                        pendingContent = contentMap.get(ContentType2.PICTURE);
                        break;
                    case 1:
                    case 14:
                        pendingContent = contentMap.get(ContentType2.CAMERA);
                        break;
                }
            }
            pendingContent.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            LogUtil.logError(SELECT_CONTENT_TAG, e);
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Only the selected content is paused here; a separate pending one gets no onPause.
        if (selectedContent != null) {
            selectedContent.onPause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Columns are recomputed because the orientation may have changed while the tab was in the
        // background.
        updateColumns(getResources().getConfiguration().orientation);

        contentAdapter.clearTrialBadges();

        if (selectedContent != null) {
            selectedContent.onResume();
        }

        // A pending content that is a different object from the selected one is also resumed.
        if (pendingContent != null && pendingContent != selectedContent) {
            pendingContent.onResume();
        }

        // hide the ads once they are disabled
        if (adsContainer != null && adManager != null && !adManager.adsEnabled())
            adsContainer.setVisibility(GONE);
    }

    @Override
    public void onExit() {
        // Discards any tap made without entering, so the next onEnter keeps the current selection.
        pendingContent = selectedContent;
    }

    @Override
    public void pause() {
        super.pause();
        // Both contents are stopped, skipping pending when it is the same object, and the billing
        // helper is disposed if one was created.
        if (selectedContent != null)
            selectedContent.onStop();

        if (pendingContent != null && pendingContent != selectedContent)
            pendingContent.onStop();

        if (billingHelper != null)
            billingHelper.dispose();
    }

    public BaseContent getSelectedContent() {
        return selectedContent;
    }

    @Override
    public void startLoading(int delayMillis) {
        super.startLoading(delayMillis);
        // Skips the refresh when called before the grid adapter exists.
        if (contentAdapter == null)
            return;
        contentAdapter.notifyDataSetChanged();
        contentAdapter.clearTrialBadges();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Columns and the pending content follow the new configuration. The banner is then
        // reloaded under the same store rule as at inflate time, releasing the old request first.
        updateColumns(newConfig.orientation);
        if (pendingContent != null)
            pendingContent.onConfigurationChanged(newConfig);

        if (adManager.adsEnabled() && (StoreProducts.currentStore == StoreType.GOOGLE_PLAY
                || StoreProducts.currentStore == StoreType.AMAZON)) {
            // Looking the container up again gives a view even when ads were off at inflate time
            // and adsContainer stayed null.
            adsContainer = (LinearLayout) findViewById(R.id.adsview);
            adManager.releaseAd(adRequestId);
            adRequestId = adManager.loadInlineAd(adManager.getCurrentAd(), ListMode.Content, adsContainer, adListener);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int location,
                            long id) {
        // A false result from the lookup is shown to the user as a short upgrade message.
        if (!handleItemClick(location)) {
            showToast(R.string.msg_upgrade_to_use_full_functions, Toast.LENGTH_SHORT);
        }
    }
}
