/*
 * Full-screen dialog that hosts one PreviewView, created in the constructor, for the dialog's
 * whole life. showPreview shows the dialog before loading, so on the first show onCreate sets the
 * view as content before the load starts.
 */
package com.soldarix.contents.impl.picture;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.R;

/**
 * PreviewDialog
 * Show picture as a preview screen
 */
public class PreviewDialog extends BaseDialog {

    private PreviewView previewView;

    private Activity ownerActivity;

    private PreviewListener listener;

    public PreviewDialog(Activity activity, PreviewListener listener) {
        super(activity, R.style.full_screen_dialog);

        ownerActivity = activity;
        this.listener = listener;
        setOwnerActivity(ownerActivity);

        updateWidth();
    }

    private void updateWidth() {
        // The view is built once here, so each later showPreview reuses it and its listener.
        previewView = new PreviewView(ownerActivity, listener);
    }

    public void showPreview(Uri previewSource, PreviewSource previewType) {
        show();

        previewView.loadPreview(previewSource, previewType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(previewView);
    }

    @Override
    protected void onStart() {
        // fill available space
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Both dimensions are forced to fill the window each time the dialog starts.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    }

}
