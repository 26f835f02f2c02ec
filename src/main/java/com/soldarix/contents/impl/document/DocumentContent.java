/*
 * Lets the user pick a printable document through a DocumentSearchDialog and remembers the chosen
 * file. onCreateContent builds the dialog with the allowed extensions, opens it in the last folder
 * stored in shared preferences, and wires FileSelectListener and CancelListener to it. Those
 * listeners either set selectedPath, save its folder and call onPathSelected, or report an exit.
 * The content's title and description are that selected path.
 */
package com.soldarix.contents.impl.document;

import android.app.Activity;
import android.os.Environment;

import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.onlineoffice.OnlineOfficeViewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DocumentContent extends BaseContent {
	private static final String TAG = DocumentContent.class.getSimpleName();
	private static final String LAST_PATH_KEY = "ref_doc_brw_path";

	private DocumentSearchDialog browserDialog;
	private final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Lowercase extensions with no leading dot: pdf, ps and txt, plus whatever the online office
	 * viewer supports.
	 */
	private List<String> fileExtensions = new ArrayList<String>();

	/**
	 * Stays null until a file is chosen, so getTitle and getDescription return null before then.
	 */
	String selectedPath = null;
	
	public DocumentContent(ContentInfo info, Activity activity, ContentListener contentListener) {
		super(info, activity, contentListener);		
        fileExtensions.addAll(Arrays.asList("pdf", "ps", "txt"));
		fileExtensions.addAll(OnlineOfficeViewer.getSupportedExtensions());
    }

	final void onPathSelected(String path){

		if (browserDialog != null && browserDialog.isShowing()) {
			browserDialog.dismiss();
		}
		// notify content to enter
		notifyEnter();
	}
	
	public void setSelectedPath(String path) {
		selectedPath = path;
	}
	
	@Override
	public void onCreateContent() {
        // Dismissing first keeps a repeated open, such as one from onReopenContent, from leaving
        // an old dialog on screen.
        if (browserDialog != null && browserDialog.isShowing()) {
            browserDialog.dismiss();
        }
        browserDialog = new DocumentSearchDialog(activity, fileExtensions, new FileSelectListener(this));
        browserDialog.setOnCancelListener(new CancelListener(this));

        // Falls back to the external storage root when no folder was saved; FileSelectListener
        // writes the same key as a literal.
        String prevPath = (String)SharedPrefs.getDefault(activity, LAST_PATH_KEY, externalStorageRoot);
        LogUtil.logDebug(TAG, "Document previous saved path: " + prevPath);
        browserDialog.setCurrentPath(prevPath);
        browserDialog.show();
	}
	
	@Override
	public void onReopenContent() {
		// Reopens the browser, so leaving a document returns to file selection.
		onCreateContent();
	}
	
	@Override
	public String getTitle() {
		return selectedPath;
	}
	
	@Override
	public String getDescription() {
		return selectedPath;
	}
}
