/*
 * Lets the user pick a picture from a gallery app, preview it full-screen and optionally hand it
 * to an external photo editor, then reports the outcome to the content listener. onCreateContent
 * starts a GET_CONTENT request, and onActivityResult routes that result and the editor's result by
 * request code. openPreview shows the chosen URI in a single lazily created PreviewDialog, whose
 * buttons call back through PreviewListener. editedPath is the shared state: it is set by an
 * editor result or by confirming the preview, cleared by onStart, and returned as both title and
 * description.
 */
package com.soldarix.contents.impl.picture;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.AppUtils;
import com.soldarix.lib.views.ToastUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.billing.ProductList;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.billing.StoreType;
import com.soldarix.starprint.dialog.ConfirmDialog;

import java.io.File;

public class PicturePreviewContent extends BaseContent implements OnCancelListener, PreviewListener {
    static final String TAG = PicturePreviewContent.class.getSimpleName();

    /**
     * The three status values are only compared with each other; anything but STATUS_OK makes
     * onEditRequest show the install prompt.
     */
    private static final int STATUS_OK = 256;

    private static final int STATUS_NO_MODULE = 257;

    private static final int STATUS_BAD_SIGNATURE = 258;

    private ConfirmDialog installDialog;

    // Temp Store Edited Image Path
    private String editedPath = null;

    // Use Preview Dialog instead of Activity
    protected PreviewDialog previewDialog;

    protected int galleryRequestCode = 2;

    protected int editRequestCode = 13;

    public PicturePreviewContent(ContentInfo contentInfo, Activity activity,
            ContentListener contentListener) {
        super(contentInfo, activity, contentListener);
    }

    /**
     * Reopens the preview on the last edited or confirmed path and returns whether there was one,
     * so after onStart it does nothing.
     */
    private boolean showEditedImage() {
        boolean result = false;

        if (editedPath != null) {
            openPreview(Uri.fromFile(new File(editedPath)), PreviewSource.PREVIEW_GALLERY);

            result = true;
        }

        return result;
    }

    private int checkEditorModule() {
        int result = STATUS_OK;

        // The module is checked only for these two stores; under any other store the result stays
        // STATUS_OK.
        if (StoreProducts.currentStore == StoreType.GOOGLE_PLAY
                || StoreProducts.currentStore == StoreType.AMAZON) {

            if (!AppUtils.isPackageInstalled(activity, "com.soldarix.photoeditor")) {
                LogUtil.logDebug(TAG, "Module is not installed");
                result = STATUS_NO_MODULE;
            } else {
                // Besides being installed, the editor must be signed with the same certificate as
                // this app, otherwise STATUS_BAD_SIGNATURE is returned.
                if (activity.getPackageManager().checkSignatures("com.soldarix.photoeditor",
                        activity.getPackageName()) != PackageManager.SIGNATURE_MATCH) {

                    LogUtil.logDebug(TAG, "Signature is not same!");
                    result = STATUS_BAD_SIGNATURE;
                }
            }
        }

        return result;
    }

    private void showInstallPrompt() {
        LogUtil.logDebug(TAG, "Show popup install image decoration");

        // The dialog is built once and reused on later prompts.
        if (installDialog == null) {
            installDialog = new ConfirmDialog(activity,
                    activity.getString(R.string.content_idecor_install_confirm),
                    new MarketInstallListener(this));
        }
        if (!installDialog.isShowing()) {
            installDialog.dismiss();
        }

        installDialog.show();
    }

    @Override
    // Re-select button click
    public void onReselect() {
        // Re-select restarts the pick flow, which subclasses such as CameraPreviewContent override
        // to capture a new photo.
        onCreateContent();
    }

    protected void handlePickResult(Intent data) {
        // A RESULT_OK without data only logs; the preview is not opened.
        if (data == null) {
            LogUtil.logInfo(TAG, "Intent result data is null!");
        } else {
            openPreview(data.getData(), PreviewSource.PREVIEW_GALLERY);
        }
    }

