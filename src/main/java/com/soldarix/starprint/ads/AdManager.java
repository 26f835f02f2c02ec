/*
 * Picks an ad network for each ad kind (banner, native, interstitial), starts loads, and records
 * every created ad object in loadedAds under a key from nextAdKey, which callers keep to show
 * interstitials or release ads later. The network choice is stored in preferences as a provider
 * ordinal; the constructor resets it to the store's default at most once per fourteen days, and
 * each public load method overwrites the matching provider field. Listener classes in this package
 * call back into addViewToLayout and showAdPlaceholder and share pendingInterstitials. Balanced
 * interstitial shows draw on a preference counter that refills every fifteen minutes.
 */
package com.soldarix.starprint.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.ae;
import com.facebook.ads.af;
import com.facebook.ads.ag;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.DisplayUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.billing.ProductList;
import com.soldarix.starprint.billing.StoreProducts;
import vn.soldarix.security.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates, shows and releases banner, native and interstitial ads from Facebook, Admob and Amazon.
 * Every loaded ad object is kept in loadedAds under a unique key based on its load time in milliseconds; that key is
 * what callers pass back to showInterstitial and releaseAd.
 */
public class AdManager {

    /**
     * Log tag, also used by the listener classes in this package.
     */
    final static String TAG = AdManager.class.getSimpleName();

    /**
     * Keys grow strictly within one manager. A value can be null when a Facebook interstitial had
     * no placement. Load methods return 0 when they store nothing, and releaseAd treats 0 as no
     * ad.
     */
    private Map<Long, Object> loadedAds = new HashMap<Long, Object>();

    /**
     * Last key handed out, so nextAdKey can keep keys unique when two loads fall in the same
     * millisecond.
     */
    private long lastAdKey = 0L;

    /**
     * Checked together with noFillMessage by BannerFacebookListener: a Facebook banner failure
     * counts only when the code matches and the message contains that text.
     */
    public static int noFillErrorCode = 1203;
    public static String noFillMessage = "We are not able to serve ads to this person";

    /**
     * Starts as the stored provider and is replaced by each loadInlineAd call, even one that
     * returns early for a null parent.
     */
    public AdProvider bannerProvider;

    /**
     * Starts as the stored provider and is replaced by each loadBanner call.
     */
    public AdProvider nativeProvider;

    /**
     * Starts as the stored provider and is replaced by each loadInterstitial call.
     */
    public AdProvider interstitialProvider;

    /**
     * Callbacks whose last Facebook interstitial load failed. InterstitialFacebookListener adds
     * and removes entries, and PendingAdsTask calls onDone on each of them.
     */
    List<Callback2> pendingInterstitials = new ArrayList<Callback2>();

    /**
     * Preference holding the start time of the current show window, not the time of the last show.
     */
    private final String lastShowKey = "last_show_inl_ad";

    /**
     * Preference holding how many balanced interstitial shows remain in the window.
     */
    private final String countShowKey = "count_show_inl_ad";

    private final String lastStockCheckKey = "last_check_ad_stock";

    /**
     * Preference holding the chosen AdProvider as its ordinal, read back through
     * AdProvider.fromIndex.
     */
    private final String currentStockKey = "current_ad_stock";

    /**
     * Value the counter gets at each window reset, and its default when it is unset.
     */
    private final int maxInlineShows = 3;

    /**
     * 15 * 60 * 1000 = 900,000 ms.
     */
    private final long inlineIntervalMs = 15 * 60 * 1000L;

    /**
     * 2 * 7 * 24 * 3600 = 1,209,600 fits in an int; the final 1000L makes the product a long of
     * 1,209,600,000 ms, or fourteen days.
     */
    private final long stockIntervalMs = 2 * 7 * 24 * 3600 * 1000L;

    /**
     * The placeholder's purchase text appears only on screens at least this many inches across and
     * in landscape.
     */
    private final float minScreenInches = 6.5f;

    /**
     * Context for the ad SDKs and preferences. BannerFacebookListener reads it directly for
     * analytics.
     */
    Activity activity;
    private LayoutInflater inflater;

    /**
     * Attached to each placeholder view built later; setting it does not change placeholders
     * already shown.
     */
    private View.OnClickListener clickListener;

