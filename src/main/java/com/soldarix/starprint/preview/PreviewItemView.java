/*
 * One thumbnail row for the preview page list, inflated from its layout into this LinearLayout;
 * setPage shows the page's bitmap and leaves the image unchanged when the page or its bitmap is
 * null.
 */
package com.soldarix.starprint.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldarix.starprint.R;

class PreviewItemView extends LinearLayout {

    private ImageView image = null;
    final PrintPreviewTab owner;

    public PreviewItemView(PrintPreviewTab owner, Context context) {
        super(context);
        this.owner = owner;
        LayoutInflater.from(context).inflate(R.layout.page_preview_item_view, this, true);
        image = (ImageView) findViewById(R.id.page_preview_img);
    }

    public void setPage(PreviewPage page) {
        if (page == null || page.bitmap == null)
            return;
        image.setImageBitmap(page.bitmap);
    }

}
