/*
 * Drive content source. onCreateContent checks the network and starts login through a shared
 * AuthSession and an AuthController, and onActivityResult forwards request code 3 back to that
 * controller. onAuthResult then builds a Drive service and opens a DocumentBrowserDialog whose
 * FileDownloadListener records the picked file and calls notifyEnter. onReopenContent reshows the
 * existing browser when there is one. onStart discards the browser, while onStop only hides it.
 */
package com.soldarix.contents.impl.gdrive;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.services.drive.Drive;
import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.lib.auth.AuthController;
import com.soldarix.lib.auth.AuthListener;
import com.soldarix.lib.auth.AuthSession;
import com.soldarix.lib.auth.util.AuthScopes;
import com.soldarix.lib.filecache.DriveHelper;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.net.NetworkUtils;
import com.soldarix.starprint.R;

public class GDriveContent extends BaseContent implements AuthListener {
    static final String TAG = GDriveContent.class.getSimpleName();
    String filePath = null;
    String fileName = null;
    AuthController loginHelper = null;
    DocumentBrowserDialog browserDialog = null;
    private Drive credential = null;

    public GDriveContent(ContentInfo contentInfo, Activity activity, ContentListener contentListener) {
        super(contentInfo, activity, contentListener);
    }

    private void startLogin() {
        LogUtil.logDebug(TAG, "Start login ...");
        AuthSession session = AuthSession.getInstance();
        session.configure(AuthScopes.driveTypeCode(), AuthScopes.driveScopes(), 0);
        // Request code 3 must match the case handled in onActivityResult, or the login result
        // never reaches loginHelper.
        session.setRequestCode(3);
        if (loginHelper == null) {
            // Created once and reused on later logins, and also used by SwitchUserClickListener.
            loginHelper = new AuthController(activity, this);
        }
        loginHelper.start(session);
    }

    @Override
    public void onAuthResult(Credential result) {
        // A new auth result replaces a showing browser, and its folder history is lost with it.
        if (browserDialog != null && browserDialog.isShowing()) {
            browserDialog.dismiss();
            browserDialog = null;
        }
        if (result == null) {
            int resId = R.string.msg_err_mail_login_fail;
            showToast(activity.getString(resId), Toast.LENGTH_LONG);
            LogUtil.logInfo(TAG, "GDC: Failed to get credential!");
        } else {
            LogUtil.logInfo(TAG, "GDC: Login success ...");
            /** build drive service and pass it to the browser ... */
            credential = DriveHelper.buildDriveService(result);
            browserDialog = new DocumentBrowserDialog(activity, credential, new FileDownloadListener(this));
            /** show multiple accounts feature */
            AuthSession session = AuthSession.getInstance();
            if (session.hasMultipleAccounts(activity)) {
                // Set before show() so the dialog's onCreate adds the button.
                browserDialog.setExtraButton(R.string.label_switch_accounts,
                        new SwitchUserClickListener(this));
            }
            /** set account name as title */
            String accName = session.getSavedEmail(activity, session.getClientName());
            if (!TextUtils.isEmpty(accName)) {
                browserDialog.setTitle(accName);
            }
            LogUtil.logDebug(TAG, "accName: " + accName);
            browserDialog.show();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = true;
        /** log debug */
        LogUtil.logDebug(TAG, "onActivityResult: reqCode = " + requestCode + " --> " + resultCode);
        switch (requestCode) {
            // Returns true for request code 3 whether or not a helper existed to forward it to,
            // and false for every other code.
            case 3:
                if (loginHelper != null) {
                    loginHelper.forwardActivityResult(requestCode, resultCode, data);
                }
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onCreateContent() {
        // Without a network the same login-failure message is shown and login is skipped.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            int resId = R.string.msg_err_mail_login_fail;
            showToast(activity.getString(resId), Toast.LENGTH_LONG);
            LogUtil.logInfo(TAG, "GDC: no network connection!");
        } else {
            startLogin();
        }
    }

    @Override
    public void onReopenContent() {
        // Reopening reshows the existing browser, whose onStart returns to the folder of the last
        // picked file. Only without a browser does it log in again.
        if (browserDialog == null) {
            onCreateContent();
        } else {
            browserDialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dismisses, releases and drops any browser, so the next reopen goes through login again.
        // onStop only dismisses.
        if (browserDialog != null) {
            browserDialog.dismiss();
            browserDialog.release();
            browserDialog = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (browserDialog != null) {
            browserDialog.dismiss();
        }
    }

    @Override
    public String getTitle() {
        // The local download path, while getDescription returns the Drive path from the path bar;
        // both are set by FileDownloadListener.
        return filePath;
    }

    @Override
    public String getDescription() {
        return fileName;
    }

}
