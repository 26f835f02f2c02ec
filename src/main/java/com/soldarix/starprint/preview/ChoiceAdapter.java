/*
 * Lists Choice items with each one's description as its label, on top of a placeholder entry kept
 * by PlaceholderAdapter. setChoices replaces the whole list from a ChoiceGroup, and getItem,
 * getChoiceAt and getValueAt give back null where the item equals the placeholder, so callers can
 * read a null as no selection.
 */
package com.soldarix.starprint.preview;

import android.content.Context;

import com.soldarix.starprint.view.PlaceholderAdapter;

import vn.soldarix.apf.printoption.Choice;
import vn.soldarix.apf.printoption.ChoiceGroup;

/**
 * {@link PlaceholderAdapter} made specifically for {@link Choice} items
 * 
 */

public class ChoiceAdapter extends PlaceholderAdapter {

    public ChoiceAdapter(Context context, int itemResource, Choice placeholder) {
        super(context, itemResource, placeholder);
        layoutRes = itemResource;
    }

    @Override
    protected String toLabel(Object item) {
        return formatChoice((Choice) item);
    }

    /**
     * Subclasses can override this to change the label; the default is the choice's description.
     */
    protected String formatChoice(Choice choice) {
        return choice.getDescription();
    }

    public Choice getChoiceAt(int position) {
        Choice choice = null;
        if (position >= 0 && position <= getCount()) {
            // Calls super.getItem because getItem here is overridden to call this method.
            choice = (Choice) super.getItem(position);
            if (choice != null && placeholder != null && ((Choice) placeholder).equals(choice)) {
                choice = null;
            }
        }
        return choice;
    }

    /**
     * Set choice list
     * 
     * @param group
     *            choice group whose choices should be wrapped and shown in this
     *            adapter
     */
    public void setChoices(ChoiceGroup group) {
        // Notifications are held off while items are added one by one, and the single
        // notifyDataSetChanged at the end refreshes once; a null group or choice list leaves the
        // adapter empty.
        setNotifyOnChange(false);
        clear();
        if (group != null && group.choices != null) {
            for (Choice choice : group.choices) {
                add(choice);
            }
        }
        notifyDataSetChanged();
    }

    public String getValueAt(int position) {
        Choice choice = getChoiceAt(position);
        return choice != null ? choice.getValue() : null;
    }

    @Override
    public Object getItem(int position) {
        return getChoiceAt(position);
    }
}
