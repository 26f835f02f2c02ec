/*
 * Dialog that finds printing drivers for a printer and installs the one the user picks. Showing it
 * starts a DriverSearchTask chosen by mode, whose results fill the expandable list. Tapping a
 * device dismisses when it matches the current driver, installs at once, or asks through
 * ConfirmDriverDialog first. The browser button hides this dialog and opens a DriverBrowser whose
 * maker choice starts a new search or a driver-less install. Helper classes in the package call
 * its package-private fields and methods.
 */
package com.soldarix.starprint.dialog.select_printer_driver;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintMode;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.util.AppUtils;
import com.soldarix.starprint.DebugDumper;
import com.soldarix.starprint.R;
import vn.soldarix.apf.sdk.ApfPackageInfo;
import vn.soldarix.apf.sdk.PrintDevice;

import java.util.Locale;

public class SelectDriverDialog extends BaseDialog
		implements
		DialogInterface.OnShowListener,
		View.OnClickListener,
		ExpandableListView.OnChildClickListener
{
	/**
	 * Default mode to search and select driver
	 */
	public static final int MODE_DEFAULT = 0;
	/**
	 * Driver selector is used for no-driver issue
	 */
	public static final int MODE_NO_DRIVER = 1;
	/**
	 * Starts no automatic search: onShow treats it like any unlisted mode.
	 */
	public static final int MODE_MANUAL = 2;
	/**
	 * View states for setViewState; DriverSearchTask passes the values 2 and 3 directly.
	 */
	private static final int STATE_LOADING = 0;
	private static final int STATE_ERROR = 1;
	private static final int STATE_CONTENT = 2;
	private static final int STATE_ERROR_CONTENT = 3;

	static final String LOG_TAG = SelectDriverDialog.class.getSimpleName();

	/**
	 * Package-private so the listener and task classes can read them; printerInfo may be null,
	 * which onShow and the browser listener check for.
	 */
	PrintingManager printingManager;
	OnlineDriver printerInfo;
	DialogInterface.OnCancelListener cancelCallback;
	/*
	 * Search printing driver task
	 */
	private DriverSearchTask searchTask;

	/**
	 * Driver handler
	 */
	private DriverInstallHandler driverInstaller;
	/**
	 * Driver list view
	 */
	ExpandableListView driverListView = null;
	/**
	 * Driver adapter
	 */
	DriverListAdapter driverAdapter = null;

	/**
	 * Read by onCreate to pick the message and by onShow to pick the search, so setMode must be
	 * called before those run.
	 */
	private int mode = MODE_DEFAULT;
	/**
	 * Driver browser widget
	 */
	DriverBrowser driverBrowser = null;
	/**
	 * Driver list header
	 */
	DriverListHeader driverListHeader = null;
	/**
	 * Driver filter input
	 */
	private EditText filterInput = null;
	/**
	 * Campaign TextView
	 */
	private TextView campaignView = null;
	/**
	 * Text change watcher
	 */
	private TextWatcher filterWatcher = new DriverFilterWatcher(this);

	/**
	 * When true, picking a device opens ConfirmDriverDialog instead of installing at once.
	 */
	private boolean confirmBeforeInstall = true;

	private DriverConfirmListener updateCallback = new DriverUpdateListener(this);

	/**
	 * Constructor
	 *
	 * @param context     Context
	 * @param printingMgr PrintingManager
	 * @param devInfo     OnlineDriver
	 */
	public SelectDriverDialog(Context context, PrintingManager printingMgr, OnlineDriver devInfo)
	{
		super(context);
		this.printingManager = printingMgr;
		this.printerInfo = devInfo;
		setOnKeyListener(new DriverDialogKeyListener(this));
		mode = MODE_DEFAULT;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.select_driver_dialog_layout);
		setTitle(R.string.select_driver_dialog_title);

		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_setting);

		Context c = getContext();
		String msg = c.getString(R.string.select_driver_dialog_msg);
		/*Add error message if driver not supported*/
		if (mode == MODE_NO_DRIVER)
		{
			// Puts the no-supported-printer text in front of the normal message, with one space
			// between them.
			msg = String.format(Locale.US, "%s %s", c.getString(R.string.select_driver_dialog_no_supported_prt), msg);
		}

		((TextView) findViewById(R.id.content_driver_dialog_textview)).setText(msg);

		// Runs after setContentView, since initViews looks up views in this layout.
		initViews(c);
	}

	@Override
	protected void onStart()
	{
	}

	/**
	 * Init views
	 */
	private void initViews(Context context)
	{
		driverListView = (ExpandableListView) findViewById(R.id.driver_exlistview);
		driverAdapter = new DriverListAdapter(this, context);
		driverListView.setAdapter(driverAdapter);
		driverListView.setOnChildClickListener(this);

		findViewById(R.id.driver_cancel_btn).setOnClickListener(this);

		((Button) findViewById(R.id.driver_browser_btn)).setOnClickListener(this);
		// campaignView is set before setViewState below, which changes its visibility.
		campaignView = (TextView) findViewById(R.id.campaign_textview);
		campaignView.setText(Html.fromHtml(context.getString(R.string.driver_campaign_get_printer_supported)));
		campaignView.setOnClickListener(this);
		// Starts in the error state until onShow begins a search; filterInput is still null here,
		// which setViewState tolerates.
		setViewState(STATE_ERROR);

		driverListHeader = (DriverListHeader) findViewById(R.id.driver_list_header);
		driverListHeader.setDriverAdapter(driverAdapter);

		filterInput = (EditText) findViewById(R.id.driver_filter_text);
		filterInput.addTextChangedListener(filterWatcher);

		// The search begins from onShow, once the dialog is visible.
		setOnShowListener(this);

		View infoLayout = findViewById(R.id.select_driver_container_printer_info);

		String printerModel = null;
		// A null printerInfo or identity throws inside the try; the exception is ignored and the
		// model row is hidden.
		try
		{
			printerModel = printerInfo.getIdentity().getVersion();
		}
		catch (Exception e)
		{
		}

		if (TextUtils.isEmpty(printerModel))
		{
			infoLayout.setVisibility(View.GONE);
		}
		else
		{
			TextView tv = (TextView) findViewById(R.id.select_driver_printer_model);
			tv.setText(printerModel);
		}
	}

	@Override
	public void onShow(DialogInterface dialog)
	{
		switch (mode)
		{
			case MODE_DEFAULT:
				// With no printer the search is skipped and the dialog stays in its error state.
				if (printerInfo == null)
				{
					LogUtil.logError(LOG_TAG, "Printer device is null");
					break;
				}
				searchDrivers(printerInfo.getIdentity(), 1);
				break;
			case MODE_NO_DRIVER:
				ApfPackageInfo info = null;
				boolean useManual = false;
				// No printer, RAW mode or a missing identity falls back to the browser button,
				// whose click runs updateWidth; otherwise the identity is searched with type -30.
				if (printerInfo == null) useManual = true;
				else if (printerInfo.getMode() == PrintMode.RAW) useManual = true;
				else
				{
					info = printerInfo.getIdentity();
					if (info == null) useManual = true;
				}

				if (useManual) findViewById(R.id.driver_browser_btn).performClick();
				else searchDrivers(info, -30);
				break;
			default:
				break;
		}
	}

	/**
	 * Search printing drivers
	 *
	 * @param pi         ApfPackageInfo
	 * @param searchType int
	 */
	final void searchDrivers(ApfPackageInfo pi, int searchType)
	{
		setViewState(STATE_LOADING);
		// An earlier task is asked to cancel first; a new task is built every time because each
		// one holds the groups of a single search.
		if (searchTask != null)
		{
			searchTask.cancel(true);
		}

		searchTask = new DriverSearchTask(this, searchType);
		// One-element array, as DriverSearchTask rejects any other count.
		searchTask.executeParallel(new ApfPackageInfo[]{pi});
	}

	/*
	 * Send install request to <DriverHandler> installer
	 * @param dv an instance of APFPrintDevice
	 */
	boolean installDriver(PrintDevice dv)
	{
		boolean ret = false;
		if (driverInstaller != null)
		{
			PrintMode mode = PrintMode.LOCAL;
			// A null device, as sent by the browser listener, selects RAW mode; without an
			// installer the result stays false, which callers report as failure.
			if (dv == null) mode = PrintMode.RAW;
			ret = driverInstaller.install(printerInfo, dv, mode);
		}
		return ret;
	}


	void showUpdateToast(boolean success)
	{
		int msgId;
		if (!success)
			msgId = R.string.msg_err_update_printer_driver_fail;
		else
			msgId = R.string.msg_update_printer_driver_ok;

		Toast.makeText(getContext(), msgId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		/*Check same driver*/
		PrintDevice dv = driverAdapter.getChildItem(groupPosition, childPosition);
		// Picking the driver already in use closes the dialog without installing.
		if (isSameDriver(dv))
		{
			LogUtil.logDebug(LOG_TAG, "Skipped --> selected same driver");
			dismiss();
			return false;
		}

		if (!confirmBeforeInstall)
		{
			// Direct install; no toast reports its result on this path.
			installDriver(dv);
			dismiss();
			return false;
		}


		// The confirm dialog reports through updateCallback, which installs, shows the toast and
		// dismisses.
		ConfirmDriverDialog driverDialog = new ConfirmDriverDialog(getContext(), updateCallback);
		driverDialog.setDriver(dv);
		driverDialog.show();
		return false;
	}

	/*
	 * Compare two drivers
	 * @return true if two drivers is the same name, otherwise return <code>false</code>
	 */
	private boolean isSameDriver(PrintDevice dv)
	{
		/*Dump selected driver*/
		DebugDumper.dumpDriver(LOG_TAG, dv);
		// cur stays null when printerInfo or its printer info is missing, since the exception is
		// ignored.
		String cur = null;
		try
		{
			cur = printerInfo.getPrinterInfo().getName();
		}
		catch (Exception e)
		{
		}

		String drvName = dv == null ? null : dv.getName();
		// Two missing names count as the same driver; a single missing name counts as different.
		if (cur == null && drvName == null)
			return true;

		if (cur != null && drvName != null && cur.equals(drvName))
			return true;

		return false;
	}

	final void setViewState(int state)
	{
		View errView = findViewById(R.id.error_textview);
		View pbLayout = findViewById(R.id.progress_layout);
		View driverContent = findViewById(R.id.driver_content_layout);
		// Example: STATE_ERROR_CONTENT shows the error, campaign and list together; an unknown
		// state hides all four views.
		switch (state)
		{
			case STATE_LOADING:
				errView.setVisibility(View.GONE);
				campaignView.setVisibility(View.GONE);
				driverContent.setVisibility(View.GONE);
				pbLayout.setVisibility(View.VISIBLE);
				break;
			case STATE_ERROR:
				errView.setVisibility(View.VISIBLE);
				campaignView.setVisibility(View.VISIBLE);
				driverContent.setVisibility(View.GONE);
				pbLayout.setVisibility(View.GONE);
				break;
			case STATE_CONTENT:
				errView.setVisibility(View.GONE);
				campaignView.setVisibility(View.GONE);
				driverContent.setVisibility(View.VISIBLE);
				pbLayout.setVisibility(View.GONE);
				break;
			case STATE_ERROR_CONTENT:
				errView.setVisibility(View.VISIBLE);
				campaignView.setVisibility(View.VISIBLE);
				driverContent.setVisibility(View.VISIBLE);
				pbLayout.setVisibility(View.GONE);
				break;
			default:
				errView.setVisibility(View.GONE);
				campaignView.setVisibility(View.GONE);
				driverContent.setVisibility(View.GONE);
				pbLayout.setVisibility(View.GONE);
				break;
		}

		// Each state change empties the filter, which also notifies filterWatcher; the null check
		// covers calls made before initViews assigns it.
		if (filterInput != null) filterInput.getText().clear();
	}

	/**
	 * Set cancel callback
	 */
	public void setCancelCallback(DialogInterface.OnCancelListener callback)
	{
		cancelCallback = callback;
	}

	/**
	 * Set driver handler
	 */
	public void setDriverInstaller(DriverInstallHandler handler)
	{
		// Without an installer, every installDriver call returns false.
		driverInstaller = handler;
	}

	public void setConfirmBeforeInstall(boolean confirm)
	{
		confirmBeforeInstall = confirm;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	/*Hide this dialog and open the driver browser*/
	public void updateWidth()
	{
		hide();
		// The browser is created and wired only once and reused on later calls; zero-size layout
		// params keep it from taking space in this dialog.
		if (driverBrowser == null)
		{
			driverBrowser = new DriverBrowser(getContext(), null);
			driverBrowser.setPromptId(R.string.add_printer_drv_browser_title);
			addContentView(driverBrowser, new ViewGroup.LayoutParams(0, 0));

			MakerSelectedListener listener = new DriverBrowserMakerListener(this);

			driverBrowser.setOnMakerSelectedListener(listener);
			// Makers come from printingManager and device info from printerInfo; the user's choice
			// arrives at DriverBrowserMakerListener.
			driverBrowser.populateMakers(printingManager);

			driverBrowser.setDeviceInfo(printerInfo);
		}

		// Triggers the browser's own click handling on every call.
		driverBrowser.performClick();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.campaign_textview:
				final Context context = getContext();
				// Opens the link held in the campaign_link string resource.
				AppUtils.openUrl(context, context.getString(R.string.campaign_link), -1);
				break;
			case R.id.driver_browser_btn:
				updateWidth();
				break;
			case R.id.driver_cancel_btn:
				/*Cancel action*/
				if (cancelCallback != null)
				{
					// Passes null as the dialog, unlike the key listener, which passes the
					// DialogInterface it received.
					cancelCallback.onCancel(null);
				}
				dismiss();
				break;
		}
	}
}
