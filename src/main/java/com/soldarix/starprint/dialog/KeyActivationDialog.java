/*
 * Dialog for entering a key into a GroupEditText and handing it to a KeyActivationListener.
 * initViews prefills the field and attaches a KeyTextChangeListener, which enables OK only for a
 * 20-character text. A tap on OK passes the text to the listener and closes the dialog.
 */
package com.soldarix.starprint.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.views.GroupEditText;
import com.soldarix.starprint.R;

public class KeyActivationDialog extends BaseDialog implements OnClickListener {
    
    /**
     * Length of target string.
     */
    private final int maxLength = 20;
    
    private String initialText;
    
    private GroupEditText editText;
    
    private KeyActivationListener listener;

    /**
     * A null serial becomes an empty string, so setText in initViews never receives null.
     */
    public KeyActivationDialog(Context context, String serial) {
        super(context);
        this.initialText = serial;
        if (this.initialText == null) {
            this.initialText = "";
        }
    }
    
    /**
     * Package-private so KeyTextChangeListener can call it. findViewById needs the layout that
     * onCreate sets.
     */
    void setOkEnabled(boolean enabled) {
        View button = findViewById(R.id.ok);
        button.setEnabled(enabled);
    }
    
    private void initViews() {
        View okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        editText = (GroupEditText) findViewById(R.id.edit_text);
        // The change listener is attached before the prefilled text is set, so any change event
        // that setText raises also runs the length check.
        editText.setOnTextChangeListener(new KeyTextChangeListener(this));
        editText.setText(initialText);
    }
    
    private String getInputText() {
        String input = editText.getText();
        return input;
    }
    
    public void setListener(KeyActivationListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ok:
                if (listener != null) {
                    String input = getInputText();
                    listener.onKeyEntered(input);
                }
                break;
            default: 
        }
        // The dialog closes on every click it handles, whether or not a listener is set.
        dismiss();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.key_activation_dialog);
        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, 
                android.R.drawable.ic_dialog_info);
        initViews();
    }
    
    @Override
    protected void onStart() {
        setWidth(-1);
    }

}
