package vn.soldarix.apf.core.backend;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Queue of backend jobs with a pending job counter.
 * 
 */
public final class JobQueue {

	private ArrayList<PrinterBackend> jobs = null;
	
	public Map<Integer, Integer> counts = null;
	
	/**
	 * Number of pending job(s) in queue
	 */
	public int pending = 0;
	
	public JobQueue() {
		counts = new Hashtable<Integer, Integer>();
		jobs = new ArrayList<PrinterBackend>();
	}
	
	/**
	 * Decrease the number of pending job(s).
	 * 
	 * @return Number of pending job(s), '-1' is error.
	 */
	public synchronized final int decrementPending() {
		// Never goes below zero: on an empty counter it returns -1 and leaves pending unchanged.
		if (pending == 0) {
			return -1;
		}
		pending--;
		return pending;
	}
	
	public synchronized final void addJob(PrinterBackend job) {
		jobs.add(job);
	}
	
	/**
	 * Cancel all job(s).
	 */
	public synchronized final void cancelAll() {
		// Also locks the list itself, so code synchronizing on jobs sees the whole cancel loop as
		// one step.
		synchronized (jobs) {
			for (PrinterBackend job : jobs) {
				job.cancel();
			}
		}
	}
}