    public AdManager(Activity activity) {
        super();
        this.activity = activity;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Google Play maps to Facebook and Amazon to Amazon. Any other store gets None, and every
        // load method then returns 0.
        AdProvider initProvider = AdProvider.None;
        switch (StoreProducts.currentStore) {
            case GOOGLE_PLAY:
                initProvider = AdProvider.Facebook;
                break;
            case AMAZON:
                initProvider = AdProvider.Amazon;
                break;
            default:
                break;
        }

        // The last check time defaults to 0, so a first run always resets the provider. Otherwise
        // a choice saved by setCurrentAd survives until the interval passes.
        if (shouldCheckStock()) {
            setCurrentAd(initProvider);
        }

        // All three kinds start from the same stored provider, and each load method then changes
        // only its own field.
        this.bannerProvider = getCurrentAd();
        this.nativeProvider = getCurrentAd();
        this.interstitialProvider = getCurrentAd();
    }

    /**
     * Puts the banner into the layout at once, replacing the placeholder. The listener adds it
     * again and runs pending interstitial callbacks on one outcome, or puts the placeholder back
     * on the other.
     */
    private long loadFbBanner(final String placementId, final LinearLayout layout,
                              final BannerCallback callback) {
        com.facebook.ads.AdView bannerView = new com.facebook.ads.AdView(activity, placementId,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        bannerView.setAdListener(new BannerFacebookListener(this, layout, callback, bannerView));

        addViewToLayout(layout, bannerView, false);

        // An exception here is only logged. A key is still stored and returned, so the caller can
        // release the view.
        try {
            bannerView.a();
        } catch (Exception ex) {
            LogUtil.logError(TAG, ex.getMessage());
        }

        long timeKey = nextAdKey();
        this.loadedAds.put(timeKey, bannerView);

        return timeKey;
    }

    /**
     * The object is stored before its load finishes. showInterstitial checks isLoaded before it
     * shows anything.
     */
    private long loadAdmobInterstitial(String adUnitId, final BannerCallback callback) {

        final InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(adUnitId);

        interstitial.setAdListener(new InterstitialAdmobListener(this, callback));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitial.loadAd(adRequest);

        long timeKey = nextAdKey();
        this.loadedAds.put(timeKey, interstitial);

        return timeKey;
    }

    /**
     * Returns null when there is no inflater. Otherwise it fills the inflated layout from nativeAd
     * and returns it without attaching it to any parent.
     */
    View createNativeAdView(final NativeAd nativeAd) {
        View adView = null;
        if (this.inflater == null) {
            return adView;
        }

        adView = this.inflater.inflate(R.layout.ad_native_layout, null);
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
        RatingBar nativeAdStarRating = (RatingBar) adView.findViewById(R.id.nativeAdStarRating);

        LinearLayout adChoicesContainer = (LinearLayout)adView.findViewById(R.id.adChoice);

        // Created in every case but added only when the layout has an adChoice container.
        AdChoicesView adChoicesView = new AdChoicesView(this.activity, nativeAd, true);
        if (adChoicesContainer != null) {
            adChoicesContainer.addView(adChoicesView);
        }

        nativeAdCallToAction.setText(nativeAd.l());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.i());
        nativeAdBody.setText(nativeAd.k());

        NativeAd.a(nativeAd.f(), nativeAdIcon);

        ae adCover = nativeAd.g();

        // Uses the shorter screen side, so the result does not depend on orientation.
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(this.activity);
        int width;
        if (metrics.widthPixels > metrics.heightPixels) {
            width = metrics.heightPixels;
        } else {
            width = metrics.widthPixels;
        }

        // 1.0f makes this float division. For example, c() = 628 and b() = 1200 give about 0.523,
        // which integer division would have cut to 0.
        float scale = 1.0f * adCover.c() / adCover.b();
        int adWidth = width;

        int mediaWidth = width / 2;
        Resources resources = this.activity.getResources();
        boolean isLarge = resources.getBoolean(R.bool.largeScreenSize);
        boolean isMobilePortrait = resources.getBoolean(R.bool.mobilePortrait);
        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
        // Only small screens in mobile portrait use the full short side for the media
        if (isLarge || !isMobilePortrait) {
            adWidth = mediaWidth;
        }
        // Example: a shorter side of 1080 on a large screen gives 540 x 282. A small phone in
        // portrait keeps the full 1080 x 565.
        params.width = adWidth;
        params.height = (int) (adWidth * scale);
        nativeAdMedia.setLayoutParams(params);

        nativeAdMedia.setNativeAd(nativeAd);

        // The bar is hidden first and shown only when n() returns a value. The star count is cut
        // to an int.
        if (nativeAdStarRating != null) {
            ag starRating = nativeAd.n();
            nativeAdStarRating.setVisibility(View.GONE);
            if (starRating != null) {
                nativeAdStarRating.setVisibility(View.VISIBLE);
                nativeAdStarRating.setNumStars((int) starRating.b());
                nativeAdStarRating.setRating((float) starRating.a());
            }
        }

        // Only these five views go to nativeAd.a; the AdChoices view and the rating bar are left
        // out.
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.a(adView, clickableViews);
        return adView;
    }

