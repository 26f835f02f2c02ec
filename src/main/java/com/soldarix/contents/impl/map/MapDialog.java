/*
 * Full-screen dialog that shows a web map and turns it into an image file. The web clients toggle
 * print and loading state as pages load. Print starts ProcessingTask, which hides map controls,
 * waits, then calls startCapture. CaptureMapTask then calls captureBitmap and saveMapImage, which
 * share the bitmap field. The result reaches the caller through the callback.
 */
package com.soldarix.contents.impl.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.soldarix.contents.impl.webpage.WebPageFileCallback;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.image.BitmapUtils;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;
import com.soldarix.starprint.StorageUtils;
import com.soldarix.starprint.dialog.ProgressDialog2;

import java.io.File;

import vn.soldarix.apf.sdk.ApfManager;

@SuppressLint("SetJavaScriptEnabled")
public class MapDialog extends BaseDialog implements View.OnClickListener {
	private static final String TAG = MapDialog.class.getSimpleName();

	WebView webView;
	Button printButton;
	/**
	 * True after a load error until the next page starts; while true, a finished load leaves print
	 * disabled.
	 */
	boolean loadFailed;

	CaptureMapTask captureTask = null;
	/**
	 * Filled by captureBitmap and released by saveMapImage, so each save needs a fresh capture.
	 */
	private Bitmap bitmap = null;
	private String initialUrl = null;
	// internal vars
	Context context;
	WebPageFileCallback callback;
	/**
	 * Set only when capturing throws an Error, such as running out of memory; never reset within
	 * this dialog.
	 */
	boolean captureFailed = false;

	public MapDialog(Context context, String url, WebPageFileCallback callback) {
		super(context, R.style.full_screen_dialog);
		setTitle(R.string.content_maps);
		this.context = context;
		this.callback = callback;
		initialUrl = url;

		setOnCancelListener(new MapDialogCancelListener(this));
	}

	private void initWebView() {
		// Minimum scale together with wide viewport and overview mode makes the page start zoomed
		// out to fit.
		webView.setInitialScale(1);

		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setDomStorageEnabled(true);
		// Devices whose manufacturer string contains "Amazon" get a fixed user agent string in
		// place of the default.
		if (Build.MANUFACTURER.contains("Amazon")) {
			String userAgent = "Mozilla/5.0 (Linux; U; Android 2.3.4; en-us; Kindle Fire Build/GINGERBREAD) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Safari/533.1";
			settings.setUserAgentString(userAgent);
		}

		webView.setWebChromeClient(new MapChromeClient(this));
		webView.setWebViewClient(new MapWebViewClient(this));
		webView.loadUrl(initialUrl);
		// Print stays disabled until MapChromeClient sees the load reach 100 percent without
		// error.
		printButton.setEnabled(false);
	}

	final void showLoading() {
		Resources res = context.getResources();
		ProgressDialog2.showProgress(context, res.getString(R.string.common_text_loading), false, true);
	}

	final void hideLoading() {
		ProgressDialog2.dismissProgress();
	}

	final void startCapture() {
		// A zero height means nothing has rendered yet, so no capture task is started.
		if (webView.getContentHeight() <= 0) {
			LogUtil.logError(TAG, "Content is empty!");
		} else {
			captureTask = new CaptureMapTask(this);
			captureTask.executeParallel();
		}
	}

	final void captureBitmap() {
		try {

			// Make sure will draw all the item.
			webView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int measuredWidth = webView.getMeasuredWidth();
			int measuredHeight = webView.getMeasuredHeight();
			// Laying out at the measured size lets draw cover the whole page, not just the visible
			// area.
			webView.layout(0, 0, measuredWidth, measuredHeight);
			webView.setDrawingCacheEnabled(true);
			webView.buildDrawingCache();

			// ARGB_8888 takes 4 bytes per pixel, so a 1080 by 3000 page needs about 13 MB; an
			// OutOfMemoryError lands in the Error branch.
			bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			webView.draw(canvas);
			bitmap = BitmapUtils.cropBottom(bitmap, 50, -1, 10, true);
			LogUtil.logDebug(TAG, "Result w = " + bitmap.getWidth() + ", h = " + bitmap.getHeight());
		} catch (Exception e) {
			LogUtil.logError(TAG, "Failed to capture map!", e);
		} catch (Error e) {
			LogUtil.logError(TAG, "Error while capturing map!", e);
			captureFailed = true;
		}
	}

	final void hideMapControls() {
		// FIXME: this method is Google maps specific.
		if (initialUrl != null && initialUrl.contains("google.")) {
			// Search bar
			String code = "javascript:document.getElementsByClassName(\"ml-floating-searchbox-parent\")[0].style.display=\"none\";";
			// A javascript: URL runs the script in the loaded page instead of navigating away.
			webView.loadUrl(code);

			// Directions
			code = "javascript:document.getElementById(\"ml-directions-fab-outer\").style.visibility=\"hidden\";";
			webView.loadUrl(code);

			// My location
			code = "javascript:document.getElementById(\"ml-my-location-fab-outer\").style.visibility=\"hidden\";";
			webView.loadUrl(code);
		}
	}

	final File saveMapImage() {
		try {
			String destDir = StorageUtils.getTempSubDir(context, "web");
			// The image is written as JPEG at quality 90 into the "web" temp subfolder.
			String path = ApfManager.saveBitmap(bitmap, destDir, null, Bitmap.CompressFormat.JPEG, 90);
			return new File(path);
		} catch (Exception e) {
			LogUtil.logError(TAG, "Failed to save map image!", e);
		} catch (Error e) {
			LogUtil.logError(TAG, "Error while saving map image!", e);
		} finally {
			// Runs on success and failure alike; the inner catch also covers a null bitmap when
			// capture never produced one.
			try {
				bitmap.recycle();
				bitmap = null;
			} catch (Exception e) {
				// do nothing
			}
			webView.destroyDrawingCache();
		}
		return null;
	}

	@Override
	protected void setupBackKey() {
		// do nothing
	}

	public String updateWidth() {
		// Returns the WebView's current URL, which CapturedFileCallback keeps for reopening.
		return webView.getUrl();
	}

	@Override
	public void onBackPressed() {
		// On a google.com/maps page, back closes the dialog instead of stepping through map
		// history.
		if (webView.getUrl() != null && webView.getUrl().contains("://www.google.com/maps")) {
			dismiss();
		} else if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;
			case R.id.btn_print_webpage:
				// Print does not capture at once; ProcessingTask hides controls and waits before
				// startCapture.
				new ProcessingTask(this).executeParallel();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps_layout);

		Button cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		printButton = (Button) findViewById(R.id.btn_print_webpage);
		printButton.setOnClickListener(this);
		printButton.setEnabled(false);

		webView = (WebView) findViewById(R.id.webView);
		// Cookies are enabled before initWebView loads the first URL.
		CookieManager.getInstance().setAcceptCookie(true);
		initWebView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Applied on every start so the dialog fills the screen.
		setHeight(LayoutParams.MATCH_PARENT);
		setWidth(LayoutParams.MATCH_PARENT);
	}
}
