package com.soldarix.starprint.dialog.select_printer_driver;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the driver list by name as the user types in the filter box. An empty text restores
 * the full list.
 */
class DriverFilterWatcher implements TextWatcher
{
	final SelectDriverDialog dialog;

	DriverFilterWatcher(SelectDriverDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable text)
	{
		// The adapter is set in initViews before this watcher is attached to the filter box.
		dialog.driverAdapter.getFilter().filter(text.toString());
	}
}
