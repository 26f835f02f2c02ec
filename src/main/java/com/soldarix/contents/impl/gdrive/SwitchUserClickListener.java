/*
 * Click handler for the browser's extra button, which is added only when the session has several
 * accounts. It asks the existing AuthController to switch the Drive account.
 */
package com.soldarix.contents.impl.gdrive;

import android.view.View;

import com.soldarix.lib.auth.util.AuthScopes;
import com.soldarix.lib.log.LogUtil;

class SwitchUserClickListener implements View.OnClickListener {
    final GDriveContent content;

    SwitchUserClickListener(GDriveContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when login has never started.
        if (content.loginHelper != null) {
            LogUtil.logInfo(GDriveContent.TAG, "GDC: switch user ...");
            content.loginHelper.switchUser(AuthScopes.driveTypeCode());
        }
    }
};
