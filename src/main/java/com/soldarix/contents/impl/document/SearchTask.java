package com.soldarix.contents.impl.document;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.soldarix.lib.storage.file.FileUtils;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.ParallelTask;
import com.soldarix.lib.views.filebrowser.FileItem;
import com.soldarix.lib.views.filebrowser.FileType;
import com.soldarix.starprint.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * The search task used for performing searches.
 */
class SearchTask extends ParallelTask<String, FileItem, Void> {

	/**
	 * Advanced only by the progress timer's thread.
	 */
	long elapsedMs = 0;

	/**
	 * Found items wait here until the next timer tick or the end of the search adds them to the
	 * adapter.
	 */
	private ArrayList<FileItem> pendingItems = new ArrayList<FileItem>();
	private Timer timer;
	Pattern matchPattern;
	final DocumentSearchDialog dialog;

	SearchTask(DocumentSearchDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	private void resetViews() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Adds any items found since the last tick before the search views are reset.
		flushPendingItems();
		dialog.stopButton.setVisibility(View.GONE);
		dialog.progressBar.setVisibility(View.GONE);
		dialog.searchButton.setVisibility(View.VISIBLE);

	}

	/**
	 * Checks through all directories and files in request file directory.
	 * 
	 * @param root a file to be scanned
	 */
	private void scanDirectory(File root) {

		// The filter accepts every directory, hidden ones included, so the scan descends into all
		// subfolders.
		FileFilter filter = new SearchFileFilter(this);
		File[] fileList = root.listFiles(filter);

		// listFiles gives null for an unreadable path or a non-directory.
		if (fileList == null || fileList.length == 0) {
			return;
		}

		for (File file : fileList) {
			if (isCancelled()) {
				// Break if a cancel request is noticed and bring the process
				// to completion
				break;
			}

			if (file.isDirectory()) {
				// Go through the folder and search for related files.
				scanDirectory(file);
			} else {
				FileItem item = new FileItem();

				item.setName(file.getName());
				item.setPath(file.getAbsolutePath());
				item.setModifiedTime(file.lastModified());

				String ext = FileUtils.getFileExtension(file);

				FileType type = FileType.fromExtension(ext);
				item.setSize(file.length());
				item.setFileType(type);
				// Publish the found item; it is shown on the next timer tick.
				publishProgress(item);
			}
		}

	}

	/**
	 * Updates the file adapter with delayed items. Each item is added once: a timer tick handled
	 * after the end of the search flushes again.
	 */
	private void flushPendingItems() {
		for (FileItem item : pendingItems) {
			dialog.fileAdapter.addIfAcceptable(item);
		}
		pendingItems.clear();
		dialog.fileAdapter.notifyDataSetChanged();
	}

	/**
	 * Executes the search with the input query.
	 * 
	 * @param args the root path to search in
	 */
    protected Void searchFiles(String... args) {
		try {
			File root = new File(args[0]);
			scanDirectory(root);
		} catch (OutOfMemoryError err) {
			// Running out of memory cancels the task, which shows the stopped-search toast.
			cancel(true);
		}
		return null;
	}

	protected void onSearchFinished(Void v) {
		resetViews();

		// Shows the no-match message only when the adapter ends with no entries.
		if (dialog.fileAdapter.getCount() == 0) {
			dialog.messageText.setText(dialog.getContext().getString(R.string.msg_no_items_match_search));
			dialog.messageText.setVisibility(View.VISIBLE);
		}
	}

	protected void addFoundItems(FileItem... values) {
		super.onProgressUpdate(values);

		// A null value comes from the timer tick and flushes the pending items. Otherwise only
		// values[0] is kept, since scanDirectory publishes one item per call.
		if (values != null) {
			pendingItems.add(values[0]);
		} else {
			LogUtil.logDebug(DocumentSearchDialog.TAG, "Call Notify data set changed on SearchDocuments");
			flushPendingItems();
			pendingItems.clear();
		}

	}

    protected Void doInBackground(String[] params) {
        return searchFiles(params);
    }

    protected void onCancelled() {
		resetViews();
		Toast.makeText(dialog.context, dialog.context.getString(R.string.msg_manually_stop_searching_process), Toast.LENGTH_LONG).show();
	}

	protected void onPostExecute(Void result) {
		onSearchFinished(result);
	}

	/**
	 * Runs before the scan starts, so matchPattern is built before the filter first uses it.
	 */
	protected void onPreExecute() {
		synchronized (dialog.fileAdapter) {
			dialog.fileAdapter.setMode(BrowseMode.SEARCH);
			dialog.fileAdapter.clear();
			dialog.fileAdapter.notifyDataSetChanged();
		}
		dialog.searchInput.clearFocus();
		dialog.stopButton.setVisibility(View.VISIBLE);
		dialog.progressBar.setVisibility(View.VISIBLE);
		dialog.searchButton.setVisibility(View.GONE);
		dialog.messageText.setVisibility(View.GONE);

		String input = dialog.searchInput.getText().toString().trim();
		String query = input;

		// Strips one leading and one trailing '*': "*report*" becomes "report". Any inner '*' is
		// escaped below and matches literally.
		if (query.startsWith("*")) {
			query = query.substring(1);
		}
		if (query.endsWith("*")) {
			query = query.substring(0, query.length() - 1);
		}

		query = query.toLowerCase(Locale.US);
		// Puts a backslash before each character in the set, so "a+b" becomes "a\+b". '.' is not
		// in the set, so it still matches any character.
		query = query.replaceAll("(?=[]\\[+&|!(){}^\"~*?:\\\\-])", "\\\\");

		// With matches(), "(.*)report(.*)" accepts any name containing "report".
		final String syntax = "(.*)%s(.*)";
		matchPattern = Pattern.compile(String.format(Locale.US, syntax, query),
				Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

		// The adapter gets the raw input, stars included.
		dialog.fileAdapter.setSearchText(input);

		// Lets performSearch skip a repeat of this query while it is still running.
		dialog.lastQuery = input;

		TimerTask timerTask = new ProgressTimerTask(this);

		timer = new Timer();
		// The first tick fires at once, then every 800 ms, on the Timer's own thread.
		timer.scheduleAtFixedRate(timerTask, 0, DocumentSearchDialog.UPDATE_INTERVAL_MS);

		InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(dialog.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * For ProgressTimerTask, which cannot reach the protected publishProgress.
	 */
	void publishFromTimer(FileItem... values) {
		publishProgress(values);
	}

	@Override
	protected void onProgressUpdate(FileItem[] values) {
		this.addFoundItems(values);
	}

	
}