    protected void openPreview(Uri previewSource, PreviewSource previewType) {
        // One dialog is created on first use and kept; its cancel listener is this object, so
        // cancelling it calls notifyExit.
        if (previewDialog == null) {
            previewDialog = new PreviewDialog(activity, this);
            previewDialog.setOnCancelListener(this);
        }

        previewDialog.showPreview(previewSource, previewType);
    }

    @Override
    public void onEditRequest(String uri) {
        if ((StoreProducts.currentStore == StoreType.GOOGLE_PLAY)
                || (StoreProducts.currentStore == StoreType.AMAZON)) {

            final int status = checkEditorModule();
            if (status != STATUS_OK) {
                showInstallPrompt();
                return;
            }
        }

        final Bundle paras = new Bundle();

        // IDecor is premium checking
        paras.putBoolean("sp.photo_editor.is_premium", ProductList.hasAnyPurchase(activity));

        // Image decoration start
        final Intent intent = new Intent("com.soldarix.starprint.action.photo_editor.OPEN");
        intent.putExtras(paras);
        intent.setType("text/*");

        // startActivityForResult throws when no app handles the editor action; that is only
        // logged.
        try {
            // IDecor input image path
            intent.putExtra("sp.photo_editor.uri", uri);

            activity.startActivityForResult(intent, editRequestCode);
        } catch (Exception e) {
            LogUtil.logError(TAG, "Can not found image decoration module.");
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean ret = false;

        // For editor results, RESULT_OK with a non-null path stores it and reopens the preview on
        // it but still returns false, while RESULT_CANCELED exits and returns true. Other result
        // codes return false.
        if (requestCode == editRequestCode) {
            LogUtil.logDebug(TAG, "Return request edit photo, result code: " + resultCode);

            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data.hasExtra("sp.photo_editor.uri")) {
                        final String resultPath = data.getStringExtra("sp.photo_editor.uri");
                        if (resultPath == null) {
                            // Image processing fail
                            LogUtil.logError(TAG, "Image processing fail.");
                        } else {
                            // Store path of edited image
                            editedPath = resultPath;

                            showEditedImage();
                        }
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    // User cancel this get-content intent
                    notifyExit();

                    ret = true;
                    break;
            }
        } else {
            // For pick results, RESULT_OK goes to handlePickResult and cancel exits, both
            // returning true; other request codes are left unhandled.
            if (requestCode == galleryRequestCode) {
                switch (resultCode) {
                    case (Activity.RESULT_OK):
                        handlePickResult(data);
                        ret = true;
                        break;
                    case (Activity.RESULT_CANCELED):
                        // User cancel get-content intent
                        notifyExit();
                        ret = true;
                        break;
                }
            }
        }

        return ret;
    }

    @Override
    public void onCreateContent() {
        try {
            final Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");

            activity.startActivityForResult(intent, galleryRequestCode);
        } catch (Exception e) {
            LogUtil.logException(e);
            ToastUtils.showToast(activity, R.string.msg_err_no_gallery_app, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onReopenContent() {
        showEditedImage();
    }

    @Override
    public void onCloseRequest() {
        // dismiss does not fire the dialog's OnCancelListener, so closing with the cancel button
        // does not call notifyExit, unlike cancelling the dialog, for example with Back.
        previewDialog.dismiss();
    }

    @Override
    public void onConfirm(String previewPicturePath) {
        previewDialog.dismiss();

        // A null path only closes the dialog; notifyEnter is sent only with a path, which is kept
        // in editedPath.
        if (previewPicturePath != null) {
            if (!previewPicturePath.equals(editedPath)) {
                editedPath = previewPicturePath;
            }

            notifyEnter();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        notifyExit();
    }

    @Override
    public String getTitle() {
        return editedPath;
    }

    @Override
    public String getDescription() {
        return editedPath;
    }

    @Override
    public void onStart() {
        // Clearing the path makes a later onReopenContent a no-op and leaves title and description
        // null until a new picture is confirmed or edited.
        editedPath = null;
    }
}
