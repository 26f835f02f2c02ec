/*
 * Drives the login dialog from its web view's page events: a page start shows the spinner, a page
 * finish hides it and reveals the web view, and a load error reports a FacebookError and dismisses
 * the dialog. Reaching the close_popup page while darkMode is 0 completes the listener with a null
 * bundle and dismisses. All state is shared through the dialog's fields closed, cancelled,
 * darkMode, container, webView and listener, which this client reads and writes directly. Once
 * closed is set, later URL loads are swallowed and page events no longer touch the views.
 */
package com.soldarix.lib.facebook;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldarix.lib.log.LogUtil;

/**
 * Web view client of the login dialog.
 */
class FacebookWebViewClient extends WebViewClient {
    private final LoginDialog dialog;

    /**
     * Constructor.
     * 
     * @param dialog <code>LoginDialog</code>
     */
    FacebookWebViewClient(final LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        LogUtil.logDebug(LoginDialog.TAG, "onPageFinished-url:" + url);

        // hide spinner once a webpage is loaded
        this.dialog.showSpinner(false);

        // Once webview is loaded, set the container background
        // to be transparent
        if (!this.dialog.closed) {
            // Skipped once the dialog is closed, so an error-dismissed dialog is not revealed
            // again.
            this.dialog.container.setBackgroundColor(Color.TRANSPARENT);

            // Make the webview visible now that the container has its final background color
            this.dialog.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        LogUtil.logDebug(LoginDialog.TAG, "onPageStarted-url: " + url);
        super.onPageStarted(view, url, favicon);
        if (!this.dialog.closed) {
            // The close check applies only when darkMode is 0; with any other value the URL counts
            // as an ordinary page and the spinner is shown.
            if (this.dialog.darkMode == 0 && url.indexOf("plugins/close_popup.php") != -1) {
                // the close popup page finishes the dialog
                this.dialog.listener.onComplete((Bundle) null);
                this.dialog.showSpinner(false);
                this.dialog.dismiss();
            } else {
                // The spinner stays visible until onPageFinished hides it.
                this.dialog.showSpinner(true);
            }
        }
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description,
            final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.logError(LoginDialog.TAG, "onReceivedError->errorCode=" + errorCode + ", description=" + description);
        LogUtil.logError(LoginDialog.TAG, "onReceivedError->failingUrl=" + failingUrl);
        // Nothing is reported once the dialog is cancelled; setting closed makes later page
        // callbacks leave the views alone and block further loads.
        if (!this.dialog.cancelled) {
            this.dialog.closed = true;
            this.dialog.showSpinner(false);
            this.dialog.listener.onError(new FacebookError(description, errorCode, failingUrl));
            this.dialog.dismiss();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        boolean result = true;
        LogUtil.logDebug(LoginDialog.TAG, "shouldOverrideUrlLoading-url: " + url);
        if (this.dialog.closed) {
            // Returning true stops the web view from loading anything after the dialog is closed.
            return true;
        }

        if (this.dialog.darkMode == 0 && url.indexOf("plugins/close_popup.php") != -1) {
            // the close popup page finishes the dialog
            this.dialog.listener.onComplete((Bundle) null);
            this.dialog.showSpinner(false);
            this.dialog.dismiss();
        } else {
            // Otherwise the default WebViewClient decision applies, which lets the web view load
            // the URL itself.
            result = super.shouldOverrideUrlLoading(view, url);
        }

        return result;
    }

}
