package com.soldarix.starprint.preview;

import android.widget.Toast;

import com.soldarix.contents.model.ContentType2;
import com.soldarix.core.print.job.PrinterBinding;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.StorageUtils;

/**
 * Preview task in separated thread
 * 
 */
class PreviewTask extends ParallelTask<Object, Void, Long> {

	final PrintPreviewTab owner;

	PreviewTask(PrintPreviewTab owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Cancels the task, ends the SDK session if a callback was installed, then stops loading and
	 * drops all pages.
	 */
	public void cancelPreview() {
		super.cancel(true);
		// cancel preview session
		if (owner.previewCancelTask != null) {
			if (owner.printingManager.cancelPrintPreview(
					owner.cancelJobId, true)) {
				LogUtil.logDebug(PrintPreviewTab.LOG_TAG,
						"cancel print preview token = "
								+ owner.cancelJobId);
			}
			// With the token cleared, late page results no longer match and are ignored.
			owner.cancelJobId = null;
		}
		// finished
		owner.setLoading(false, false);
		owner.clearPages();
	}

	/**
	 * Convert preview result to UI update
	 * 
	 * @param previewResult
	 *            0 on success, -1 on error
	 */
	protected void onPreviewDone(Long previewResult) {
		super.onPostExecute(previewResult);

		// A pending preview means this result belongs to a superseded session, so the UI is left
		// alone.
		if (owner.pendingPreview) {
			LogUtil.logDebug(PrintPreviewTab.LOG_TAG, "preview session is canceled...");
		} else {
			MainActivity activity = owner.getMainActivity();
			if (activity != null) {
				// update preview result
				owner.pageAdapter.notifyDataSetChanged();
				// result was wrong --> show error
				if (previewResult.longValue() != 0) {
					owner.setLoading(false, false);
					activity.showMessageResource(
							R.string.msg_err_print_preview_fail,
							Toast.LENGTH_LONG);
				}
			}
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Old pages are cleared and a new callback is installed before the background run, which
		// hands that callback to executePrintPreview.
		owner.pendingPreview = false;
		owner.clearPages();
		owner.previewCancelTask = new PreviewCallback(owner);
		owner.setLoading(true, false);
	}

	/**
	 * Run preview session in background thread
	 * 
	 * @param args
	 *            must be a {@link PrinterBinding} instance
	 * @return call result: 0 on success, -1 on error.
	 */
	protected Long previewInBackground(Object... args) {
		// --> params are lacking --> can't preview
		if (args == null || args.length != 1) {
			// error return value
			LogUtil.logError(PrintPreviewTab.LOG_TAG, "Invalid preview param!");
			return -1L;
		}
		// get data
		PrinterBinding tabData = (PrinterBinding) args[0];
		// generate preview path
		String curPageNumber = null;
		// The session id names the preview subdirectory. If it cannot be read, curPageNumber stays
		// null.
		try {
			curPageNumber = String.valueOf(((MainActivity) owner
					.getMainActivity()).getStartTime());
		} catch (Exception ex) {
		}
		// Page files follow the pattern prv%01d in this directory, e.g. prv1 and prv12.
		String dir = StorageUtils.getSubDirPath(
				owner.getContext(), curPageNumber);

		boolean isWeb = false;
		// The preview is web if either the intent data or the tab's content type is WEB.
		if (owner.intentData != null
				&& owner.intentData.contentType == ContentType2.WEB) {
			isWeb = true;
		} else if (owner.contentType == ContentType2.WEB) {
			isWeb = true;
		}

		// do preview job
		String previewResult = owner.printingManager
				.executePrintPreview(owner.previewCancelTask,
						tabData.driver, tabData.key,
						tabData.options, dir,
						"prv%01d",
						isWeb);
		// return if previewed successfully
		return previewResult == null ? -1L : 0L;
	}

	@Override
	protected Long doInBackground(Object... args) {
		return previewInBackground(args);
	}

	@Override
	protected void onPostExecute(Long result) {
		onPreviewDone(result);
	}

}
