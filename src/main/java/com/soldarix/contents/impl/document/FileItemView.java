/*
 * Renders one row of the document list from a FileItem. FileListAdapter creates the view with a
 * BrowseMode and sets searchText before each bind. bind clears any old children, inflates the
 * layout for the mode, and fills in the icon, size and name through bindFileInfo. SEARCH rows use
 * a detail layout that also shows the parent folder and highlights the search text in the name.
 */
package com.soldarix.contents.impl.document;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.lib.views.filebrowser.FileItem;
import com.soldarix.lib.views.filebrowser.FileType;
import com.soldarix.starprint.R;

import java.text.Normalizer;
import java.util.Locale;

public class FileItemView extends LinearLayout {
    /**
     * Null is laid out like BROWSE; the adapter compares this field to decide whether a recycled
     * row can be reused.
     */
    public BrowseMode mode = null;
    public String searchText;
    private Context context = null;

    public FileItemView(Context context) {
        super(context);
        this.context = context;
    }

    public FileItemView(Context context, BrowseMode mode) {
        super(context);
        this.context = context;
        this.mode = mode;
    }

    /**
     * Strips accents by NFD-decomposing the name and deleting combining marks, then looks for
     * searchText as given in the lowercased result, so a match needs searchText already lowercase
     * and unaccented. For the name Café.pdf and the text cafe, index is 0 and a yellow span covers
     * 0 to 4. Only the first match is marked, because the loop sets index to -1 after one span;
     * both bounds are clamped to the original name's length.
     */
    private CharSequence highlightMatch(String searchText, String text) {
        CharSequence displayText = text;
        String noAccentsText = Normalizer.normalize(text, Normalizer.Form.NFD);
        noAccentsText = noAccentsText.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        int index = noAccentsText.toLowerCase().indexOf(searchText);

        if (index >= 0) {
            Spannable spannable = new SpannableString(text);
            while (index >= 0) {
                int begin = Math.min(index, text.length());
                int end = Math.min(index + searchText.length(), text.length());
                spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = -1;
            }
            displayText = spannable;
        }

        return displayText;
    }

    private void bindFileInfo(FileItem item) {
        ImageView imageView = (ImageView) findViewById(R.id.imv_file_thumbnail);
        imageView.setImageResource(FileListAdapter.getFileIcon(item.getFileType()));

        String size = null;
        FileType t = item.getFileType();
        if (t != null && t.isFileEntry()) {
            // Converts bytes to megabytes with two decimals: 1572864 bytes gives 1.50 Mb, and a
            // size of zero or less shows 0.00 Mb. Folders and other non-file entries keep size
            // null, which clears the text.
            float sizeMb = item.getSize() > 0 ? item.getSize() / 1024f / 1024f : 0f;
            size = String.format(Locale.US, "%.2f Mb", sizeMb);
        }

        TextView tmp = (TextView) findViewById(R.id.tv_file_size);
        tmp.setText(size);
    }

    public void bind(FileItem item) {
        if (item == null || context == null) {
            return;
        }
        // A recycled row drops its old layout first, or the lookups below would find the old views.
        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mode == null) {
            inflater.inflate(R.layout.document_browser_item_list_mode_layout, this, true);
            bindFileInfo(item);
            TextView tmp = (TextView) findViewById(R.id.tv_file_label);
            tmp.setText(item.getName());
            return;
        }
        // NONE matches no case, so such a row stays empty after removeAllViews.
        switch (mode) {
            case BROWSE:
                inflater.inflate(R.layout.document_browser_item_list_mode_layout, this, true);
                bindFileInfo(item);
                TextView tmp = (TextView) findViewById(R.id.tv_file_label);
                tmp.setText(item.getName());
                break;
            case SEARCH:
                inflater.inflate(R.layout.document_browser_item_detail_mode_layout, this, true);
                bindFileInfo(item);
                tmp = (TextView) findViewById(R.id.tv_file_label);
                tmp.setText(highlightMatch(searchText, item.getName()));
                tmp = (TextView) findViewById(R.id.tv_file_path);
                tmp.setText(item.getParentPath());
                break;
        }
    }
}
