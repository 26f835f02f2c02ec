/*
 * Keeps at most one progress dialog through the static instance field. Every overload of
 * showProgress starts with the two-argument one. That method returns the showing instance as is,
 * or replaces it with a new dialog that it shows. Each overload then applies its cancel settings
 * to whatever instance came back. dismissProgress closes and forgets the instance, and onStart
 * copies the stored message into the layout.
 */
package com.soldarix.starprint.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.R;

public class ProgressDialog2 extends BaseDialog {
    
    public ProgressDialog2(Context context) {
        super(context);
    }
    
    /**
     * Shared by all callers; it holds the latest dialog created by showProgress and is reset to
     * null by dismissProgress.
     */
    private static ProgressDialog2 instance;
    
    private String message = null;
    
    public static ProgressDialog2 showProgress(Context context, String message) {
        ProgressDialog2 current = instance;
        // If a dialog is already showing, it is returned unchanged and the new message is not
        // applied.
        if (current == null || !current.isShowing()) {
            if (current != null) {
                current.dismiss();
            }
            current = new ProgressDialog2(context);
            // A null or empty message leaves the field null, so onStart hides the text view.
            if (!TextUtils.isEmpty(message)) {
                current.setMessage(message);
            }
            instance = current;
            instance.show();
        }
        return instance;
    }
    
    public static ProgressDialog2 showProgress(Context context, String message,
            boolean cancelOnTouch) {
        ProgressDialog2 current = showProgress(context, message);
        current.setCanceledOnTouchOutside(cancelOnTouch);
        current.setCancelable(true);
        return current;
    }
    
    public static ProgressDialog2
            showProgress(Context context, String message, boolean cancelOnTouch,
                    DialogInterface.OnDismissListener onCancel) {
        ProgressDialog2 current = showProgress(context, message);
        current.setCanceledOnTouchOutside(cancelOnTouch);
        current.setCancelable(true);
        // This listener runs on any dismiss, including one from dismissProgress, not only on a
        // cancel.
        current.setOnDismissListener(onCancel);
        return current;
    }
    
    public static ProgressDialog2
            showProgress(Context context, String message, boolean cancelOnTouch,
                    boolean backDismiss) {
        ProgressDialog2 current = showProgress(context, message);
        current.setCanceledOnTouchOutside(cancelOnTouch);
        current.setCancelable(backDismiss);
        if (!backDismiss) {
            current.setOnKeyListener(null);
        }
        return current;
    }
    
    public static void dismissProgress() {
        try {
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
            }
            instance = null;
        } catch (Exception ex) {
        }
    }
    
    /**
     * Only stored here; the text view picks it up in onStart.
     */
    public void setMessage(String message) {
        this.message = message;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_layout);
        View root = findViewById(R.id.root);
        root.setBackgroundColor(Color.WHITE);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txv = (TextView) findViewById(R.id.progress_msg);
        if (message != null) {
            txv.setText(message);
            txv.setVisibility(View.VISIBLE);
        } else {
            txv.setText("");
            txv.setVisibility(View.GONE);
        }
    }
}
