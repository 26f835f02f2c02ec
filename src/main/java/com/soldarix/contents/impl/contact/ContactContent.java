/*
 * Content entry that exports chosen contacts through a ContactPickerDialog. The dialog's save step
 * reports the export path back here. Only a successful save calls notifyEnter, while a failed one
 * just stores the path. The stored path serves as both title and description and seeds the dialog
 * on the next show.
 */
package com.soldarix.contents.impl.contact;

import android.app.Activity;

import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;

public class ContactContent extends BaseContent implements ContactSelectionListener {

    private String text = null;
    private ContactPickerDialog dialog;

    public ContactContent(ContentInfo info, Activity ctx, ContentListener parent) {
        super(info, ctx, parent);
    }
    @Override
    public void onItemSelected(String text) {
        this.text = text;
        notifyEnter();
    }

    @Override
    public void onItemDeselected(String text) {
        this.text = text;
    }

    @Override
    public String getTitle() {
        return text;
    }

    @Override
    public String getDescription() {
        return text;
    }

    /**
     * Dismisses a previous dialog that is still showing, then builds a new one seeded with the
     * last stored path.
     */
    @Override
    public void onCreateContent() {
        if(dialog != null)
        {
            if(dialog.isShowing())
                dialog.dismiss();
        }
        dialog = new ContactPickerDialog(activity, this);
        dialog.setSelectedText(this.text);
        dialog.show();

    }

    @Override
    public void onReopenContent() {
        if(dialog !=null)
        {
            if(text != null)
            {
                dialog.setSelectedText(this.text);
            }
            dialog.show();
            dialog.startContactLoad();
        }
    }

    /**
     * Drops the dialog; after this, onReopenContent does nothing until onCreateContent builds a
     * new one.
     */
    @Override
    public void onStart() {
        if(dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }
}
