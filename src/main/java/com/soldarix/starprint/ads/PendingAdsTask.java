/*
 * Calls onDone on every callback in the manager's pendingInterstitials. BannerFacebookListener
 * posts it three seconds after a Facebook banner event.
 */
package com.soldarix.starprint.ads;

import java.util.ArrayList;
import java.util.List;

class PendingAdsTask implements Runnable {
    
    final BannerFacebookListener task;
    
    PendingAdsTask(BannerFacebookListener task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        
        // Iterates over a copy, so an onDone that changes pendingInterstitials does not break the
        // loop. Entries stay in the list until InterstitialFacebookListener removes them or
        // releaseAll clears it.
        List<Callback2> tmp = new ArrayList<Callback2>();
        for (Callback2 cb : task.manager.pendingInterstitials) {
            tmp.add(cb);
        }
        
        for (Callback2 cb : tmp) {
            cb.onDone();
        }
    }
}