    /**
     * Removes existing children first, so the placeholder or an earlier ad is replaced. Every
     * caller in this class passes false, which gives MATCH_PARENT width; true would use the screen
     * width in pixels.
     */
    void addViewToLayout(LinearLayout parent, View view, boolean canFullScreen) {
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        if (canFullScreen) {
            DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(this.activity);
            width = metrics.widthPixels;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        parent.removeAllViews();
        parent.addView(view, lp);
    }

    /**
     * Reached only after shouldShowInlineAd found a count above zero, so the count never drops
     * below 0. If the count is unset it reads 3, so the first decrement writes 2.
     */
    private void decrementInlineCount(boolean modifyCount) {
        if (modifyCount) {
            int currentCount = PreferenceHelper.readInt(activity, countShowKey, maxInlineShows);
            PreferenceHelper.writeInt(activity, countShowKey, currentCount - 1);
        }
    }

    /**
     * Portrait gets SIZE_AUTO and any other orientation a fixed 1024x50. The view goes into the
     * layout before loading, so it replaces the placeholder at once.
     */
    private long loadAmazonBanner(final String appKey, final LinearLayout parentView,
                                  final BannerCallback callback) {
        AdRegistration.setAppKey(appKey);

        AdRegistration.enableTesting(false);

        Configuration configuration = this.activity.getResources().getConfiguration();

        AdSize bannerSize = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                ? AdSize.SIZE_AUTO : AdSize.SIZE_1024x50;

        AdLayout adView = new AdLayout(activity, bannerSize);

        addViewToLayout(parentView, adView, false);

        adView.setListener(new AmazonBannerListener(this, callback));

        AdTargetingOptions options = new AdTargetingOptions();
        adView.loadAd(options);

        long timeKey = nextAdKey();
        this.loadedAds.put(timeKey, adView);

        return timeKey;
    }

    /**
     * With a null placementid, a key is still stored with a null value. showInterstitial then
     * returns false and releaseAd only removes the entry. Catching Error as well keeps SDK linkage
     * failures from escaping.
     */
    private long loadFbInterstitial(String placementid, final BannerCallback callback) {
        com.facebook.ads.InterstitialAd interstitialAd = null;
        if (placementid != null) {
            try {
                interstitialAd = new com.facebook.ads.InterstitialAd(activity, placementid);
                interstitialAd.a(new InterstitialFacebookListener(this, callback));
                interstitialAd.a();
            } catch (Exception ex) {
                LogUtil.logError(TAG, ex.getMessage());

            } catch (Error error) {
                LogUtil.logError(TAG, error.getMessage());
            }
        }

        long timeKey = nextAdKey();
        this.loadedAds.put(timeKey, interstitialAd);
        return timeKey;
    }

    /**
     * The view is not added to any layout here. It is passed to AdmobNavListener together with the
     * callback.
     */
    private long loadAdmobBanner(String adUnitId, final NavCallback callback) {
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);


        adView.setAdListener(new AdmobNavListener(this, callback, adView));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        long timeKey = nextAdKey();
        this.loadedAds.put(timeKey, adView);

        return timeKey;
    }

