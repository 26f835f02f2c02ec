/*
 * Shows a rating screen with a store rate button, a Google +1 button and a Facebook like plugin.
 * onCreate wires the views and picks the store icon for the rate button. onResume builds the
 * GooglePlusShare helper once, then shows either the real +1 button or a placeholder depending on
 * whether Play Services returns an error dialog. It also reloads the like plugin every time. Taps
 * on the placeholder and confirmations from the like plugin both go through an ExternalLinkDialog
 * before anything happens.
 */
package com.soldarix.starprint.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.a.c.a.s;
import com.soldarix.lib.facebook.FBButton;
import com.soldarix.lib.facebook.Layout;
import com.soldarix.lib.facebook.PluginParams;
import com.soldarix.lib.share.GooglePlusShare;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.billing.MarketLink;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.dialog.ExternalLinkDialog;

public class VoteActivity extends Activity implements View.OnClickListener
{
    /**
     * Created lazily in the first onResume and kept across later resumes; onBackPressed and
     * onDestroy call disconnect on it, so they depend on onResume having run.
     */
    private GooglePlusShare plusOneHelper;
    /**
     * Package-visible so LikeConfirmAction can open its login dialog.
     */
    FBButton likeButton = null;
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The like button is released only on this back path, not in onDestroy.
        plusOneHelper.disconnect();
        if(likeButton != null)
            likeButton.release();
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.done_button:
            finish();
            break;
        case R.id.btn_vote:
            // Records the rate event under the current store's name before the store page is
            // opened.
            Analytics.trackRate(this, StoreProducts.currentStore.toString());
            boolean openedRateDlg = AppUtils.openOwnMarketPage(this);
            // Saves under the key pRDR, in default shared preferences, whether the store page was
            // opened.
            SharedPrefs.putDefault(getApplicationContext(), "pRDR", Boolean.valueOf(openedRateDlg));
            break;
        case R.id.plus_one_button_dummy:
            // An exception while creating or showing the dialog is ignored, so the tap has no
            // effect.
            try
            {
                ExternalLinkDialog dlg = new ExternalLinkDialog(this, new PlusOneAction(this));
                dlg.show();
            }
            catch (Exception e)
            {
            }
            break;
        }
    }
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vote_dialog_layout);
        likeButton = (FBButton)findViewById(R.id.btn_facebook_like);
        
        findViewById(R.id.plus_one_button_dummy).setOnClickListener(this);
        likeButton = (FBButton)findViewById(R.id.btn_facebook_like);
        findViewById(R.id.done_button).setOnClickListener(this);
        TextView tv = (TextView)findViewById(R.id.tv_msg);
        // The message text is built from vote_title together with the app's name.
        tv.setText(AppUtils.getStringWithAppName(this, R.string.vote_title));
        tv = (TextView)findViewById(R.id.btn_vote);
        
        // Stays 0 for any store not listed below, and the compound-drawable call treats 0 as no
        // icon.
        int resId = 0;
        switch (StoreProducts.currentStore)
        {
        case AMAZON:
            resId = R.drawable.ic_amazon;
            break;
        case GOOGLE_PLAY:
            resId = R.drawable.ic_play_store;
            break;
        case KDDI_AU:
            resId = R.drawable.ic_au_one;
            break;
        }
        tv.setOnClickListener(this);
        // The store icon goes in the top slot, above the button text.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        plusOneHelper.disconnect();
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        Context context = getApplicationContext();
        MarketLink manager = MarketLink.forCurrentApp(context);
        View plusOneButton = findViewById(R.id.plus_one_button);
        // Built only once, so later resumes keep the same helper, button and URL.
        if(plusOneHelper == null)
        {
            plusOneHelper = new GooglePlusShare(context);
            plusOneHelper.setPlusOneButton(plusOneButton);
            plusOneHelper.setUrl(manager.webUrl);
        }
        // A null error dialog means Play Services is usable: the real +1 button is shown, the
        // placeholder is hidden and the count is refreshed. Otherwise only the real button is
        // hidden, and the placeholder keeps its visibility from the layout.
        if(plusOneHelper.getPlayServicesErrorDialog(this, 0) == null)
        {
            plusOneButton.setVisibility(View.VISIBLE);
            findViewById(R.id.plus_one_button_dummy).setVisibility(View.GONE);
            plusOneHelper.refreshPlusOneButton();
        }
        else
            plusOneButton.setVisibility(View.GONE);
        // Runs on every resume: the like plugin is reloaded with the Facebook page address in
        // box-count layout and gets a new confirm listener each time.
        PluginParams params = new PluginParams();
        params.href = "https://www.facebook.com/ExampleApp";
        params.layout = Layout.box_count;
        likeButton.loadPlugin(params);
        likeButton.setConfirmListener(new FacebookLikeListener(this));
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
