/*
 * Progress dialog with an optional message, kept as one shared instance through the static show
 * and dismissCurrent methods. show reuses the current dialog while it is showing and otherwise
 * replaces it. Any exception is swallowed, so callers may get null or a dialog that did not show.
 */
package com.soldarix.lib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.soldarix.lib.DrawableRes;
import com.soldarix.lib.IdRes;
import com.soldarix.lib.LayoutRes;

public class ProgressDialog2 extends BaseDialog {
	private String message = null;

	private static ProgressDialog2 current;

	public ProgressDialog2(Context context) {
		super(context);
	}

	public static ProgressDialog2 show(Context context, int msgId) {
		return show(context, context.getString(msgId));
	}

	public static ProgressDialog2 show(Context context, String msg) {
		try {
			if (current != null && current.isShowing()) {
				return current;
			}
			if (current != null) {
				current.dismiss();
				current = null;
			}
			current = new ProgressDialog2(context);
			current.setCancelable(true);
			// A null or blank message leaves the field null, so onStart hides the text view.
			if (msg != null && !msg.trim().equals("")) {
				current.setMessage(msg);
			}
			current.show();
		} catch (Exception e) { 
			/* silently fail */
		}
		return current;
	}

	public static void dismissCurrent() {
		try {
			if (current != null && current.isShowing()) {
				current.dismiss();
			}
			current = null;
		} catch (Exception e) {
			/* silently fail */
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(LayoutRes.progress_dialog_layout);
		findViewById(IdRes.progress_layout).setBackgroundResource(DrawableRes.progress_bar_border_bg);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Set after super.onStart, so wrap-content replaces the width chosen by
		// BaseDialog.updateWidth.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView textMessage = (TextView) findViewById(IdRes.msg);
		// Checked on every start, so a message set before showing is applied at that point.
		if (message != null) {
			textMessage.setText(message); 
			textMessage.setVisibility(View.VISIBLE);
		} else {
			textMessage.setText("");
			textMessage.setVisibility(View.GONE);
		}
	}
}
