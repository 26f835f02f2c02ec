/*
 * Shows a screen of community buttons for rating the app, mailing a friend and sharing on
 * Facebook, Google+ and Twitter. The views are rewired in initViews on every resume. A tap on any
 * button except close first plays one shared scale animation; its listener then calls
 * handleShareClick. handleShareClick either acts at once or opens an ExternalLinkDialog with a
 * per-network LinkCallback. Those callbacks read billingManager.webUrl and progressDialog from
 * this activity, so both fields are shared state. releaseResources tears the helpers down on back
 * press and on destroy.
 */
package com.soldarix.contents.impl.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.soldarix.lib.facebook.FBButton;
import com.soldarix.lib.facebook.Layout;
import com.soldarix.lib.facebook.PluginParams;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.share.GooglePlusShare;
import com.soldarix.lib.share.ShareDialog;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.billing.MarketLink;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.dialog.ExternalLinkDialog;
import com.soldarix.starprint.dialog.LinkCallback;

public class CommunityActivity extends Activity implements View.OnClickListener {

    private final String logTag = CommunityActivity.class.getSimpleName();

    /**
     * Passed to the AppUtils share calls by the share callbacks and sent configuration changes
     * while showing; releaseResources dismisses it and nulls the field.
     */
    ShareDialog progressDialog = null;

    /**
     * Supplies webUrl, the link used by the +1 button and by the Facebook, Google+ and Twitter
     * share callbacks.
     */
    MarketLink billingManager = null;
    /**
     * One animation instance serves every button; after releaseResources it is null, and then taps
     * on any button other than close do nothing.
     */
    private Animation clickAnimation = null;
    FBButton likeButton = null;
    private GooglePlusShare plusOneHelper = null;

    /**
     * Each helper is released once and its field nulled, so the second call that comes from
     * onBackPressed followed by onDestroy finds every field null and does nothing.
     */
    private void releaseResources() {
    	if(this.clickAnimation != null) {
    		clickAnimation.cancel();
    		clickAnimation = null;
    	}

    	if(plusOneHelper != null) {
    		plusOneHelper.disconnect();
    		plusOneHelper = null;
    	}
        if(likeButton != null)
        {
            likeButton.release();
            likeButton = null;
        }
    	if(progressDialog != null) {
    		progressDialog.dismiss();
    		progressDialog = null;
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_layout);
        setTitle(R.string.content_fanpage);
        billingManager = MarketLink.forCurrentApp(this.getApplicationContext());
        clickAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.scale);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	initViews();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The local copy keeps the lock and the calls on one dialog object even if the field is
        // reassigned meanwhile; the change is forwarded only while the dialog is showing.
        if(progressDialog != null) {
        	final ShareDialog d = progressDialog;
        	synchronized (d) {
	        	if(d.isShowing()) {
	        		d.onConfigChanged(newConfig);
	        	}
			}
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only logs share results other than RESULT_OK for three request codes; every result,
    	// matched or not, still reaches super.
    	switch(requestCode) {
    	case 10:
    		if(resultCode != RESULT_OK) {
    			LogUtil.logError(logTag, "Can not share to Twitter native app.");
    		}
    		break;
    	case 8:
    		if(resultCode != RESULT_OK) {
    			LogUtil.logError(logTag, "Can not share to facebook native app.");
    		}
    		break;
    	case 9:
    		if(resultCode != RESULT_OK) {
    			LogUtil.logError(logTag, "Can not share to g+ native app.");
    		}
    		break;
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on each resume. It sets listeners on all nine buttons again, picks the review icon for
     * the current store and builds the +1 helper only once. It also reloads the like plugin.
     */
    private void initViews() {

    	final Context context = this.getApplicationContext();

    	int resId = 0;
    	final int btnIds[] = new int[] {
    			R.id.btn_review,
    			R.id.btn_mail_share,
    			R.id.btn_facebook_dumy,
    			R.id.btn_facebook_share,
    			R.id.btn_google_vote,
    			R.id.btn_gplus_share,
    			R.id.btn_twitter_tweet,
    			R.id.btn_twitter_share,
    			R.id.btn_community_close
    	};

    	for(final int id : btnIds) {
    		findViewById(id).setOnClickListener(this);
    	}

    	// For a store not listed here, resId stays 0, and passing 0 leaves the review button with
    	// no top icon.
    	switch (StoreProducts.currentStore) {
		case GOOGLE_PLAY: {
			resId = R.drawable.ic_play_store;
			break;
		}
		case KDDI_AU: {
			resId = R.drawable.ic_au_one;
			break;
		}
		case AMAZON: {
			resId = R.drawable.ic_amazon;
			break;
		}
		}

    	TextView reviewButton = (TextView)findViewById(R.id.btn_review);
    	reviewButton.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);

    	// prepare google plus share
    	final View googlePlusButton = findViewById(R.id.plus_one_button);
    	// Kept across resumes so the +1 helper is not rebuilt each time; after releaseResources
    	// nulls it, the next resume creates a fresh one.
    	if(plusOneHelper == null) {
    		plusOneHelper = new GooglePlusShare(context);
    		plusOneHelper.setPlusOneButton(googlePlusButton);
    		plusOneHelper.setUrl(this.billingManager.webUrl);
    	}

    	// decide which button to show, use plus one button first.
    	boolean playServicesAvailable = plusOneHelper.getPlayServicesErrorDialog(this, 0) == null;
    	// A null error dialog means Play services are usable, so the +1 button replaces the vote
    	// button; otherwise only the +1 button is hidden and the vote button stays visible.
    	if( playServicesAvailable) {
    		googlePlusButton.setVisibility(View.VISIBLE);
    		findViewById(R.id.btn_google_vote).setVisibility(View.GONE);
    		plusOneHelper.refreshPlusOneButton();
    	}
    	else {
    		googlePlusButton.setVisibility(View.GONE);
    	}
        // The like box is loaded again on every resume. Its confirm listener goes through the link
        // dialog before LikeDialogCallback asks for login.
        likeButton = (FBButton) findViewById(R.id.btn_facebook_like);
        PluginParams params = new PluginParams();
        params.href = "https://www.facebook.com/ExampleApp.Android";
        params.layout = Layout.box_count;
        params.width = 450;
        params.height = 21;
        likeButton.loadPlugin(params);
    	likeButton.setConfirmListener(new FacebookLikeListener(this));

    }

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	releaseResources();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	releaseResources();
    }


