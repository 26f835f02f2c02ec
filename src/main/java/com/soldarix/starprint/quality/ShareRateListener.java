/*
 * Acts on the choice made in the reporter's confirm dialog. Rate opens the quality dialog, Later
 * stores the current time in milliseconds, and Never stores true, each under its own preference
 * key. A null choice or any other value does nothing.
 */
package com.soldarix.starprint.quality;

import android.content.Context;

import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.share.rating.RateAction;
import com.soldarix.starprint.share.rating.RateListener;

class ShareRateListener implements RateListener {
    final QualityReporter owner;
    final Context context;

    ShareRateListener(QualityReporter owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onRateChosen(RateAction rate) {
        if (rate != null) {
            switch (rate) {
            case Rate:
                owner.showQualityDialog();
                break;
            case Later:
                SharedPrefs.putDefault(context, "pRPDBPND",
                        Long.valueOf(System.currentTimeMillis()));
                break;
            case Never:
                SharedPrefs.putDefault(context, "pRPDBNN", Boolean.valueOf(true));
                break;
            default:
                break;
            }
        }
    }
}
