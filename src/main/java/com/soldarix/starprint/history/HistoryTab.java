/*
 * Shows the print-job history as an expandable list and keeps it current. The constructor inflates
 * the layout, builds the adapter and ad slot, and subscribes to job-state callbacks and printer
 * events. Printer events set needsRefresh, and job-state changes refresh single rows on the UI
 * thread. resume schedules a check two seconds later, and startLoading checks at once.
 * checkPendingJobs then runs HistoryLoadTask, logs that nothing is active, or starts
 * CancelJobsTask. The long-click and context-menu handlers share selectedJob, which the remove and
 * cancel actions consume and clear.
 */
package com.soldarix.starprint.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.PrinterEvent;
import com.soldarix.core.print.StatusObservable;
import com.soldarix.core.print.job.JobKind;
import com.soldarix.core.print.job.PrintJob;
import com.soldarix.core.print.list.ItemGroups;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.storage.file.FileUtils;
import com.soldarix.starprint.AppPreferences;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.ads.AdManager;
import com.soldarix.starprint.ads.NavCallback;
import com.soldarix.starprint.billing.StoreProducts;
import com.soldarix.starprint.billing.StoreType;
import com.soldarix.starprint.tab.BaseTab;
import com.soldarix.starprint.view.HintPopup;
import vn.soldarix.apf.sdk.HistoryItem;
import vn.soldarix.apf.sdk.callback.ProgressCallback;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class HistoryTab extends BaseTab
implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnCreateContextMenuListener,
		AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, Observer, ProgressCallback {
	/**
	 * Log tag also used by the package's listener and runnable classes.
	 */
	static final String TAG = HistoryTab.class.getSimpleName();
	/** The printer events the tab observes, from construction until pause. */
	private static final PrinterEvent[] PRINTER_EVENTS = {PrinterEvent.REMOVED_PRINTER, PrinterEvent.UPDATED_PRINTER_NAME};

	/**
	 * Created with the no-argument constructor, so delayed checks run on the thread that
	 * constructed the tab.
	 */
	private Handler handler = new Handler();
	private View rootView;
	private View progressLayout;
	ExpandableListView listView;
	HistoryAdapter adapter;
	/**
	 * Set by onItemLongClick, read by onCreateContextMenu, and cleared after each remove or cancel
	 * attempt.
	 */
	private PrintJob selectedJob;
	/**
	 * One task of each kind is tracked. refresh and startLoadTask cancel the previous task before
	 * starting a new one, and checkPendingJobs waits while a refresh is running.
	 */
	private HistoryLoadTask refreshTask;
	private SubmitRatingTask loadTask;
	private CancelJobsTask printTask;
	View emptyView;
	
	/**
	 * Kept current by onScrollStateChanged; the delete hint is shown only while this is idle.
	 */
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	
	PrintingManager printingManager = null;
	/**
	 * Set by printer events, by resume without ads and by attachAdView; the next checkPendingJobs
	 * consumes it with a full refresh instead of a cancel check.
	 */
	boolean needsRefresh = false;
	AdManager adManager;
	/**
	 * Id of the live banner request; later reloads release it before storing the new id.
	 */
	long adRequestId;
	LinearLayout adLayout;
	View footerView;
	
	/**
	 * Field initializers run before the constructor body, so adListener already exists when
	 * initList requests the first banner.
	 */
	NavCallback adListener = new AdListener2(this);
	RatingListener ratingListener = new HistoryRatingListener(this);
	JobActionListener jobActionListener = new JobActionHandler(this);
	private Runnable checkJobsRunnable = new CheckJobsRunnable(this);

	public HistoryTab(MainActivity activity) {
		super(activity);
		setTabTitle(activity.getString(R.string.tab_history));
		// Inflation builds the list, adapter and ad slot before the tab registers for the
		// job-state and printer callbacks that use them.
		inflateLayout(activity.getLayoutInflater());
		AppPreferences.registerPreferenceListener(activity, this);
		printingManager = PrintingManager.getInstance(getContext());
		printingManager.setJobStateListener(this);
		printingManager.addObserver(PRINTER_EVENTS, this);
	}

	private View inflateLayout(LayoutInflater inflater) {
		// If the root view is already attached it is only detached; otherwise, including the first
		// call, the layout is inflated into this view and initList builds the list.
		if (rootView != null && rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		} else {
			rootView = inflater.inflate(R.layout.print_history_layout, this,
					true);
			initList();
		}
		return rootView;
	}
	
	// inserts an ad group at the second position, or first when there are no items
	ItemGroups addAdGroup(ItemGroups data) {
		ArrayList<PrintJob> adGroup = new ArrayList<PrintJob>();
		PrintJob adJob = new PrintJob();
		adJob.kind = JobKind.AD;
		adGroup.add(adJob);
		// Both lists take the insertion at the same index, so item i still matches group i; the
		// ad's group holds just the ad job.
		int ad_position = data.items.size() == 0 ? 0 : 1;
		data.items.add(ad_position, adJob);
		data.groups.add(ad_position, adGroup);
		return data;
	}

	final void refreshList() {
		// The notify is wrapped in NotifyRunnable and handed to runOnUiThread2 rather than run
		// inline.
		runOnUiThread2(new NotifyRunnable(this));
	}

	

	
	void sendFeedback(PrintJob job, boolean attach) {
		try {
			Context context = getContext();
			
			HistoryItem info = job.jobInfo;
			// Without jobInfo, the plain AppUtils.sendFeedback is used with no attachments or
			// built body.
			if (info == null) {
				AppUtils.sendFeedback(context);
				LogUtil.logError(TAG, "sendFeedbackWithAttach->error, job is null");
				return;
			}

			ArrayList<String> attachments = new ArrayList<String>();
			// job.owner is added as a file only when attach is true; the zipped logs are added
			// whenever zipAppLogs returns a path.
			if (attach) {
				attachments.add(job.owner);
			}
			String logs = AppUtils.zipAppLogs(context);
			if (logs != null) attachments.add(logs);
			// The body uses the printer found by the job's path and the extension of job.owner.
			String info_body = AppUtils.buildFeedbackBody(context, printingManager.getPrinter(info.getPath()), FileUtils.getFileExtension(job.owner));
			
			LogUtil.logDebug(TAG, "Feedback message: " + info_body);
			com.soldarix.lib.util.AppUtils.sendEmailWithFiles(context, AppUtils.getStringWithAppName(context, R.string.label_job_feedback), info_body, attachments,
					getResources().getStringArray(R.array.arr_mail_list), getStringRes(R.string.choose_mail_title)); 
		} catch (Exception e) {
			// Any exception is logged and dropped rather than passed to the caller.
			LogUtil.logError(TAG, e);
		}
	}

	void setProgressVisible(boolean visible) {
		// Before inflation progressLayout is null and nothing changes; otherwise exactly one of
		// progress and list is visible.
		if (progressLayout != null) {
			if (visible) {
				progressLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				progressLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	final void checkPendingJobs() {
		// The checks run in order: a running refresh wins, then a pending refresh request, then
		// missing data (also a refresh). CancelJobsTask starts only for loaded data with printable
		// items, and not while a previous one is running.
		if (refreshTask != null && refreshTask.isRunning()) {
			return;
		}
		if (adapter == null) {
			return;
		}
		if (needsRefresh) {
			needsRefresh = false;
			refresh();
			return;
		}
		ItemGroups data = adapter.getData();
		if (data == null) {
			refresh();
		} else if (! adapter.hasPrintableItems()) {
			LogUtil.logDebug(TAG, "There is no active job.");
		} else if (printTask == null || !printTask.isRunning()) {
			// The task gets the adapter and the current data as its single argument.
			printTask = new CancelJobsTask(this, adapter);
			printTask.executeParallel(new ItemGroups[] {data});
		}
	}

	private void initList() {
		listView = (ExpandableListView) rootView.findViewById(R.id.list_job_history);
		// With null data the first checkPendingJobs sees no data and starts a refresh.
		adapter = new HistoryAdapter(this, getContext(), null);
		listView.setAdapter(adapter);
		listView.setOnCreateContextMenuListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnScrollListener(this);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent so the adapter can return it as the row for a NONE
		// placeholder.
		emptyView = inflater.inflate(R.layout.empty_history_job_item_layout, null); 
		footerView = new LinearLayout(getActivity());
		progressLayout = rootView.findViewById(R.id.progress_layout);
		adManager = getMainActivity().getPrinterAdapter();
		// With ads on, the adapter starts with the placeholder layout as its ad view; a banner is
		// requested only for the GOOGLE_PLAY and AMAZON stores.
		if (adManager.adsEnabled()) {
			adLayout = new LinearLayout(getMainActivity());
			adManager.showAdPlaceholder(adLayout);
			adapter.setAdView(adLayout);
			if (StoreProducts.currentStore == StoreType.GOOGLE_PLAY || StoreProducts.currentStore == StoreType.AMAZON) {
				adRequestId = adManager.loadBanner(adManager.getCurrentAd(), null, adListener);
			}
		}
	}
	
	private void cancelSelectedJob() {
		if (selectedJob == null) {
			LogUtil.logDebug(TAG, "Selected job is null!");
		} else {
			if (!printingManager.cancelJob(selectedJob.jobInfo, true)) {
				showToast(R.string.msg_err_cancel_job, 0);
			} else {
				showToast(R.string.msg_cancel_job_ok, 0);
				// After a successful cancel, only that job's row is refreshed, under the same
				// adapter lock used by JobStateRunnable and RatingRunnable.
				if (adapter != null) {
					synchronized(adapter) {
						adapter.refreshItem(selectedJob.jobInfo.getId());
					}
				}
			}
		}
		// Cleared in every case so a later menu choice cannot act on an old selection.
		selectedJob = null;
	}

	private void removeSelectedJob() {
		if (selectedJob == null) {
			LogUtil.logDebug(TAG, "Selected job is null!");
		} else {
			if (!printingManager.removeJob(selectedJob.jobInfo)) {
				showToast(R.string.msg_err_remove_job, 0);
			} else {
				if (adapter != null) {
					synchronized(adapter) {
						adapter.removeItem(selectedJob);
						// When only a placeholder remains, hasJobs is false and the context-menu
						// listener is removed.
						listView.setOnCreateContextMenuListener(adapter.hasJobs() ? this : null);
					}
					showToast(R.string.msg_remove_job_ok, 0);
				}
			}
		}
		selectedJob = null;
	}
	
	private void startLoadTask() {
		// The previous SubmitRatingTask is cancelled before a new one replaces it in loadTask.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new SubmitRatingTask(this);
		loadTask.executeParallel(new Void[0]);
	}

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// The context-menu ids are handled only while the tab is loading; otherwise false is
		// returned so the item is left to other handlers.
		if (isLoading()) {
			switch (item.getItemId()) {
			case CONTEXT_MENU_ITEM_REMOVE:
				removeSelectedJob();
				handled = true;
				break;
			case CONTEXT_MENU_ITEM_CANCEL:
				cancelSelectedJob();
				handled = true;
				break;
			}
		}
		return handled;
	}
	
	private void scheduleCheck() {
		// Removing first means repeated calls leave a single pending check, which fires 2000 ms
		// after the latest call.
		cancelScheduledCheck();
		
		handler.postDelayed(checkJobsRunnable, 2000);
	}

	private void cancelScheduledCheck() {
		handler.removeCallbacks(checkJobsRunnable);
	}
	
	
	@Override
	public void stop() {
		super.stop();
		
		
		// Drops a check that resume may have scheduled.
		cancelScheduledCheck();
	}
	
	@Override
	public void resume() {
		super.resume();
		
		scheduleCheck();
		
		// With ads disabled, each resume marks the list stale and starts a reload at once.
		if (!adManager.adsEnabled()) {
			needsRefresh = true;
			refresh();
		}
	}

	@Override
	public void pause() {
		super.pause();
		
		AppPreferences.unregisterPreferenceListener(getMainActivity(), this);
		// The activity's destroy is the only caller, so the shared manager lets go of this tab.
		printingManager.removeObserver(PRINTER_EVENTS, this);
		
		// The delayed check and any running refresh are also cancelled so neither carries on past
		// pause.
		cancelScheduledCheck();
		
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
	}
	
	@Override
	public void stopLoading() {
		super.stopLoading();
		// Leaving loading mode drops the pending check and starts SubmitRatingTask, as onHide
		// does.
		cancelScheduledCheck();
		startLoadTask();
	}
	
	final synchronized void showDeleteHint() {
		try {
			// At most one hint per call, anchored to the first attached group row. It is shown
			// only when the preference allows, no hint is up, the tab is loading and the list is
			// idle, and each shown hint calls incrementJobHint.
			if (AppPreferences.shouldShowJobHint(getMainActivity()) && !HintPopup.isShowing()) {
				if (isLoading()) {
					// N counts only the rows currently attached to the list, so an empty or unlaid
					// list yields no hint.
					int N = listView.getChildCount();
					if (N != 0) {
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {	
							for (int i=0; i<N; i++) {
								View view = listView.getChildAt(i);
								if (view != null && view instanceof PrintHistoryGroupView) {
									PrintHistoryGroupView group_view = (PrintHistoryGroupView) view;
									
									HintPopup.show(group_view.getName(), getStringRes(R.string.msg_hint_history_delete_job));
									AppPreferences.incrementJobHint(getMainActivity());
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
		}
	}
	
	@Override
	public void refresh() {
		// The previous load is cancelled before a new HistoryLoadTask takes its place in
		// refreshTask.
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		refreshTask = new HistoryLoadTask(this);
		refreshTask.executeParallel(new Void[0]);

	}

	@Override
	public void onHide() {
		super.onHide();
		startLoadTask();
	}

	@Override
	public void startLoading(int tabId) {
		super.startLoading(tabId);
		// The check needs the inflated list; without it, startLoading only sets the flag and
		// tracks the tab.
		if (rootView != null) {
			checkPendingJobs();
		}
	}
	

	@Override
	protected void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// The hint is anchored to a row view, so it is dismissed on a configuration change.
		if (HintPopup.isShowing()) {
			HintPopup.dismiss();
		}
		// The manager is fetched again; with ads on in the Google Play or Amazon store, the ad
		// slot is reset to the placeholder and a new banner is requested.
		adManager = getMainActivity().getPrinterAdapter();
		if (adManager.adsEnabled() && (StoreProducts.currentStore == StoreType.GOOGLE_PLAY || StoreProducts.currentStore == StoreType.AMAZON)) {
			adapter.moveAdToSecond();
		}
	}

	@Override
	public void onProgress(long jobId, final int newState) {
		LogUtil.logDebug(TAG, "onChangedJobState jobId=" + jobId + ", newState=" + newState);
		// newState is only logged; the row is refreshed by job id from the adapter's own data on
		// the UI thread.
		runOnUiThread2(new JobStateRunnable(this, jobId));
	}

	/**
	 * Item ids shared by onCreateContextMenu and onOptionsItemSelected.
	 */
	private static final int CONTEXT_MENU_ITEM_REMOVE = 5;
	private static final int CONTEXT_MENU_ITEM_CANCEL = 4;
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.label_history_menu);
		
		// -10 remains when no job is selected or reading its status throws, and it matches no
		// case.
		int status =  -10;
		try {
			status = selectedJob.jobInfo.getStatus();
		} catch (Exception e) {
			
		}

		MenuItem miCancel = menu.add(0, CONTEXT_MENU_ITEM_CANCEL, 0, android.R.string.cancel);
		MenuItem miRemove = menu.add(0, CONTEXT_MENU_ITEM_REMOVE, 0, R.string.label_history_menu_remove);
		
		// Statuses 1, 2 and 4 disable Remove; 8, 16 and 32 disable Cancel; any other value leaves
		// both enabled.
		switch (status) {
		case 1:
		case 2:
		case 4:
			miRemove.setEnabled(false);
			break;
		case 8:
		case 16:
		case 32:
			miCancel.setEnabled(false);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalVisibleItems) {

	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}
	
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// id is a packed position and only its group part is used, so a long click on a child row
		// selects its parent group's job.
		int G = ExpandableListView.getPackedPositionGroup(id);
		selectedJob = adapter.getItemAt(G);
		// Returning false leaves the long click unhandled, so the list goes on to open the context
		// menu.
		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable != null) {
			// Only the two observed printer events mark the list stale; the reload waits for the
			// next checkPendingJobs.
			StatusObservable so = (StatusObservable) observable;
			if (so != null) {
				switch (so.getState()) {
				case REMOVED_PRINTER:
				case UPDATED_PRINTER_NAME:
					needsRefresh = true;
					break;
				default:
					break;
				}
			}
		}
	}
}
