/*
 * Body of a JobQueue worker thread. It runs processJobs and, if that throws, clears running under
 * runLock so that start can launch a new thread. It then asks the queue's handler, after 500 ms,
 * to check whether all queues are gone.
 */
package vn.soldarix.apf.core.queue;

import vn.soldarix.apf.core.Logger2;

final class QueueRunnable implements Runnable
{
    final JobQueue queue;

    QueueRunnable(final JobQueue queue)
    {
        this.queue = queue;
    }

    @Override
    public final void run()
    {
        Logger2.debug(JobQueue.tag, "Main queue function");

        try
        {
            queue.processJobs();
        }
        catch (final Exception e)
        {
            Logger2.errorMessage(JobQueue.tag, "Process queue fail: " + e.getMessage());
            synchronized (queue.runLock)
            {
                queue.running = false;
            }
        }

        Logger2.debug(JobQueue.tag, "End queue function");

        if(queue.callback != null)
            queue.callback.sendEmptyMessageDelayed(0, 500);
    }
}
