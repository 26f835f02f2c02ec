package com.soldarix.contents.impl.calendar;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Android Calendar Dialog. Implements the UI of date range picker.
 */
public class CalendarDialog extends BaseDialog implements View.OnClickListener {
	/**
	 * Holds the currently chosen start and end dates. Either may be null. The range is handed to
	 * rangeListener only after it has been checked.
	 */
	private static final String TAG = CalendarDialog.class.getSimpleName();

	private TextView fromView;
	private TextView toView;
	Date startDate;
	Date endDate;
	private DateSetListener dateSetListener;

	private RangeListener rangeListener;

	public CalendarDialog(Context context, RangeListener rangeListener) {
		super(context);
		this.fromView = null;
		this.toView = null;
		this.startDate = null;
		this.endDate = null;
		this.dateSetListener = new DateSetListener(this);
		this.rangeListener = null;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.gray_black);
		setContentView(R.layout.calendar_select_range_layout);
		// The listener is stored before initViews, so it is set before any click can reach
		// onClick.
		this.rangeListener = rangeListener;
		initViews(context);
	}

	/**
	 * Initialize UI views
	 * 
	 * @param context The Context
	 */
	private void initViews(Context context) {
		// Fast way for setting OnClickListeners
		int[] ids = new int[] { R.id.idDateFrom, R.id.idDateTo, R.id.btnPrint, R.id.btnAutoPick,
				R.id.btnCancel };
		// All five ids must exist in calendar_select_range_layout. A missing one makes
		// findViewById return null, and this line throws.
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}

		fromView = (TextView) findViewById(R.id.txtDateFrom);
		toView = (TextView) findViewById(R.id.txtDateTo);

		// Uses the last saved range. When nothing was saved, both ends are today at 00:00.
		Date[] range = CalendarUtils.loadSavedRange(context);
		startDate = range[0];
		endDate = range[1];
		updateDateLabels(context);
	}

	/**
	 * Updates labels in UI with saved dates
	 * 
	 * @param context Given context for output format
	 */
	void updateDateLabels(Context context) {
		fromView.setText(CalendarUtils.formatDate(context, startDate));
		toView.setText(CalendarUtils.formatDate(context, endDate));
	}

	@Override
	public void onClick(View v) {
		Context context;
		switch (v.getId()) {
		case R.id.btnCancel:
			// The dialog is dismissed before onCancel is called, so the listener always sees it
			// closed.
			dismiss();
			// User cancelled
			if (rangeListener != null) {
				rangeListener.onCancel();
			}
			break;

		case R.id.idDateFrom:
		case R.id.idDateTo:
			// Show Date picker for given Date label
			pickDate(v.getId());
			break;

		case R.id.btnAutoPick:
			context = getContext();

			// Resolve range options from resources
			String[] values = context.getResources().getStringArray(R.array.calendar_autopick_range);
			final ArrayList<String> options = new ArrayList<String>();
			for (final String value : values) {
				options.add(value);
			}

			// Show options
			(new AutoPickDialog(this, context, options)).show();
			break;

		case R.id.btnPrint:
			context = getContext();
			// Both dates must be set, and start must not be after end. Equal instants are allowed.
			boolean dateValid = startDate != null && endDate != null &&
					startDate.getTime() <= endDate.getTime();
			if (dateValid) {
				LogUtil.logDebug(TAG, "Date start: " + CalendarUtils.formatDate(context, startDate));
				LogUtil.logDebug(TAG, "Date end: " + CalendarUtils.formatDate(context, endDate));

				// Save used range locally
				CalendarUtils.saveRange(context, startDate, endDate);

				// Submit the range to the Content and perform processing
				dismiss();
				// The range is saved before the dialog is dismissed, so the next dialog opens with
				// it even if the listener fails.
				if (rangeListener != null) {
					rangeListener.onRangeSelected(startDate, endDate);
				}
			} else { // Invalid case
				try {
					CharSequence message = context.getString(R.string.msg_err_calendar_invalid_date);
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			}
			break;
		}
	}

	/**
	 * Show date picker for given dateField (From or To). The result will be set
	 * to the given field in case of valid data. Otherwise, Toast will be shown
	 * as reject action.
	 * 
	 * @param dateField The target date field ({@code R.id.idDateFrom} or
	 *            {@code R.id.idDateTo})
	 */
	private void pickDate(int dateField) {
		// Resolve current selection
		Date readFrom = null;
		switch (dateField) {
		case R.id.idDateFrom:
			readFrom = startDate;
			break;

		case R.id.idDateTo:
			readFrom = endDate;
			break;
		}

		// No picker is shown for a field whose date is null.
		if (readFrom != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(readFrom);

			// Create dialog and show result to proper field
			TitledDatePickerDialog picker = new TitledDatePickerDialog(this, getContext(),
					dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));

			// Save target date field Id
			dateSetListener.targetField = dateField;
			// targetField is set before the picker is shown, so DateSetListener knows which date
			// the result belongs to.
			picker.show();
		}
	}

	final void applyAutoPick(int rangeIndex) {
		LogUtil.logDebug(TAG, "Auto pick selected item: " + rangeIndex);
		Date[] range = null;
		switch (rangeIndex) {
		// These indices must follow the order of R.array.calendar_autopick_range. Case 0 is today's
		// whole day, 00:00 to the next 00:00. Any other index leaves both dates unchanged.
		case 0:
			range = CalendarUtils.dayRange(null, 1);
			break;

		case 1:
			range = CalendarUtils.weekRange(null);
			break;

		case 2:
			range = CalendarUtils.monthRange(null);
			break;

		case 3:
			range = CalendarUtils.dayRange(null, 3);
			break;

		case 4:
			range = CalendarUtils.dayRange(null, 7);
			break;

		case 5:
			range = CalendarUtils.dayRange(null, 30);
			break;
		}

		// The labels are refreshed only when an index matched.
		if (range != null) {
			startDate = range[0];
			endDate = range[1];
			updateDateLabels(getContext());
		}
	}

	@Override
	protected void onStart() {
		// Do nothing
	}
}
