/*
 * Handles messages on the looper that QueueManager supplies (the main looper). On message 0 it
 * stops the printing service, but only if the manager holds no queues. QueueRunnable posts that
 * message 500 ms after a queue loop ends.
 */
package vn.soldarix.apf.core.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;

final class QueueHandler extends Handler
{
	final QueueManager manager;
	
	public QueueHandler(final QueueManager manager, final Looper looper) {
        super(looper);
    	this.manager = manager;
    }
	
	@Override
	public final void handleMessage(final Message msg)
    {
        if (msg == null)
            return;

        switch (msg.what)
        {
        case 0:
        	{
        		if(manager.isIdle()) {
        			Logger2.debug(QueueManager.tag, "All queues is empty, going to stop ...");
        			PrintingService.stopPrintingService();
        		}
        	}
		default:
			break;
        }
    }
}
