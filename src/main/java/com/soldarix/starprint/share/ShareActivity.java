/*
 * Presents a share screen with Google+, Facebook, Twitter and mail buttons plus a done button.
 * Tapping a share button plays a scale animation on it, and ShareAnimationListener calls shareTo
 * when the animation ends. Mail shares at once. The other three first show an ExternalLinkDialog
 * whose action shares billingManager's web URL along with progressDialog. The progress dialog is
 * dismissed on back and on destroy, and is passed configuration changes. onStart and onStop call
 * s.a(this).a(this) and .b(this), printing any exception.
 */
package com.soldarix.starprint.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.a.c.a.s;
import com.soldarix.lib.share.ShareDialog;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.billing.MarketLink;
import com.soldarix.starprint.dialog.ExternalLinkDialog;
import com.soldarix.starprint.dialog.LinkCallback;

public class ShareActivity extends Activity implements View.OnClickListener
{
    /**
     * Set in onCreate; the share actions read its webUrl, so it must exist before any of them
     * runs.
     */
    MarketLink billingManager = null;
    /**
     * Read by the share actions and passed on to AppUtils; cleared by dismissProgressDialog.
     */
    ShareDialog progressDialog = null;
    /**
     * Loaded in onCreate and reused for every tap; while it is null, onShare does nothing.
     */
    private Animation scaleAnimation = null;
    
    /**
     * Dismisses the dialog and drops the reference only if one exists, so calls from both
     * onBackPressed and onDestroy are harmless.
     */
    private void dismissProgressDialog()
    {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
    /**
     * Receives the id of the tapped view from ShareAnimationListener after the animation ends.
     */
    final void shareTo(int target)
    {
        if(target == R.id.mail_share)
        {
            Analytics.trackShare(this, "GoogleMail");
            AppUtils.shareAppWithFriend(this);
        }
        else
        {
            // On the path from onClick, mail is handled above and each of the other three ids
            // matches one case below.
            LinkCallback askAction = null;
            switch (target)
            {
            case R.id.gplus_share:
                askAction = new GplusShareAction(this);
                break;
            case R.id.fb_share:
                askAction = new FacebookShareAction(this);
                break;
            case R.id.twitter_share:
                askAction = new TwitterShareAction(this);
                break;
            }
            // The chosen action goes to ExternalLinkDialog instead of running directly.
            ExternalLinkDialog dlg = new ExternalLinkDialog(this, askAction);
            dlg.show();
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        dismissProgressDialog();
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        // All four share buttons go through onShare's animation first; only the done button acts
        // immediately.
        switch (v.getId())
        {
        case R.id.gplus_share:
        case R.id.fb_share:
        case R.id.twitter_share:
        case R.id.mail_share:
            onShare(v);
            break;
        case R.id.done_button:
            finish();
            break;
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Only a dialog that is currently showing receives the new configuration.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.onConfigChanged(newConfig);
    }
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features once the
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog_layout);
        
        Context context = getApplicationContext();
        // Resolved here so that billingManager.webUrl is ready before any share action can run.
        billingManager = MarketLink.forCurrentApp(context);
        findViewById(R.id.gplus_share).setOnClickListener(this);
        findViewById(R.id.fb_share).setOnClickListener(this);
        findViewById(R.id.twitter_share).setOnClickListener(this);
        findViewById(R.id.mail_share).setOnClickListener(this);
        findViewById(R.id.done_button).setOnClickListener(this);
        // Loaded with the application context; this single animation instance is shared by every
        // button.
        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale);
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        dismissProgressDialog();
    }
    
    /**
     * Attaches a fresh listener carrying the tapped id, then starts the animation on that view;
     * the share itself happens only when the animation ends.
     */
    public void onShare(View target)
    {
        int viewId = target.getId();
        if(scaleAnimation != null)
        {
            scaleAnimation.setAnimationListener(new ShareAnimationListener(this, viewId));
            // Resets the shared animation so it can restart on this view. On Android, cancelling
            // an animation that is still running fires onAnimationEnd, here to the listener just
            // set.
            scaleAnimation.cancel();
            target.startAnimation(scaleAnimation);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        try
        {
            // Wrapped in try so any exception from this call is printed and onStart still
            // completes.
            s.a((Context)this).a(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        try
        {
            // Same guard as in onStart: a failure is printed and onStop still completes.
            s.a((Context)this).b(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