    /**
     * Unlike loadAdmobBanner, the listener also receives the parent. The view is not placed here,
     * so the parent keeps the placeholder for now.
     */
    private long loadAdmobInlineBanner(String adUnitId, final LinearLayout parent,
                                       final BannerCallback callback) {
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);


        adView.setAdListener(new AdmobBannerListener(this, callback, parent, adView));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        long timeKey = nextAdKey();
        this.loadedAds.put(timeKey, adView);

        return timeKey;
    }


    private long loadAmazonInterstitial(String appKey, final BannerCallback callback) {
        AdRegistration.setAppKey(appKey);

        AdRegistration.enableTesting(false);

        com.amazon.device.ads.InterstitialAd interstitialView = new com.amazon.device.ads.InterstitialAd(activity);

        interstitialView.setListener(new InterstitialAmazonListener(this, callback));

        interstitialView.loadAd();

        long timeKey = nextAdKey();
        this.loadedAds.put(timeKey, interstitialView);

        return timeKey;
    }

    /**
     * Layout params are set here because the view is not added to any parent in this method.
     */
    private long loadAmazonNativeBanner(String appKey, final NavCallback callback) {
        AdRegistration.setAppKey(appKey);

        AdRegistration.enableTesting(false);

        AdRegistration.enableLogging(false);

        AdLayout adView = new AdLayout(this.activity, AdSize.SIZE_AUTO);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        adView.setLayoutParams(lp);
        adView.setListener(new AmazonNavListener(this, adView, callback));

        AdTargetingOptions options = new AdTargetingOptions();
        adView.loadAd(options);

        long timeKey = nextAdKey();
        this.loadedAds.put(timeKey, adView);

        return timeKey;
    }

    /**
     * First call: no stored window start, so it becomes now; the count is unset, so it becomes 3
     * and the result is true. After three shows the count is 0 and the result is false until more
     * than 15 minutes have passed since the window start, when both values reset.
     */
    private boolean shouldShowInlineAd() {
        int currentCount = maxInlineShows;
        long currentTime = System.currentTimeMillis();
        long lastShow = PreferenceHelper.readLong(activity, lastShowKey, -1);
        if (lastShow == -1) {
            lastShow = currentTime;
            PreferenceHelper.writeLong(activity, lastShowKey, lastShow);

        }
        // Reset the allowed show count once the interval has passed
        if (currentTime - lastShow > inlineIntervalMs) {
            PreferenceHelper.writeLong(activity, lastShowKey, currentTime);
            PreferenceHelper.writeInt(activity, countShowKey, maxInlineShows);
        }

        currentCount = PreferenceHelper.readInt(activity, countShowKey, -1);
        if (currentCount == -1) {
            currentCount = maxInlineShows;
            PreferenceHelper.writeInt(activity, countShowKey, currentCount);
        }

        return currentCount > 0 ? true : false;
    }

    /**
     * Has a side effect: a true result stores the current time, so the next call within fourteen
     * days returns false.
     */
    private boolean shouldCheckStock() {
        long currentTime = System.currentTimeMillis();
        long lastCheck = PreferenceHelper.readLong(activity, lastStockCheckKey, 0L);

        boolean shouldCheck = false;
        if (currentTime - lastCheck > stockIntervalMs) {
            PreferenceHelper.writeLong(activity, lastStockCheckKey, currentTime);
            shouldCheck = true;
        }

        return shouldCheck;
    }

    /**
     * For Admob and Amazon, a passed old view of the matching type is destroyed before the new
     * load; the Facebook path destroys nothing. Returns 0 for None.
     */
    public long loadBanner(final AdProvider provider, final View adView, final NavCallback callback) {

        this.nativeProvider = provider;

        long adKey = 0L;

        switch (provider) {
            case Facebook:
                adKey = loadFbNative("YOUR_FACEBOOK_NATIVE_PLACEMENT_ID", callback);
                break;
            case Admob:
                if (adView != null && adView instanceof AdView) {
                    AdView oldAd = (AdView) adView;
                    oldAd.destroy();
                }
                adKey = loadAdmobBanner("YOUR_ADMOB_BANNER_AD_UNIT_ID", callback);
                break;
            case Amazon:
                if (adView != null && adView instanceof AdLayout) {
                    AdLayout oldAd = (AdLayout) adView;
                    oldAd.destroy();
                }

                adKey = loadAmazonNativeBanner("YOUR_AMAZON_APP_KEY", callback);

                break;
            default:
                break;
        }

        return adKey;
    }

    /**
     * Returns 0, and stores nothing, when the provider is None.
     */
    public long loadInterstitial(final AdProvider provider, final BannerCallback callback) {
        this.interstitialProvider = provider;
        long timeKey = 0L;
        switch (provider) {
            case Facebook:
                timeKey = loadFbInterstitial("YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID",
                        callback);
                break;
            case Admob:
                timeKey = loadAdmobInterstitial("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
                        callback);
                break;
            case Amazon:
                timeKey = loadAmazonInterstitial("YOUR_AMAZON_APP_KEY", callback);
                break;
            default:
                break;
        }
        return timeKey;
    }

    /**
     * A null parent returns 0 before anything else happens. Every other call shows the placeholder
     * first. Admob and Amazon load only in Content mode; in other modes the placeholder stays and
     * 0 is returned.
     */
    @SuppressLint("NewApi")
    public long loadInlineAd(final AdProvider adProvider, ListMode currentListMode,
                             final LinearLayout parent, final BannerCallback callback) {

        this.bannerProvider = adProvider;

        long timeKey = 0L;

        if (parent == null) {
            return timeKey;
        }

        showAdPlaceholder(parent);

        switch (adProvider) {
            case Facebook:

                timeKey = loadFbBanner("YOUR_FACEBOOK_BANNER_PLACEMENT_ID", parent, callback);
                break;
            case Admob:
                if (currentListMode == ListMode.Content) {
                    timeKey = loadAdmobInlineBanner("YOUR_ADMOB_INLINE_BANNER_AD_UNIT_ID", parent, callback);
                }
                break;
            case Amazon:
                if (currentListMode == ListMode.Content) {
                    timeKey = loadAmazonBanner("YOUR_AMAZON_APP_KEY", parent, callback);
                }
                break;
            default:
                break;
        }

        return timeKey;
    }

    /**
     * A key is stored only when setup completes. An exception here returns 0 and stores nothing,
     * unlike loadFbInterstitial.
     */
    public long loadFbNative(String placementId, final NavCallback callback) {

        if (placementId == null) {
            return 0;
        }

        long timeKey = 0;

        try {
            final NativeAd fbNative = new NativeAd(this.activity, placementId);
            fbNative.a(new FacebookNavListener(this, callback, fbNative));

            fbNative.c(false);
            fbNative.a(af.e);

            timeKey = nextAdKey();
            this.loadedAds.put(timeKey, fbNative);
        } catch (Exception ex) {
            LogUtil.logError(TAG, ex.getMessage());
        }

        return timeKey;
    }

    public void releaseAll() {
        // Copies the keys first because releaseAd removes entries from the map, and removing them
        // while iterating keySet would throw ConcurrentModificationException.
        synchronized (this.loadedAds) {
            List<Long> keys = new ArrayList<Long>();
            for (long key : this.loadedAds.keySet()) {
                keys.add(key);
            }

            for (long key : keys) {
                releaseAd(key);
            }
        }

        if (this.pendingInterstitials != null) {
            this.pendingInterstitials.clear();
        }

        if (this.loadedAds != null) {
            this.loadedAds.clear();
        }
    }

    /**
     * Tears down Admob banners, Facebook banners, native and interstitial ads, and Amazon layouts.
     * Admob and Amazon interstitials match no branch and are only removed. Exceptions during
     * teardown are ignored. The removal at the end runs for any key, including 0 and unknown keys.
     */
    public void releaseAd(long key) {
        if (key != 0 && loadedAds.containsKey(key)) {
            final Object obj = loadedAds.get(key);
            if (obj != null) {
                try {
                    if (obj instanceof com.google.android.gms.ads.AdView) {
                        ((com.google.android.gms.ads.AdView) obj).destroy();
                    } else if (obj instanceof com.facebook.ads.AdView) {
                        ((com.facebook.ads.AdView) obj).b();
                    } else if (obj instanceof NativeAd) {
                        ((NativeAd) obj).b();
                    } else if (obj instanceof com.facebook.ads.InterstitialAd) {
                        ((com.facebook.ads.InterstitialAd) obj).b();
                    } else if (obj instanceof AdLayout) {
                        ((AdLayout) obj).destroy();
                    }
                } catch (Exception ex) {
                }
            }
        }
        loadedAds.remove(key);
    }

    /**
     * Example: two loads at time 1000 get 1000 and 1001, and a third load at time 1001 gets 1002.
     */
    private long nextAdKey() {
        lastAdKey = Math.max(System.currentTimeMillis(), lastAdKey + 1);
        return lastAdKey;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Does nothing for a null parent. Unlike addViewToLayout, it sizes the view to the full screen
     * width in pixels.
     */
    public void showAdPlaceholder(LinearLayout parent) {
        if (parent != null) {
            View view = inflater.inflate(R.layout.starprint_ad_layout, parent, false);

            double size = DisplayUtils.getScreenSizeInches(activity);
            // A 7-inch screen shows the purchase text in landscape but not in portrait. A 6-inch
            // screen never shows it.
            if (size >= this.minScreenInches && DisplayUtils.isLandscape(activity)) {
                View layoutTextPurchase = view.findViewById(R.id.layoutTextPurchase);
                layoutTextPurchase.setVisibility(View.VISIBLE);
            }

            if (clickListener != null) {
                view.setOnClickListener(clickListener);
            }

            parent.removeAllViews();

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.getDisplayMetrics(activity).widthPixels,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            parent.addView(view, lp);
        }
    }

    /**
     * Writes only when the provider changes. Because the ordinal is stored, reordering AdProvider
     * constants would change which provider a stored value means.
     */
    public void setCurrentAd(AdProvider adProvider) {
        AdProvider oldProvider = getCurrentAd();
        if (oldProvider != adProvider) {
            LogUtil.logInfo(TAG, "Change to Ad: " + adProvider.name());
            PreferenceHelper.writeInt(activity, currentStockKey, adProvider.ordinal());
        }
    }

    /**
     * Facebook 1000 and Admob 2 count as no-fill. Every other provider returns false.
     */
    public boolean isNoFillError(int code, AdProvider adProvider) {
        boolean isNoFill = false;

        switch (adProvider) {
            case Facebook:
                isNoFill = code == 1000;
                break;
            case Admob:
                isNoFill = code == 2;
                break;
            default:
                break;
        }

        return isNoFill;
    }

    /**
     * The balancer check comes first, so an exhausted count returns false even for a ready ad,
     * without looking up the key. An ad that is not ready returns false and uses up no show.
     */
    public boolean showInterstitial(long key, boolean checkingBalancer) {
        boolean isShown = false;

        if (checkingBalancer && !shouldShowInlineAd()) {
            return isShown;
        }

        if (!loadedAds.containsKey(key)) {
            return isShown;
        }

        Object obj = loadedAds.get(key);

        if (obj == null) {
            return isShown;
        }

        if (obj instanceof com.facebook.ads.InterstitialAd) {

            com.facebook.ads.InterstitialAd advertisement = (com.facebook.ads.InterstitialAd) obj;

            if (advertisement.c()) {
                advertisement.d();
                isShown = true;
            }
        } else if (obj instanceof InterstitialAd) {
            InterstitialAd adItem = (InterstitialAd) obj;
            if (adItem.isLoaded()) {
                adItem.show();
                isShown = true;
            }
        } else if (obj instanceof com.amazon.device.ads.InterstitialAd) {
            com.amazon.device.ads.InterstitialAd adItem = (com.amazon.device.ads.InterstitialAd) obj;
            if (adItem.isReady()) {
                adItem.showAd();
                isShown = true;
            }
        }

        // Decrements only when balancing was requested and the ad was really shown.
        if (checkingBalancer) {
            decrementInlineCount(isShown);
        }

        return isShown;
    }

    /**
     * Any purchase at all turns ads off.
     */
    public boolean adsEnabled() {
        return !ProductList.hasAnyPurchase(this.activity);
    }

    /**
     * Falls back to Facebook when no provider has been stored.
     */
    public AdProvider getCurrentAd() {
        return AdProvider.fromIndex(PreferenceHelper.readInt(activity, currentStockKey,
                AdProvider.Facebook.ordinal()));
    }
}
