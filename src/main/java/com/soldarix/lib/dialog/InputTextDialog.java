/*
 * Text-entry dialog with OK, cancel and clear buttons that reports the trimmed input through a
 * TextInputListener. onCreate builds the layout and wires the views. onTextChanged keeps OK
 * enabled only while the trimmed text is non-empty. onClick passes the input to the listener on OK
 * when it differs from the initial text.
 */
package com.soldarix.lib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.soldarix.lib.IdRes;
import com.soldarix.lib.LayoutRes;

public class InputTextDialog extends BaseDialog implements TextWatcher,
		View.OnClickListener {

	private String initialText = "";
	private EditText editText;
	private TextInputListener listener;

	public InputTextDialog(Context context, String initialText) {
		super(context);
		this.initialText = initialText;
		// A null initial text becomes empty, so setSelection and the comparison in onClick never
		// see null.
		if (this.initialText == null) {
			this.initialText = "";
		}
	}

	private void setOkEnabled(boolean enable) {
		findViewById(IdRes.ok).setEnabled(enable);
	}

	private void initViews() {
		editText = (EditText) findViewById(IdRes.edit_text);
		// The watcher is attached before setText, so setting the initial text already decides
		// whether OK is enabled; an empty initial text leaves OK disabled.
		editText.addTextChangedListener(this);
		editText.setText(initialText);
		// set the cursor
		editText.setSelection(initialText.length());

		findViewById(IdRes.ok).setOnClickListener(this);
		findViewById(IdRes.cancel).setOnClickListener(this);
		findViewById(IdRes.clear).setOnClickListener(this);
	}

	private String getInput() {
		return editText.getText().toString().trim();
	}

	public void setListener(TextInputListener l) {
		this.listener = l;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.ok) {
			// The input is trimmed but initialText is not, so an unchanged initial text of "ab "
			// compares as "ab" and still reaches the listener; the dialog is dismissed in every
			// case.
			if (initialText != null && !initialText.equals(getInput())
					&& listener != null) {
				listener.onTextEntered(getInput());
			}
			dismiss();
		} else if (id == IdRes.cancel) {
			dismiss();
		} else if (id == IdRes.clear) {
			editText.setText("");
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(LayoutRes.input_text_dialog);
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				android.R.drawable.ic_dialog_info);
		initViews();
	}

	protected void onStart() {
		super.onStart();
		// Removed first so the watcher added in initViews is not registered twice.
		editText.removeTextChangedListener(this);
		editText.addTextChangedListener(this);
	}

	protected void onStop() {
		super.onStop();
		editText.removeTextChangedListener(this);
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (getInput() == null || getInput().trim().equals("")) {
			setOkEnabled(false);
		} else {
			setOkEnabled(true);
		}
	}
}
