/*
 * Click handler that finishes the SettingsActivity it was built with, and so closes the settings
 * screen.
 */
package com.soldarix.starprint.settings;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final SettingsActivity activity;
    
    CancelClickListener(SettingsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View arg0)
    {
        activity.finish();
    }
}
