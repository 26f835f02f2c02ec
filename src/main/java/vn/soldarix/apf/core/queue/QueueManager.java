package vn.soldarix.apf.core.queue;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.job.JobRecord;
import vn.soldarix.apf.core.job.PrintManager;

/**
 * <p>
 * This class is responsible for queue management. Every queue is mapped to a
 * printer. These queues will act as buffers.
 * </p>
 */
public class QueueManager
{

    static final String tag = QueueManager.class.getSimpleName();

    // Singleton
    private static QueueManager instance = null;

    // Queue pool
    protected Map<Long, JobQueue> queues = null;
    private QueueHandler handler = null;

    QueueManager()
    {
        queues = new HashMap<Long, JobQueue>();
        handler = new QueueHandler(this, Looper.getMainLooper());
    }

    /**
     * Created lazily without locking; the constructor binds the handler to the main looper.
     */
    public static final QueueManager getInstance()
    {
        if (instance == null)
        {
            instance = new QueueManager();
        }
        return instance;
    }

    /**
     * Try to restore data job queue
     */
    public static final void restoreQueues() {
        if (instance == null) {
            instance = QueueManager.getInstance();
        }
        
        if (instance != null) {
            PrintManager database = PrintManager.getInstance((Context) null);
            if (database != null) {
                // 7: pending, paused and processing jobs
                ArrayList<JobRecord> data = database.listJobs(null, 7);
                if (data != null && data.isEmpty() == false) {
                    for (JobRecord job : data)
                    	instance.enqueue(job);
                }
            }
        }
    }

    /**
     * Release resources
     */
	public static void release() {
		// After this, getInstance builds a fresh manager with an empty pool.
		if (instance != null) {
			instance.handler = null;
			instance.queues.clear();
			instance.queues = null;
			instance = null;
		}
	}
    
    /**
     * Check if this Queue Manager has no job to execute and all queue threads died normally.
     * @return true if it has no job to execute
     */
    final boolean isIdle() {
    	boolean result = false;
    	// Returns false once released, so QueueHandler does not stop the service then.
    	if (instance != null && queues != null) {
	    	synchronized (instance)
	        {
	    		result = queues.isEmpty();
	        }
    	}
    	return result;
    }
    
    /**
     * When a queue thread has ended and the queue is empty, remove it from the managed queue list.
     * @param printerId: the id of the managed printer
     * @return true if remove the ended queue successfully
     */
    public final boolean removeQueue(final long printerId)
    {
    	boolean result = false;
    	// Called from a worker thread; returns false when the pool is already empty.
    	if(instance != null && queues != null && !queues.isEmpty())
    	{
    		synchronized (instance)
	        {
    			queues.remove(printerId);	
    			Logger2.debug(tag, "Printer queue size after remove: " + queues.size());
    	    	result = true;
	        }    		
    	}
    	return result;
    }

    public final boolean enqueue(final JobRecord jobDetail)
    {

        // Negative job ids are rejected, which lets JobQueue use -1 to mean no job.
        if (jobDetail == null || jobDetail.jobId < 0 || jobDetail.printerId < 0)
            return false;

        // The job's printer id is the pool key, here and in cancel.
        boolean result = false;

        // Use printer id as queue key
        final long printerId = jobDetail.printerId;

        // Find the corresponding queue
        JobQueue queue;
        boolean state;
        synchronized (instance)
        {
        queue = queues.get(printerId);

        // If the queue is not created:
        if (queue == null)
        {
            // Then create it:
            queue = new JobQueue(printerId, handler);
            // For a new queue the result is start()'s return; for an existing queue it is addJob's
            // return and the queue is not restarted. The job is added before start() so the new
            // worker finds it rather than polling an empty list and removing the queue.
            result = false;

            // Add it to the pool (under the lock held since the lookup):
            queues.put(printerId, queue);
        }
        else
        {
            // Otherwise, it is already put into the pool:
            result = true;
        }

        // Append the new job to queue:
        state = queue.addJob(jobDetail.jobId);
        }
        Logger2.debug(tag, "Queue size: " + queue.size());
        if (result == false)
        {
            // Make sure that the added job is going to be processed:
        	result = queue.start();
        }
        else
            result = state;
        return result;
    }

    /**
     * Cancel the job take action to interact with current chain
     * 
     * @param jobDetail
     *            The job detail
     * @return true if the job process was cancel success
     */
    public final boolean cancel(final JobRecord jobDetail)
    {
        if (jobDetail == null || instance == null)
            return false;

        boolean result = false;
        final JobQueue queue;
        synchronized (instance)
        {
            queue = queues.get(jobDetail.printerId);
        }
        if (queue == null)
        {
            // No queue for the printer counts as nothing to cancel and returns true.
            result = true;
        }
        else
        {
            // JobQueue takes the same lock while moving a job to state 4.
            synchronized (instance)
            {
                result = queue.stopJob(jobDetail.jobId);
            }
        }
        return result;
    }
}
