/*
 * Callback through which history rows hand a job to the tab's action handling.
 */
package com.soldarix.starprint.history;

import com.soldarix.core.print.job.PrintJob;

public interface JobActionListener {
	public void onJobAction(PrintJob job);
}
