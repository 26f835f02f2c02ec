/*
 * Forwards a released Back key to the dialog's cancel callback and returns false, so the key is
 * not consumed and the dialog's normal Back handling still runs.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DriverDialogKeyListener implements DialogInterface.OnKeyListener
{
	final SelectDriverDialog dialog;


	DriverDialogKeyListener(SelectDriverDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				if (event.getAction() == KeyEvent.ACTION_UP && this.dialog.cancelCallback != null)
				{
					this.dialog.cancelCallback.onCancel(dialog);
				}
				break;
		}

		return false;
	}
}
