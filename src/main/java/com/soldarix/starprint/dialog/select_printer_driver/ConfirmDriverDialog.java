/*
 * Asks the user to confirm a driver download and then shows progress until it ends. setDriver
 * should be called before show, since ConfirmShowListener reads the driver on show and starts a
 * DriverDownloadTask at once when it is null or not installed; otherwise the OK button starts one.
 * The task calls the listener's download in the background, then dismisses the dialog and reports
 * the result. The state field picks the layout whenever updateWidth runs.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.R;

import vn.soldarix.apf.sdk.PrintDevice;

/**
 * Dialog asking the user to confirm a driver download. While the download task runs the dialog shows a progress state.
 */
public class ConfirmDriverDialog extends BaseDialog implements View.OnClickListener {
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_PROCESSING = 2;
	public static final int STATE_IDLE = 0;

    private static final String STATE_KEY = "state";

    DriverConfirmListener listener = null;
    PrintDevice driver = null;
    int state = STATE_IDLE;
    
	public ConfirmDriverDialog(Context context, DriverConfirmListener callback) {
		super(context);
		this.listener = callback;
		setTitle(R.string.confirm_driver_download_title);
		setOnKeyListener(null);
	    
	    ConfirmShowListener showListener = new ConfirmShowListener(this);
		setOnShowListener(showListener);
	}

	/**
	 * Updates the dialog layout according to the current state.
	 */
	final void updateWidth() {
		View progressDialog = findViewById(R.id.drv_confirm_progress_container);
		View messageContainer = findViewById(R.id.drv_confirm_msg);
		View buttonPanel = findViewById(R.id.drv_confirm_buttons_panel);
		
		// Progress states hide the message and buttons and block cancelling, so back or an outside
		// touch can't close the dialog mid-download.
		switch (state) {
			// Falls through: processing only changes the progress label, then uses the downloading
			// layout.
			case STATE_PROCESSING:
				TextView label = (TextView)findViewById(R.id.drv_confirm_progress_msg);
				label.setText(R.string.common_text_processing);
				/* no break */
			case STATE_DOWNLOADING:
				setCancelable(false);
				setCanceledOnTouchOutside(false);

				messageContainer.setVisibility(View.GONE);
				buttonPanel.setVisibility(View.GONE);
				progressDialog.setVisibility(View.VISIBLE);
				break;
				
			default:
				// reset back for next use ...
				setCancelable(true);
				setCanceledOnTouchOutside(true);

				messageContainer.setVisibility(View.VISIBLE);
				buttonPanel.setVisibility(View.VISIBLE);
				progressDialog.setVisibility(View.GONE);
		}		
	}

	public void setDriver(PrintDevice selected) {
		driver = selected;
	}

	public void setTitleVisible(boolean visible) {
		// The no-title feature only applies if it is requested before the content view is set, so
		// call this before the dialog is first shown.
		if (visible == false) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}		
	}

	public void setState(int state) {
		this.state = state;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_drv_confirm_ok:
				// Hiding the buttons first means a second tap can't start another task.
				state = STATE_DOWNLOADING;
				updateWidth();
			    
			    new DriverDownloadTask(this).executeParallel(new Void[0]);
				break;
				
			case R.id.btn_drv_confirm_cancel:
				dismiss();
				if (listener != null) {	// notify listener it's cancelled
					listener.onCancelRequested();
				}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, and the left icon can only be
		// set after it.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.confirm_update_driver_dialog);
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
		
		int[] clickable = {
			R.id.btn_drv_confirm_ok, R.id.btn_drv_confirm_cancel
		};
		for (int id : clickable) {
			findViewById(id).setOnClickListener(this);
		}

		/* initial values restored ? */
		if (savedInstanceState != null) {
			state = savedInstanceState.getInt(STATE_KEY);
		}
		
		updateWidth();
	}

}
