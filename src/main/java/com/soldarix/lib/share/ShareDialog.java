/*
 * Shows a network's web share page inside a dialog: a colored header with icon, title and close
 * button above a WebView that loads the share URL for the given link. The type value picks the row
 * in styles, PAGE_URL_MARKERS and SHARE_URL_PREFIXES, so it must be TYPE_GOOGLE_PLUS,
 * TYPE_FACEBOOK or TYPE_TWITTER. ShareWebViewClient calls showProgress and updateWidth as pages
 * load and closes the dialog when a marker URL appears, while BackKeyListener and
 * CloseClickListener close it on user action.
 */
package com.soldarix.lib.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldarix.lib.DrawableRes;
import com.soldarix.lib.IdRes;
import com.soldarix.lib.LayoutRes;
import com.soldarix.lib.StringResources;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.dialog.ProgressDialog2;
import com.soldarix.lib.log.LogUtil;

/**
 * Dialog for loading share URLs according to the social network type
 *
 */
public class ShareDialog extends BaseDialog  {
	
	protected final static String TAG = ShareDialog.class.getSimpleName();
	
    public static final int TYPE_GOOGLE_PLUS = 0;
    public static final int TYPE_FACEBOOK = 1;
    public static final int TYPE_TWITTER = 2;
    
    /**
     * One row per type: drawable id, title string id, and an opaque ARGB color used as the
     * background of both the header and the content layout.
     */
    private static final int[][] styles =  {
    	{ 
			DrawableRes.ic_gplus_share,
			StringResources.share_title_gplus,
			0xffd34836
    	},
    	{
			DrawableRes.ic_facebook_share,
			StringResources.share_title_fb, 
			0xff3b5998
    	},
    	{
			DrawableRes.ic_twitter_dialog,
			StringResources.share_title_twitter,
			0xff00adef
    	}};
    
    /**
     * Substrings that ShareWebViewClient looks for in each started page's URL; a match counts as a
     * completed share and closes the dialog.
     */
    static final String[][] PAGE_URL_MARKERS = {
    	{"plus.google.com/app/basic/stream", "plus.google.com/up/apppromo"},
    	{"facebook.com/story.php"},
    	{"twitter.com/intent/tweet/complete"}
    };
    /**
     * The link is appended to these prefixes as given, so it must already be URL-encoded if it
     * holds characters such as & or #.
     */
    private static final String[] SHARE_URL_PREFIXES = {
    	"https://plus.google.com/share?url=",
    	"https://www.facebook.com/sharer/sharer.php?u=",
    	"https://twitter.com/share?url="
    };
    
    private final static LinearLayout.LayoutParams LAYOUT_MATCH_PARAMS = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    
    int type = -1;
    WebView webView;
    
    private LinearLayout contentLayout;
    private FrameLayout webContainer;
    private RelativeLayout headerLayout;
    private ProgressDialog2 progressDialog;
    
    Context context = null;
    
    private String text = null;

    public ShareDialog(Context context, int type, String link) {
    	
    	super (context);
        this.context = context;
        this.type = type;
        this.text = link;
    }

    private void buildHeader() {
    	
    	// headerLayout is still null here, so inflate gets no parent and returns the inflated root
    	// itself, which must be a RelativeLayout. contentLayout must already exist, since its
    	// background is set below.
    	headerLayout = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutRes.share_twitter_layout, headerLayout, true);
    	((ImageView)headerLayout.findViewById(IdRes.share_icon)).setImageResource(styles[type][0]);
    	((TextView)headerLayout.findViewById(IdRes.share_title)).setText(styles[type][1]);
    	((ImageButton)headerLayout.findViewById(IdRes.share_close)).setOnClickListener(new CloseClickListener(this));
    	headerLayout.setBackgroundColor(styles[type][2]);
    	contentLayout.setBackgroundColor(styles[type][2]);
    }
    
    private void adjustWindowSize() {
    	
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        
        // Leaves a margin around the dialog: on a 1080 by 1920 display the window becomes 1060 by
        // 1850 pixels, shifted 15 pixels along y.
        final int width = display.getWidth() - 20; 
        
        params.height = display.getHeight() - 70;
        params.width = width;
        params.y = 15;
        getWindow().setAttributes(params);
    }
    
    @SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
    	
		LinearLayout webWrapper = new LinearLayout(context);
		
        webView = new WebView(context);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new ShareWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setUserAgentString(
				"Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 " +
				"(KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        webView.loadUrl(SHARE_URL_PREFIXES[type] + text);
        
        webView.setLayoutParams(LAYOUT_MATCH_PARAMS);
        webView.setVisibility(View.VISIBLE);
        
        // The 3-pixel padding lets the colored content background show as a border around the
        // page.
        webWrapper.setPadding(3, 3, 3, 3);
        webWrapper.addView(webView);
        
        webContainer.addView(webWrapper);
	}

    
    @Override
	public void onConfigChanged(Configuration newConfig) {
		super.onConfigChanged(newConfig);
		// always adjust size on config changes (new config - new display size)
		adjustWindowSize();
	}
    
    /**
	 *  Displays the progress dialog
	 */
	protected void showProgress(String msg) {
		
		// onPageStarted calls this for every page, so an already visible dialog is kept instead of
		// stacking a new one; a hidden leftover instance is dismissed and replaced.
		if (progressDialog != null && progressDialog.isShowing()) 
		{
			return;
		}
		
		if (progressDialog != null) 
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		progressDialog = new ProgressDialog2(context);
		// Back on the progress dialog stops loading and closes the whole share dialog, not just
		// the progress.
		progressDialog.setOnKeyListener(new BackKeyListener(this));
		if (msg != null && !msg.trim().equals("")) {
			progressDialog.setMessage(msg);
		}
		progressDialog.show();
	}
    
    /**
     * Dismisses the progress dialog
     */
	protected void updateWidth() {
		// Can be called when no progress dialog exists, in which case it only clears the field; an
		// exception from dismiss is logged rather than thrown.
		try 
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			progressDialog = null;
		} 
		catch (Exception e) {
			LogUtil.logError(TAG, e);
		}
	}
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must come before any content is added, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Both containers are created before buildHeader and setupWebView, which fill and color
        // them.
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        webContainer = new FrameLayout(context);
        
        // Build the dialog
        buildHeader();
        setupWebView();
        
        // The header gets a fixed height of 60 pixels; the web container takes the rest.
        contentLayout.addView(headerLayout, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 60));
        contentLayout.addView(webContainer, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.MATCH_PARENT));
        
        addContentView(contentLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        adjustWindowSize();
    }
}
