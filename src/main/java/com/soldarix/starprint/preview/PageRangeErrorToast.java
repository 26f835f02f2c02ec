/*
 * Runnable that shows a short toast with the invalid page ranges message on the owning tab's main
 * activity, so the message can be posted as a task.
 */
package com.soldarix.starprint.preview;

import android.widget.Toast;

import com.soldarix.starprint.R;

class PageRangeErrorToast implements Runnable {
    final PrintPreviewTab owner;

    PageRangeErrorToast(PrintPreviewTab owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.getMainActivity(),
                owner.getStringRes(R.string.msg_err_page_ranges_invalid),
                Toast.LENGTH_SHORT).show();
    }
}
