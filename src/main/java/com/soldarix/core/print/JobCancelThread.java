/*
 * Cancels one print history job on its own thread by calling PrintingManager.doJob with JobCancel.
 */
package com.soldarix.core.print;

import vn.soldarix.apf.sdk.HistoryItem;

class JobCancelThread extends Thread {

    JobCancelThread(PrintingManager mgr, HistoryItem h) {
        this.manager = mgr;
        this.job = h;
    }

    @Override
    public void run() {
        manager.doJob(this.job, JobAction.JobCancel);
    }

    final PrintingManager manager;
    final HistoryItem job;

}
