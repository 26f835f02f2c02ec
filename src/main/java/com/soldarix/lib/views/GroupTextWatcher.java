/*
 * Watches one segment of a GroupEditText. After every edit, a segment that has reached groupLength
 * passes focus to the next segment, and the owner's listener, if one is set, gets the full joined
 * text.
 */
package com.soldarix.lib.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class GroupTextWatcher implements TextWatcher{
    final GroupEditText owner;

    GroupTextWatcher(GroupEditText groupEt, int currentGroup){
        owner = groupEt;
        index = currentGroup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){

    }
    final int index;
    @Override
    public void afterTextChanged(Editable text){
        // In the last segment getNextGroupView returns null, so focus stays where it is.
        if (text.length() == owner.groupLength){
            View nextView = owner.getNextGroupView(index);
            if (nextView != null){
                nextView.requestFocus();
            }
        }

        if (owner.textChangeListener != null){
            owner.textChangeListener.onTextChanged(owner.getText());
        }
    }
}
