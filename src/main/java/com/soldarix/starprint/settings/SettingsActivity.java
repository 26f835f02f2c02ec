/*
 * Shows the settings screen from its own layout and title. Preference entries are loaded from XML
 * only when AppUtils reports a KDDI au build. The cancel button finishes the activity.
 */
package com.soldarix.starprint.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;

public class SettingsActivity extends PreferenceActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        setTitle(R.string.menu_label_settings);
        // On other builds no preference resource is added here.
        if(AppUtils.isKddiAu())
            addPreferencesFromResource(R.xml.app_au_settings);
        
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
    }
}
