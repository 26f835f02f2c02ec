/*
 * Holds the FileItems shown in the document browser and filters them as they are added. Every add
 * goes through addIfAcceptable, which, once filtering is enabled, keeps folders, the back entry
 * and files whose extension is allowed. getView gives each row a FileItemView built for the
 * current BrowseMode and search text, and reuses a recycled row only when its mode still matches.
 */
package com.soldarix.contents.impl.document;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.soldarix.lib.storage.file.FileUtils;
import com.soldarix.lib.views.filebrowser.FileItem;
import com.soldarix.lib.views.filebrowser.FileType;
import com.soldarix.starprint.R;

import java.util.List;

public class FileListAdapter extends ArrayAdapter {
    private List<String> allowedExtensions;
    private String searchText;
    private boolean filterEnabled = false;
    private BrowseMode mode = BrowseMode.BROWSE;

    public FileListAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Maps a file type to its list icon; paired office formats share one icon, and any type not
     * listed gets the unknown-file icon.
     */
    public static int getFileIcon(FileType fileType) {
        int imageName = R.drawable.ic_file_unknown;
		switch (fileType) {
            case IMAGE:
                imageName = R.drawable.ic_file_image;
                break;
            case BACK:
                imageName = R.drawable.ic_file_folder_up;
                break;
            case PDF:
                imageName = R.drawable.ic_file_pdf;
                break;
            case EXCEL:
            case CALC:
                imageName = R.drawable.ic_file_excel;
                break;
            case WORD:
            case WRITER:
                imageName = R.drawable.ic_file_word;
                break;
            case IMPRESS:
            case POWERPOINT:
                imageName = R.drawable.ic_file_ppt;
                break;
            case DRAW:
            case PostScript:
                imageName = R.drawable.ic_file_ps;
                break;
            case TEXT:
            case TEXT_WEB:
                imageName = R.drawable.ic_file_txt;
                break;
            case FOLDER:
                imageName = R.drawable.ic_file_folder;
                break;
        }

		return imageName;
    }

    /**
     * Folders and the back entry always pass, so navigation stays possible, and a null extension
     * list accepts everything. Otherwise the name's extension, lowercased, must be in the list: a
     * name whose extension comes back as PDF matches an entry pdf. A name with no extension is
     * rejected.
     */
    private boolean isAcceptable(FileItem item) {
        boolean result = false;
        if (item == null) {
            return result;
        }
        if (item.getFileType() == FileType.FOLDER || item.getFileType() == FileType.BACK) {
            result = true;
        } else if (allowedExtensions == null) {
            result = true;
        } else {
            String extension = FileUtils.getExtensionFromName(item.getName());
            if (!TextUtils.isEmpty(extension) && allowedExtensions != null && allowedExtensions.contains(extension.toLowerCase())) {
                result = true;
            }
        }
        return result;
    }

    public void setMode(BrowseMode mode) {
        this.mode = mode;
    }

    public void addIfAcceptable(FileItem item) {
        // With filtering off, every item is added regardless of the extension list.
        if (!filterEnabled || isAcceptable(item)) {
            super.add(item);
        }
    }

    public void setSearchText(String text) {
        this.searchText = text;
    }

    public void setAllowedExtensions(List<String> allowedExtensions) {
        this.allowedExtensions = allowedExtensions;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    @Override
    public void add(Object item) {
        addIfAcceptable((FileItem)item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileItemView view = (FileItemView) convertView;
        // A row built for another mode has a different layout, so it is replaced rather than
        // rebound.
        if (view == null || !view.mode.equals(mode)) {
            view = new FileItemView(getContext(), mode);
        }

        view.searchText = searchText;
        FileItem item = (FileItem) getItem(position);
        view.bind(item);
        return view;
    }
}
