/*
 * Presents a full-screen file browser that lists one folder at a time and can switch to a
 * recursive name search under the current folder. Folder listings run in FolderLoadTask and
 * searches in SearchTask, and both fill the shared fileAdapter. ProgressTimerTask flushes search
 * hits on a timer, while the key and path listeners route Enter presses and path-bar taps back
 * into performSearch and changeDirectory. inSearchMode tracks which title bar is showing, and
 * isSearching tracks whether the list holds search results. onCreate must run before searching or
 * navigating, because it assigns the views, the adapters and the history that is saved again on
 * dismiss.
 */
package com.soldarix.contents.impl.document;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.util.DisplayUtils;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.lib.util.SerializeUtil;
import com.soldarix.starprint.StorageUtils;
import com.soldarix.lib.views.filebrowser.FileItem;
import com.soldarix.lib.views.filebrowser.FileLister;
import com.soldarix.lib.views.filebrowser.FileSystemListerAlt;
import com.soldarix.starprint.R;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dialog for browsing and searching document files.
 *
 */
public class DocumentSearchDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	static final String TAG = DocumentSearchDialog.class.getSimpleName();
	/**
	 * Period of the progress timer, so found files reach the list in batches at most every 800 ms.
	 */
	static final long UPDATE_INTERVAL_MS = 800;
	/**
	 * The timer counts ticks rather than clock time, so it stops after 500000 / 800 = 625 ticks;
	 * the scan itself keeps running, and its last hits are flushed when it ends.
	 */
	static final long MAX_SEARCH_DURATION_MS = 500000;

	ImageButton searchButton;
	ImageButton stopButton;
	AutoCompleteTextView searchInput;
	ProgressBar progressBar;
	FileListAdapter fileAdapter;
	TextView messageText;

    FileLister fileSource;

    Context context;

	private LinkedList<String> searchHistory;

	private FileLocationView pathLayout;
	private View normalTitleBar;
	private View searchTitleBar;

	/**
	 * Once this many queries are stored, the oldest is dropped. onCreate raises the limit to 7 on
	 * large screens, and because the field is static, the raised value stays for later dialogs in
	 * the same process.
	 */
	private static int MAX_HISTORY_SIZE = 5;

	/**
	 * The list handed to the file adapter for filtering.
	 */
	private List<String> rootPaths = null;

	/**
	 * The initial location for setting the viewing location.
	 */
	private String currentPath = null;

	/**
	 * Parent of currentPath, used by the normal back button; it is null when currentPath is the
	 * root, and changeDirectory turns that back into "/".
	 */
	private String parentPath = null;

	/**
	 * Used only for the debug log in onCreate.
	 */
	private Map<String, File> externalLocations = StorageUtils.getExternalLocations();
	private FileSelectedListener fileListener;
	/**
	 * Query of the last started search. performSearch compares against it to skip re-running the
	 * same text, and the back and stop buttons clear it so the same text can be searched again.
	 */
	String lastQuery = "";
	Boolean isSearching = false;
	/**
	 * True while the search title bar is shown. It is independent of isSearching, which tracks
	 * whether the list holds search results.
	 */
	private Boolean inSearchMode = false;
    /**
     * Backs the drop-down of searchInput; performSearch keeps it in step with searchHistory.
     */
    private ArrayAdapter<String> historyAdapter;

	/**
	 * Constructor.
	 * 
	 * @param context the context used for accessing resources
	 * @param roots the list handed to the file adapter for filtering
	 * @param fileListener {@link FileSelectedListener} for a selected file.
	 */
	public DocumentSearchDialog(Context context, final List<String> roots, FileSelectedListener fileListener) {
		super(context, R.style.full_screen_dialog);
		this.context = context;
		this.rootPaths = roots;
		this.fileListener = fileListener;
		setTitle(R.string.select_document_file_title);
	}

	/**
	 * Manage the dialog to change between browsing and searching modes.
	 * 
	 * @param search whether the dialog is placed in searching mode.
	 */
	private void updateMode(Boolean search) {
		// Any running search is cancelled before the mode flag and the adapter mode change.
		cancelSearchTask();
		isSearching = search;

		BrowseMode currentMode = BrowseMode.BROWSE;
		if (isSearching) {
			currentMode = BrowseMode.SEARCH;
		} 
		fileAdapter.setMode(currentMode);
	}

	/**
	 * Loads the stored search history.<br>
	 * - On API 11 and above it is stored as a string set, otherwise as a serialized list.
	 * @return the list of recently searched queries
	 */
	private LinkedList<String> updateWidth() {
		// Returns an empty list when nothing was stored. On API 11 and above the entries come from
		// a set, so their order follows the set's iteration rather than the order in which they
		// were searched.
		LinkedList<String> result = new LinkedList<String>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Set<String> defaultSet = (Set<String>) SharedPrefs.getDefault(context, "search-hint-large", null);
			if (defaultSet != null) {
				result.addAll(defaultSet);
			}
		} else {
			String defaultString = (String) SharedPrefs.getDefault(context, "search-hint-less", null);
			if (defaultString != null) {
				result = (LinkedList<String>) SerializeUtil.deserialize(defaultString);
			}
		}
		return result;
	}
	
	/**
	 * Performs the seaching given the input query.
	 * 
	 * @return true if a search task is triggered on the provided input
	 */
	boolean performSearch() {
		// Stays false for an empty query or when the same query is already running, which lets
		// DocumentSearchKeyListener leave the Enter key unconsumed in those cases.
		boolean hasSearchTriggered = false;

		// The path bar is hidden even when the query turns out to be empty.
		pathLayout.setVisibility(View.GONE);
		final String query = searchInput.getText().toString().trim();

		if (query.isEmpty()) {
			Toast.makeText(context, context.getResources().getString(R.string.msg_enter_something_to_search), Toast.LENGTH_SHORT).show();
		} else if (isSearching && lastQuery.equals(query)) {
			// The same query is already being searched.
		} else {
			// With a limit of 5 and history [a, b, c, d, e], searching f removes a from both the
			// list and the drop-down and appends f; a query already present is neither added again
			// nor moved.
			if (!searchHistory.contains(query)) {
				if (searchHistory.size() >= MAX_HISTORY_SIZE) {
				    historyAdapter.remove(searchHistory.removeFirst());
				}
				searchHistory.add(query);
				historyAdapter.add(query);
			}

			updateMode(true);

			searchTask = new SearchTask(this);
			// Searching starts from currentPath and recurses through its subfolders; SearchTask
			// reads the query text itself from searchInput in onPreExecute.
			String parents = currentPath;
            searchTask.executeParallel(parents);
			hasSearchTriggered = true;
		}
		return hasSearchTriggered;
	}

	/**
	 * Saves the search history before dismissing the dialog.
	 */
	@Override
	public void dismiss() {
		// History is saved before the base dismiss runs.
		onDismissed();
		super.dismiss();
	}

	/**
	 * Cancel the search task.
	 */
	private void cancelSearchTask() {
	    // Only a task that has not finished is cancelled; scanDirectory notices the cancellation
	    // at its next isCancelled check between entries.
	    boolean cancel = searchTask != null && !searchTask.isFinished();
	    if (cancel) {
	        searchTask.cancel(true);
            return;
        }
	}

	/**
	 * Sets a new current path where user starts the search process.
	 */
	public void setCurrentPath(String currentPath) {
		// Only stores the path. onCreate passes this value to changeDirectory to load the first
		// listing, so set it before the dialog is first shown.
		this.currentPath = currentPath;
	}

	@Override
	public void onDismissed() {
		super.onDismissed();
		// Mirrors updateWidth: a HashSet under one key on API 11 and above, otherwise the
		// serialized LinkedList under another key, so the search order is lost only on the set
		// branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Set<String> searchInputHistory =  new HashSet<String>();
			searchInputHistory.addAll(searchHistory);
			SharedPrefs.putDefault(context, "search-hint-large", searchInputHistory);
		} else {
			SharedPrefs.putDefault(context, "search-hint-less", SerializeUtil.serialize(searchHistory));
		}
	}

	/**
	 * Change input path to browse.
	 * @param path the new input path
	 */
	public void changeDirectory(String path) {
		// A null path falls back to the root. For example, "/sdcard/Docs" gives parentPath
		// "/sdcard", while for "/" getParent() returns null, so a later back press reloads "/".
		currentPath = path == null ? "/" : path;
		pathLayout.setLocation(currentPath);

		File parentFile = new File(currentPath);
		parentPath = parentFile.getParent();

		// The folder is listed on a background task, and the adapter is refilled when the task
		// completes.
		FolderLoadTask folderLoadTask = new FolderLoadTask(this);
        folderLoadTask.executeParallel(currentPath);
		LogUtil.logDebug(TAG, "mParentPath = " + parentPath);

	}
    
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Moves up one folder; this is ignored while the search bar is showing.
		case R.id.imgBtnBackNormal:
			if (!inSearchMode) {
				changeDirectory(parentPath);
			}
			break;
		case R.id.btnSearchNormal:
			// Only work in browsing mode.
			if (!inSearchMode) {
				searchTitleBar.setVisibility(View.VISIBLE);
				normalTitleBar.setVisibility(View.GONE);
				inSearchMode = true;
				searchInput.requestFocus();
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
			}
			break;
		// Leaves the search bar, or, when only results are showing, returns to browse mode. In
		// both cases currentPath is reloaded so the folder listing replaces the results.
		case R.id.imgBtnBack:
		    lastQuery = "";	
			InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager != null) {
			    inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			}
			if (inSearchMode) {
				// Exit search mode and back to normal one.
				searchTitleBar.setVisibility(View.GONE);
				normalTitleBar.setVisibility(View.VISIBLE);
				pathLayout.setVisibility(View.VISIBLE);

				inSearchMode = false;
				updateMode(false);
				changeDirectory(currentPath);
			} else if (isSearching) {
				updateMode(false);
				changeDirectory(currentPath);
			}
			break;
		// Tapping the input shows the full history drop-down even before anything is typed.
		case R.id.etSearch:
			searchInput.showDropDown();
			searchInput.requestFocus();
			break;
		case R.id.btnSearch:
			// performSearch runs only while the search bar is showing.
			if (searchTitleBar == null || !inSearchMode) {
				break;
			}
			performSearch();
			break;
		// Cancels the scan through updateMode while keeping the adapter in search mode, so the
		// hits found so far stay listed; clearing lastQuery lets the same text be searched again
		// right away.
		case R.id.imgBtnStop:
			LogUtil.logDebug(TAG, "Stop searching...");
            lastQuery = "";
			updateMode(true);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.document_search_layout);
		LogUtil.setupFileLogging(true, getContext(), "", "", true);

		// Keeps the keyboard closed until the search button opens it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		if (DisplayUtils.isLargeScreen(context)) {
			MAX_HISTORY_SIZE = 7;
		}

		// Both title bars are inflated up front and afterwards only toggled by visibility.
		ViewStub normalStub = (ViewStub) findViewById(R.id.title_bar_normal_mode);
		normalTitleBar = normalStub.inflate();
		normalTitleBar.setVisibility(View.VISIBLE);

		ViewStub searchStub = (ViewStub) findViewById(R.id.title_bar_search_mode);
		searchTitleBar = searchStub.inflate();
		searchTitleBar.setVisibility(View.GONE);

		messageText = (TextView) findViewById(R.id.message_txt);
		stopButton = (ImageButton) findViewById(R.id.imgBtnStop);

		stopButton.setOnClickListener(this);

		searchInput = (AutoCompleteTextView) findViewById(R.id.etSearch);
		searchInput.setSelectAllOnFocus(true);
		searchInput.setOnClickListener(this);
		searchInput.setOnKeyListener(new DocumentSearchKeyListener(this));

		progressBar = (ProgressBar) findViewById(R.id.progressBarSearch);
		findViewById(R.id.loading_progress).setVisibility(View.GONE);

		searchButton = (ImageButton) searchTitleBar.findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(this);

		searchTitleBar.findViewById(R.id.imgBtnBack).setOnClickListener(this);

		// The path bar is inserted first in its container, and its taps go to
		// SelectedPathListener.
		pathLayout = new FileLocationView(getContext(), R.style.DocumentPathLayoutStyle);
		pathLayout.setOnSelectedPathListener(new SelectedPathListener(this));

		LinearLayout pathParent = (LinearLayout) findViewById(R.id.file_path_layout_container);
		pathParent.addView(pathLayout, 0);

		normalTitleBar.findViewById(R.id.btnSearchNormal).setOnClickListener(this);
		normalTitleBar.findViewById(R.id.imgBtnBackNormal).setOnClickListener(this);

        fileSource = new FileSystemListerAlt();

		// Loads the initial folder; a null currentPath lists "/".
		changeDirectory(currentPath);

		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);

		fileAdapter = new FileListAdapter(getContext());
		fileAdapter.setFilterEnabled(true);
		// The roots list from the constructor is handed to the adapter as its allowed extensions.
		fileAdapter.setAllowedExtensions(rootPaths);
		listView.setAdapter(fileAdapter);

        searchHistory =  updateWidth();
        // The adapter gets its own copy of the history, so performSearch updates it and
        // searchHistory separately.
        historyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new LinkedList<String>(searchHistory));

		// Suggestions appear after one typed character.
		searchInput.setThreshold(1);
		searchInput.setAdapter(historyAdapter);

		LogUtil.logDebug(TAG, "externalLocations = " + externalLocations.toString());
		LogUtil.logDebug(TAG, "SD Card Availability = " + StorageUtils.isSdCardAvailable());
	}


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileItem selectedItem = (FileItem) fileAdapter.getItem(position);

        if (selectedItem == null) {
            LogUtil.logError(TAG, "Selected file item is null!");
            return;
        }

        String filePath = selectedItem.getPath();
        if (filePath == null) {
            LogUtil.logError(TAG, "Selected file path is null!");
            return;
        }

        // BACK and FOLDER entries navigate. Any other type returns the dialog to browse mode and
        // hands the file to the listener without dismissing the dialog; with no listener, a file
        // tap does nothing.
        switch (selectedItem.getFileType()) {
            case BACK:
            case FOLDER:
                changeDirectory(filePath);
                break;
            default:
                if (fileListener != null) {
                    updateMode(false);
                    fileListener.onFileSelected(new File(filePath));
                }
                break;
        }
    }


    @Override
	protected void onStart() {
		super.onStart();
		// Done in onStart so the window fills the screen once it is shown.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	}

    /**
     * The latest search, set by performSearch and read by cancelSearchTask and ProgressTimerTask;
     * it is null until the first search.
     */
    SearchTask searchTask;
	
}
