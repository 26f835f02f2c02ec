/*
 * Two-button confirmation dialog that reports the user's choice to a ConfirmListener. The
 * constructor stores the message and registers a ConfirmCancelListener, so every cancel path ends
 * in listener.onCancel. The OK button dismisses the dialog and calls listener.onOk. The message
 * and the optional button labels are applied in onStart, so setOkText and setCancelText must be
 * called before the dialog is shown.
 */
package com.soldarix.starprint.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.R;

public class ConfirmDialog extends BaseDialog implements OnClickListener{
    
    protected String okText;
    
    protected String cancelText;
    
    /**
     * May be null; every call on it here and in ConfirmCancelListener checks for null first.
     */
    protected ConfirmListener listener;
    
    protected String message;

    public ConfirmDialog(Context context, int resId, ConfirmListener listener) {
        this(context, context.getString(resId), listener);
    }
    
    public ConfirmDialog(Context context, String message, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        this.message = message;
        setOnCancelListener(new ConfirmCancelListener(this));
    }
    
    /**
     * Returns this so the label setters can be chained after construction.
     */
    public ConfirmDialog setOkText(int resId) {
        okText = getContext().getString(resId);
        return this;
    }
    
    public ConfirmDialog setCancelText(int resId) {
        cancelText = getContext().getString(resId);
        return this;
    }
    
    /**
     * Protected so subclasses can change the window features. onCreate calls it before
     * setContentView, while feature requests are still allowed.
     */
    protected void setupWindowFeatures() {
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, 
                android.R.drawable.ic_dialog_info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // cancel() reaches listener.onCancel through ConfirmCancelListener, so it is not
                // called a second time here.
                cancel();
                break;
            case R.id.ok:
                // dismiss does not fire the cancel listener, so OK produces only onOk and never
                // onCancel.
                dismiss();
                if (listener != null) {
                    listener.onOk();
                }
                break;
            default: 
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowFeatures();
        setContentView(R.layout.confirm_dialog); 
        setTitle(R.string.dialog_confirmation_title);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TextView txv = (TextView) findViewById(R.id.progress_msg);
        // A null message hides the message view altogether rather than showing empty text.
        if (message != null) {
            txv.setText(message);
            txv.setVisibility(View.VISIBLE);
        } else {
            txv.setVisibility(View.GONE);
        }
        if (okText != null) {
            Button okButton = (Button) findViewById(R.id.ok);
            okButton.setText(okText);
        }
        if (cancelText != null) {
            Button cancelButton = (Button) findViewById(R.id.cancel);
            cancelButton.setText(cancelText);
        }
    }

}
