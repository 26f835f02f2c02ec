/*
 * Dialog with a caption and three buttons, whose choice goes to a ThreeButtonListener. Caption and
 * button texts may be set at any time: each setter stores the value and updates the view once
 * onCreate has found the views. onCreate itself applies whatever values are stored. A click
 * dismisses the dialog first and then calls the listener method for that button.
 */
package com.soldarix.starprint.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.R;

public class ThreeButtonDialog extends BaseDialog implements OnClickListener {

    private static final String TAG = ThreeButtonDialog.class.getSimpleName();

    /**
     * Null until onCreate runs; the setters check for that.
     */
    private TextView captionView;
    
    private Button firstButton;
    
    private Button secondButton;
    
    private Button thirdButton;
    
    private ThreeButtonListener listener = null;
    
    private String caption = null;
    
    private String firstText = null;
    
    private String secondText = null;
    
    private String thirdText = null;

    public ThreeButtonDialog(Context context) {
        super(context);
    }
    
    public ThreeButtonDialog(Context context, ThreeButtonListener listener) {
        super(context);
        this.listener = listener;
    }
    
    /**
     * Skips a view that is not yet created or a null text, leaving the current label in place.
     */
    private void setButtonText(Button button, String text) {
        if (button != null && text != null) {
            button.setText(text);
        }
    }

    public void setListener(ThreeButtonListener listener) {
        this.listener = listener;
    }
    
    public void setCaption(String caption) {
        this.caption = caption;
        // Before onCreate captionView is null, so only the field is set and onCreate shows it
        // later.
        if (captionView != null && caption != null) {
            captionView.setText(caption);
        }
    }
    
    public void setFirstButtonText(String text) {
        firstText = text;
        setButtonText(firstButton, firstText);
    }
    
    public void setSecondButtonText(String text) {
        secondText = text;
        setButtonText(secondButton, secondText);
    }
    
    public void setThirdButtonText(String text) {
        thirdText = text;
        setButtonText(thirdButton, thirdText);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without a listener the click is only logged, after the dialog has already closed.
        if (listener == null) {
            Log.e(TAG, "Listener is null!");
            return;
        }
        switch(v.getId()) {
        case R.id.btn_first:
            listener.onFirstClick();
            break;
        case R.id.btn_second:
            listener.onSecondClick();
            break;
        case R.id.btn_third:
            listener.onThirdClick();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.three_button_confirm_dialog);

        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                android.R.drawable.ic_dialog_info);
        
        // Values set before creation are applied here. An unset caption or button text is passed
        // to setText as null.
        captionView = (TextView) findViewById(R.id.txv_caption);
        captionView.setText(caption);

        firstButton = (Button) findViewById(R.id.btn_first);
        secondButton = (Button) findViewById(R.id.btn_second);
        thirdButton = (Button) findViewById(R.id.btn_third);

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        
        firstButton.setText(firstText);
        secondButton.setText(secondText);
        thirdButton.setText(thirdText);
    }

}
