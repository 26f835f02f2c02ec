/*
 * Full-screen dialog that browses a Drive folder tree and downloads the file the user picks. Each
 * folder tap goes through browseTo, which updates backStack, redraws the path bar from it and asks
 * fileLoader for that folder's entries. FileListLoadedListener posts the result to uiHandler, and
 * FileListHandler then fills fileAdapter. Tapping a file copies backStack into savedStack and
 * starts a DownloadTask, which on success dismisses the dialog and reports through
 * fileSelectListener. onStart rebuilds backStack from savedStack every time the dialog is shown,
 * so reopening it returns to the folder that held the last picked file.
 */
package com.soldarix.contents.impl.gdrive;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.soldarix.lib.filecache.DriveFileItem;
import com.soldarix.lib.filecache.FileListListener;
import com.soldarix.lib.filecache.FileListLoader;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.storage.file.FileUtils;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.views.filebrowser.FileType;
import com.soldarix.starprint.R;

import java.util.Stack;

public class DocumentBrowserDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    static final String TAG = DocumentBrowserDialog.class.getSimpleName();
    /**
     * Called with the display path and the local path once a download succeeds. When null, a
     * successful download only closes the dialog.
     */
    DownloadCallback fileSelectListener = null;
    /**
     * Drive service shared with fileLoader and read by DownloadTask for the download itself.
     */
    Drive credential = null;
    private FileListLoader fileLoader = null;
    private FileListListener loadListener = new FileListLoadedListener(this);
    /**
     * Handler() binds to the looper of the thread that builds the dialog, so loader and download
     * results posted here are handled on that thread.
     */
    Handler uiHandler = new FileListHandler(this);
    FileListAdapter fileAdapter = null;
    /**
     * Chain of folders from the root (null) to the current folder, with the current folder on top.
     * Because Stack is a Vector, it goes straight to PathLayout.setLocation.
     */
    private Stack<File> backStack = null;
    /**
     * Snapshot of backStack taken when a file is picked; onStart restores from it.
     */
    private Stack<File> savedStack = null;
    private ExtButtonHolder extButton = null;
    private static final int MODE_LOADING = 0;
    private static final int MODE_BROWSE = 1;

    public DocumentBrowserDialog(Context context, Drive credential, DownloadCallback selectListener) {
        super(context, R.style.full_screen_dialog);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        this.credential = credential;
        this.fileSelectListener = selectListener;
        this.fileLoader = new FileListLoader(context, credential, loadListener);
        backStack = new Stack<File>();
        savedStack = new Stack<File>();
    }

    /**
     * A null file is the root and is pushed only onto an empty stack. An entry whose getTitle() is
     * ".." pops one level. A folder already in the stack (same getId()) trims the stack back to it.
     * For example, [null, A, B] browsing to A gives [null, A]. Any other folder is pushed.
     */
    private void updateHistory(File file) {
        if (file == null) {
            if (backStack.isEmpty()) {
                backStack.push(file);
            }
        } else if ("..".equals(file.getTitle())) {
            backStack.pop();
        } else {
            String newId = file.getId();
            boolean oldItem = false;
            // Matching by getId() counts a different File object for the same folder as already in
            // the chain. The null check skips the root entry.
            for (File location : backStack) {
                if (location != null && location.getId().equals(newId)) {
                    oldItem = true;
                    break;
                }
            }
            if (!oldItem) {
                backStack.push(file);
            } else // back to old folder
                for (; !backStack.isEmpty(); backStack.pop()) {
                    File location = backStack.peek();
                    if (location != null && location.getId().equals(newId)) {
                        break;
                    }
                }
        }
    }

    void showLoading(boolean isLoading) {
        View progress = findViewById(R.id.loading_progress);
        int visibility = isLoading ? View.VISIBLE : View.GONE;

        progress.setBackgroundResource(android.R.color.background_light);
        progress.setVisibility(visibility);
    }

    String buildFilePath(File file) {
        String filePath = null;
        if (file != null) {
            // The prefix comes from the path bar at call time, not from backStack. The result is
            // null when file is null or the path bar reports no path.
            filePath = pathLayout.getPath();
            if (filePath != null) {
                // If SEPARATOR is "/", "/Docs" with a file whose getTitle() is "a.pdf" gives
                // "/Docs/a.pdf".
                if (!filePath.endsWith(FileUtils.SEPARATOR)) {
                    filePath += FileUtils.SEPARATOR;
                }
                filePath += file.getTitle();
                LogUtil.logDebug(TAG, "File path: " + filePath);
            }
        }
        return filePath;
    }

    void showMessage(int messageId) {
        showLoading(false);
        // A negative id brings back the list and hides the message. Any other id hides the list
        // and shows that string; FileListHandler only passes positive ids.
        if (messageId < 0) {
            listView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(messageId);
        }
    }

    void browseTo(File file) {
        String title = (file != null ? file.getTitle() : "null");
        LogUtil.logDebug(TAG, "Browse to: " + title);
        // History is updated before setLocation so the path bar already ends with the target
        // folder while its entries load. The progress view stays until FileListHandler handles the
        // result.
        updateHistory(file);
        pathLayout.setLocation(backStack);
        showLoading(true);
        fileLoader.loadFiles(file);
    }

    private void updateWidth() {
        // Cancels the loader's pending work; cancel and dismiss both run this before closing the
        // dialog.
        fileLoader.cancelTask();
    }

    public void setExtraButton(int textId, View.OnClickListener clickListener) {
        // Only recorded here. onCreate applies it when the dialog is first shown, so it must be
        // called before show() for the button to appear.
        extButton = new ExtButtonHolder(this);
        extButton.extButtonListener = clickListener;
        extButton.extButtonText = textId;
    }

    public void release() {
        // Drops every reference, so the dialog must not be shown again afterwards. GDriveContent
        // calls it only after dismiss and then discards the instance.
        savedStack.clear();
        savedStack = null;
        backStack.clear();
        backStack = null;
        uiHandler = null;
        fileAdapter = null;
        credential = null;
        fileLoader = null;
    }

    @Override
    public void cancel() {
        updateWidth();
        super.cancel();
    }

    @Override
    public void dismiss() {
        updateWidth();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is routed here; the extra button gets its own listener in
        // onCreate.
        switch (v.getId()) {
            case R.id.btn_cancel:
                cancel();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_browser_layout);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        messageView = (TextView) findViewById(R.id.message_txt);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The path bar is built in code and inserted as the first child of its container. Segment
        // taps come back through PathSelectListener to browseTo.
        pathLayout = new PathLayout(getContext(), R.style.DocumentPathLayoutStyle);
        pathLayout.setOnSelectedPathListener(new PathSelectListener(this));
        LinearLayout pathContainer = (LinearLayout) findViewById(R.id.file_path_layout_container);
        pathContainer.addView(pathLayout, 0);
        // FileListAdapter overrides getView, so rows are FileItemView instances rather than views
        // built from this id.
        fileAdapter = new FileListAdapter(this, getContext(), R.id.listview);
        listView.setAdapter(fileAdapter);
        if (extButton != null) {
            Button button = (Button) findViewById(R.id.btn_ext);
            button.setVisibility(View.VISIBLE);
            button.setText(extButton.extButtonText);
            button.setOnClickListener(extButton.extButtonListener);
        }
    }

    private ListView listView;
    private TextView messageView;
    private PathLayout pathLayout;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DriveFileItem fileitem = fileAdapter.getItem(position);
        File file = fileitem.getDriveFile();
        FileType fileType = fileitem.getFileType();
        // Anything that is not a file entry, including an item with no FileType, is opened as a
        // folder.
        if (fileType != null && fileType.isFileEntry()) {
            LogUtil.logDebug(TAG, "Selected file: " + fileitem.getName() + ", id: " + fileitem.getId());
            // backStack is copied before the download so onStart can return to this folder when
            // the dialog is shown again.
            savedStack.clear();
            savedStack.addAll(backStack);
            DownloadTask task = new DownloadTask(this);
            task.executeParallel(file);
        } else {
            browseTo(file);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        File parent = null;
        setHeight(android.view.WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(android.view.WindowManager.LayoutParams.MATCH_PARENT);
        // Restores all but the top of the saved chain. browseTo pushes the top back on. With
        // nothing saved, the browser loads the root and forgets the folders it was in.
        if (!savedStack.isEmpty()) {
            // With savedStack [null, A, B], backStack becomes [null, A] and browseTo(B) pushes B
            // back. With savedStack [null], parent is null, backStack ends empty and
            // browseTo(null) pushes the root.
            parent = savedStack.peek();
            backStack.clear();
            backStack.addAll(savedStack);
            backStack.pop();
        } else {
            backStack.clear();
        }
        browseTo(parent);
    }

}