    @Override
    public void onClick(View view) {
    	final int viewid = view.getId();
    	// Close finishes at once. Any other button plays the press animation, and its action
    	// starts from ShareButtonAnimationListener when the animation ends.
    	if(viewid != R.id.btn_community_close)
    	{
    		if(clickAnimation != null) {
        		clickAnimation.setAnimationListener(new ShareButtonAnimationListener(this, viewid));
        		// Stops a run still in progress, which may be on another button, before starting
        		// the animation on the tapped view.
        		clickAnimation.cancel();
        		view.startAnimation(clickAnimation);
        	}
    	}
    	else {
    		this.finish();
    	}
    }

    // ==========================================================

    void showActionDialog(LinkCallback cb) {
    	// Any exception from building or showing the dialog is dropped, so the tap simply has no
    	// visible result.
    	try {
    		new ExternalLinkDialog(this, cb).show();
    	}
    	catch(Exception ex) {
    		// ignore
    	}
    }

    /**
     * Called when the press animation ends. Network buttons go through the link confirmation
     * dialog, while review and mail act at once. The Google+ ids share one callback, and so do the
     * Twitter ids.
     */
    void handleShareClick(int id) {
    	switch(id) {
		case R.id.btn_facebook_share: {
			showActionDialog(new FacebookShareCallback(this));
			break;
		}
		case R.id.btn_facebook_dumy: {
			showActionDialog(new FacebookDummyCallback(this));
			break;
		}
		case R.id.btn_gplus_share:
		case R.id.btn_google_vote: {
			showActionDialog(new GooglePlusShareCallback(this));
			break;
		}
		case R.id.btn_twitter_tweet:
		case R.id.btn_twitter_share: {
			showActionDialog(new TwitterShareCallback(this));
			break;
		}
		case R.id.btn_review: {
            Analytics.trackRate(this, StoreProducts.currentStore.toString());
			// request review
			boolean requestedReview = AppUtils.openOwnMarketPage(this);
            // Saves under the key pRDR whether the market page could be opened.
            SharedPrefs.putDefault(this.getApplicationContext(), "pRDR", requestedReview);
			break;
		}
		case R.id.btn_mail_share: {
            AppUtils.shareAppWithFriend(this);
            Analytics.trackShare(this, "GoogleMail");
			break;
		}
		}
    }
}
