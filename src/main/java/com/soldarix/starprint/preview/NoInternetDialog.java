/*
 * Confirm dialog that shows the no-internet message with a single OK button relabelled to enable
 * internet; the cancel button is hidden, and the listener passed in goes to ConfirmDialog.
 */
package com.soldarix.starprint.preview;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ConfirmDialog;
import com.soldarix.starprint.dialog.ConfirmListener;

public class NoInternetDialog extends ConfirmDialog {

    protected Context context;

    /**
     * @param context
     * @param l
     *            confirm listener
     */
    public NoInternetDialog(Context context, ConfirmListener l) {
        super(context, R.string.online_render_no_internet_msg, l);
        this.context = context;
        setOnCancelListener(null);
    }

    @Override
    protected void setupWindowFeatures() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOkText(R.string.label_enable_internet);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Hidden here, after super.onStart, leaving OK as the only button.
        findViewById(R.id.cancel).setVisibility(View.GONE);
    }

}
