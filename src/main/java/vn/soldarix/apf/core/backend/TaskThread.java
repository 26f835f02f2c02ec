/*
 * Runs a PrinterBackend's startAsync on its own thread at a priority the caller chooses.
 */
package vn.soldarix.apf.core.backend;

public final class TaskThread extends Thread {
	final DeviceDiscovery owner;
    private PrinterBackend task = null;
    
    private TaskThread(final DeviceDiscovery owner, final PrinterBackend task) {
    	this.owner = owner;
        this.task = task;
    }
    
    public TaskThread(final DeviceDiscovery owner, final PrinterBackend task, final int priority)
    {
    	this(owner, task);
    	this.setPriority(priority);
    }

    @Override
    public final void run()
    {
        // Any exception from the task is discarded without logging, and the thread simply ends.
        try {
	        this.task.startAsync();
	    }
	    catch(final Exception ex) {;}
    }
}
