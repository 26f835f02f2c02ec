/*
 * Full-screen browser used to pick and capture a web page. The URL field, the bookmark dialog and
 * followed links load pages into the WebView, and the print button turns the shown page into a
 * JPEG file. onCreate inflates the layout and updateWidth wires up the views, settings and
 * clients, and onStart then loads the initial URL. Printing either runs a matching NavigationEntry
 * first or starts WebPageLoadTask. captureWebpage fills capturedBitmap, which saveCapture writes
 * and recycles, so saveCapture needs captureWebpage to run first.
 */
package com.soldarix.contents.impl.webpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.soldarix.lib.image.BitmapUtils;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.views.ToastHelper;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.StorageUtils;
import com.soldarix.starprint.dialog.ProgressDialog2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.soldarix.apf.sdk.ApfManager;

/**
 * The webpage dialog
 * 
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebPageDialog extends BaseDialog implements View.OnClickListener,
		OnUrlSelectedListener {

	static final String TAG = WebPageDialog.class.getSimpleName();

	Context context;

	private BookmarkDialog bookmarkDialog;

	protected WebView webView;

	Button printButton = null;

	/**
	 * When true, WebPageViewClient sends non-file links to another app instead of loading them
	 * here.
	 */
	protected boolean loadFinished = false;

	TextView titleView;

	EditText urlEdit;

	ProgressBar progressBar;

	protected String currentUrl;

	private String initialUrl = null;

	/**
	 * The app name followed by "@", placed in front of every title shown in titleView.
	 */
	String titlePrefix = null;

	private final String FILE_URL_PREFIX = "file:///";

	private final String HTTP_URL_PREFIX = "http://";

	private final String HTTPS_URL_PREFIX = "https://";

	NavigationClient client;

	private List<NavigationEntry> defaultEntries = new ArrayList<NavigationEntry>();

	WebPageFileCallback callback;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Parent context
	 * @param callback
	 *            Callback if something had happened
	 */
	public WebPageDialog(Context context, WebPageFileCallback callback) {
		this(context, null, callback);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Parent context
	 * @param url
	 *            Starting URL
	 * @param callback
	 *            Callback if something had happened
	 */
	public WebPageDialog(Context context, String url,
			WebPageFileCallback callback) {
		super(context, R.style.full_screen_dialog);
		this.context = context;
		this.callback = callback;
		initialUrl = url;
		titlePrefix = context.getString(R.string.app_name) + "@";
		// The single default entry carries a script that dispatches a click on the page element
		// with id print. updateWidth hands these entries to the client through addEntries.
		defaultEntries
				.add(new NavigationEntry(
						"http://map.yahoo.co.jp/maps",
						"javascript:var clickEvent = document.createEvent('MouseEvents'); clickEvent.initEvent('click',true ,true ); document.getElementById('print').dispatchEvent(clickEvent);",
						"http://maps.loco.yahoo.co.jp/print"));
	}

	@Override
	public void onUrlSelected(String url) {
		// LoadBookmarksTask passes null when no bookmarks could be loaded; in that case only a
		// toast is shown.
		if (url == null) {
			Toast.makeText(context, context.getString(R.string.msg_no_bookmark),
					Toast.LENGTH_SHORT).show();
		} else {
			loadUrl(url);
		}
	}

	/**
	 * Left empty; back presses are handled in onBackPressed.
	 */
	@Override
	protected void setupBackKey() {
	}

	protected void onPageReady() {
	}

	/**
	 * Load web page content
	 * 
	 * @param url
	 */
	public void loadUrl(String url) {
		// currentUrl is set even when url is null, which clears it. Only a non-null URL is loaded
		// and enables printing.
		currentUrl = url;
		if (url != null) {
			webView.loadUrl(url);
			urlEdit.setText(url);
			printButton.setEnabled(true);
		}
	}

	/**
	 * Initializes the views and the web view
	 */
	protected void updateWidth() {
		bookmarkDialog = new BookmarkDialog(context, this);
		titleView = (TextView) findViewById(R.id.url_link);
		titleView.setText(titlePrefix);
		progressBar = (ProgressBar) findViewById(R.id.prg_loading);
		progressBar.setMax(100);
		urlEdit = (EditText) findViewById(R.id.url_edittext);
		webView = (WebView) findViewById(R.id.webview);
		// An initial scale of 1 percent, together with the wide viewport and overview mode, shows
		// pages zoomed out to fit the width.
		webView.setInitialScale(1);
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebPageChromeClient(this));
		client = new WebPageViewClient(this, webView);
		// Entries are copied into the client here, so entries added to defaultEntries afterwards
		// are not seen by it.
		client.addEntries(defaultEntries);
		webView.setWebViewClient(client);
		urlEdit.setOnEditorActionListener(new EditorActionHandler(this));
		findViewById(R.id.btn_go).setOnClickListener(this);
		findViewById(R.id.btn_bookmark).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		printButton = (Button) findViewById(R.id.btn_print_webpage);
		printButton.setOnClickListener(this);
		printButton.setEnabled(false);
	}

	/**
	 * Gets current loaded URL
	 * 
	 * @return URL
	 */
	public String getCurrentUrl() {
		return currentUrl;
	}

	void submitUrl() {
		String urlString = urlEdit.getEditableText().toString();
		if (urlString != null && !urlString.trim().equals("")
				&& urlString.indexOf(HTTP_URL_PREFIX) < 0
				&& urlString.indexOf(HTTPS_URL_PREFIX) < 0) {
			urlString = AppUtils.buildSearchUrl(getContext(), urlString);
		}
		loadUrl(urlString);
		currentUrl = urlString;
	}

	WebPageLoadTask captureTask = null;

	void printWebpage() {
		if (currentUrl == null || currentUrl.trim().equals("")) {
			ToastHelper.show(context, R.string.msg_err_print_webpage,
					Toast.LENGTH_LONG);
			return;
		}
		// A page whose content height is still zero is not printed, and no progress dialog
		// appears.
		if (webView.getContentHeight() > 0) {
			ProgressDialog2.showProgress(context, context
					.getString(R.string.common_text_processing), false,
					new WebPageDismissListener(this));
			// When an entry matches, its script runs first. WebPageViewClient.onPageLoaded calls
			// this method again once the entry's finish page has loaded. Otherwise WebPageLoadTask
			// starts right away.
			if (!client.loadMatchingEntry()) {
				captureTask = new WebPageLoadTask(this);
				captureTask.executeParallel();
			}
		}
	}

	private Bitmap capturedBitmap = null;

	boolean captureFailed = false;

	final void captureWebpage() {
		try {
			// Measuring with UNSPECIFIED lets the WebView report its full content size. Laying it
			// out at that size makes draw cover the whole page rather than only the visible part.
			webView.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			final int webviewWidth = webView.getMeasuredWidth();
			final int webviewHeight = webView.getMeasuredHeight();
			LogUtil.logDebug(TAG, "Web w = " + webviewWidth + ", h = "
					+ webviewHeight);
			webView.layout(0, 0, webviewWidth, webviewHeight);
			webView.setDrawingCacheEnabled(true);
			webView.buildDrawingCache();
			// ARGB_8888 costs 4 bytes per pixel, so a 1080 x 8000 page needs about 34.6 MB. An
			// OutOfMemoryError here lands in the Error branch and sets captureFailed.
			capturedBitmap = Bitmap.createBitmap(webviewWidth, webviewHeight,
					Bitmap.Config.ARGB_8888);
			Canvas bigcanvas = new Canvas(capturedBitmap);
			webView.draw(bigcanvas);
			final int MARGIN_BOTTOM = 50;
			capturedBitmap = BitmapUtils.cropBottom(capturedBitmap,
					MARGIN_BOTTOM, Color.WHITE, 10, true);
			LogUtil.logDebug(TAG, "Result w = " + capturedBitmap.getWidth()
					+ ", h = " + capturedBitmap.getHeight());
		} catch (Exception e) {
			LogUtil.logError(TAG, "Failed to capture webpage!", e);
		} catch (Error err) {
			LogUtil.logError(TAG, "Error while capturing webpage!", err);
			captureFailed = true;
		}
	}

	File saveCapture() {
		String filePath = null;
		File file = null;
		try {
			// A null temp dir returns null at once, but the finally block still recycles the
			// bitmap.
			String dir = StorageUtils.getTempSubDir(context, "web");
			if (dir == null) {
				return file;
			}
			filePath = ApfManager.saveBitmap(capturedBitmap, dir, null,
					Bitmap.CompressFormat.JPEG, 90);
			file = new File(filePath);
		} catch (Exception e) {
			LogUtil.logError(TAG, "Failed to save web!", e);
		} catch (Error err) {
			LogUtil.logError(TAG, "Error saving web!", err);
		} finally {
			try {
				// The bitmap and the drawing cache are dropped whether or not saving worked, so
				// each save needs a fresh captureWebpage call.
				capturedBitmap.recycle();
				capturedBitmap = null;
				webView.destroyDrawingCache();
			} catch (Exception e) {
			}
		}
		return file;
	}
	
	private void release() {
		context = null;
		bookmarkDialog = null;
		client = null;
		captureTask = null;
		// The clients are detached before the page is stopped and blanked, so those last loads
		// send no callbacks into this dialog's cleared fields.
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.stopLoading();
		webView.loadUrl("about:blank");
		webView.removeAllViews();
		webView.destroy();
		webView = null;
	}
	
	@Override
	public void onBackPressed() {
		// Back steps through the WebView's history first and closes the dialog only when there is
		// no history left.
		if(webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();	
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			this.dismiss();
			break;

		case R.id.btn_print_webpage:
			printWebpage();
			break;

		case R.id.btn_bookmark:
			if (bookmarkDialog != null) {
				bookmarkDialog = null;
			}
			// A new BookmarkDialog is built on each press, with this dialog as its listener.
			bookmarkDialog = new BookmarkDialog(context, this);
			bookmarkDialog.show();
			break;

		case R.id.btn_go:
			// Empty text is ignored here. The keyboard Go action, by contrast, submits it anyway.
			if (!TextUtils.isEmpty(urlEdit.getEditableText().toString())) {
				submitUrl();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logDebug(TAG, "onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webpage_layout);
		updateWidth();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		release();
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		// This runs on every start, so returning to the dialog reloads the initial URL. With a
		// null initial URL nothing loads and currentUrl is reset to null.
		loadUrl(initialUrl);
	}
}
