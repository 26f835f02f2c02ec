package com.soldarix.starprint.history;

/**
 * Runnable that shows the host's hint after the history has been loaded
 * 
 *
 */
class RefreshRunnable implements Runnable
{
    /**
     * Holds the task only to reach its host.
     */
    final HistoryLoadTask task;
    
    RefreshRunnable(HistoryLoadTask task)
    {
        this.task = task;
    }
    
    @Override
    public void run()
    {
        task.host.showDeleteHint();
    }
}
