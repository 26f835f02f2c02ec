/*
 * Runs when an About link row is confirmed. It opens the first URL span in the clicked TextView,
 * then dismisses the owning AboutDialog. Exceptions from either step are swallowed, so the dismiss
 * is still attempted when the view holds no URL span.
 */
package com.soldarix.starprint.dialog;

import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.soldarix.lib.util.AppUtils;

class AboutLinkListener implements LinkCallback {
    
    final AboutDialog owner;
    final View view;

    AboutLinkListener(AboutDialog owner, View v) {
        this.owner = owner;
        this.view = v;
    }

    @Override
    public void onConfirm() {
        try {
            TextView textView = (TextView) view;
            URLSpan[] spans = textView.getUrls();
            String url = spans[0].getURL();
            AppUtils.openUrl(owner.context, url, -1);
        } catch (Exception e) {}
        
        try {
            owner.dismiss();
        } catch (Exception e) {}
    }

}
