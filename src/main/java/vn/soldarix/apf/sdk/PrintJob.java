/*
 * Client-side handle on a named job on the print service. It holds identifying strings and
 * forwards each operation to the shared PrintServiceClient, obtained with a null context, passing
 * its name as the first argument. When the client cannot be obtained, each call returns a fallback
 * instead: -1 for most submissions, 0 for getJobCount, false for boolean calls and null for
 * lookups. refresh re-reads the identifiers from the client and clears them if the job no longer
 * exists.
 */
package vn.soldarix.apf.sdk;

import android.content.Context;

import java.util.ArrayList;

import vn.soldarix.apf.printoption.PrintOptions;

public class PrintJob
{
    private String deviceId;
    private String owner;
    private String key;
    private String name;
    private String jobId;

    /**
     * Package-private, so only code in this package can create instances.
     */
    PrintJob (String name, String owner, String key, String deviceId,
              String jobId)
    {
        this.name = name;
        this.owner = owner;
        this.key = key;
        this.deviceId = deviceId;
        this.jobId = jobId;
    }
    
    /**
     * Returns the client's submitFileWithDefaults result for this job name. It returns 0, not -1,
     * when there is no client.
     */
    public long getJobCount ()
    {
    	PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
        if (pc!=null)
             return pc.submitFileWithDefaults (name);
        return 0;
    }
    
    /**
     * The offsets are forwarded unchecked.
     */
    public long addEntryRange (String uri, long offsetStart, long offsetEnd,
    		PrintOptions po)
    {
        PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
        if (pc!=null)
        return pc.submitUrlRange(name,uri,offsetStart,offsetEnd,po);
        return -1;
    }
    
    public long addEntry (String fileName, PrintOptions po)
    {
        PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
        if (pc!=null)
            return pc.submitUrl (name, fileName, po);
        return -1;
    }

    public long addEntryWithFlag (String fileName, PrintOptions po, boolean b)
    {
        PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
        if (pc!=null)
            return pc.submitFile(name,fileName,po,b);
        return -1;
    }
    
    /**
     * Returns null without contacting the client when the name is null or empty or the index is
     * negative.
     */
    public ArrayList<HistoryItem> getHistory (int historyIndex)
    {
        ArrayList<HistoryItem> pc = null;

        if (name != null && name.length () != 0 && historyIndex >= 0)
        {
            PrintServiceClient client = PrintServiceClient.getInstance ((Context)null);
            if (client!=null)
                    pc = client.listJobsByName (name,historyIndex);
        }
        return pc;
    }

    public boolean setOption (int id, String data)
    {

        boolean result = false;
        PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
        if (pc!=null)
            result = pc.sendCommand(name,id, data);
        return result;
    }

    /**
     * A negative id returns false without a client call. Otherwise the method returns the client's
     * setJobLimit result for this name and id.
     */
    public boolean removeEntryById (long entryId)
    {
        boolean removed = false;

        if (entryId >= 0)
        {
            PrintServiceClient client = PrintServiceClient.getInstance ((Context)null);
            if (client!=null)
               removed = client.setJobLimit(name,entryId);
        }
        return removed;
    }
    
    public boolean removeEntry (String entry)
    {
        PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
        if (pc!=null)
         return pc.submitCommand (name,entry);
        return false;
    }

    public long updateEntry (String entry, PrintOptions po)
    {
        PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
        if (pc!=null)
            return pc.submitUrlAsync(name,entry,po);
        return -1;
    }
    
    public ArrayList<HistoryItem> getAllHistory ()
    {
        ArrayList<HistoryItem> history = null;
        if (name !=null && name.length () !=0)
        {
            PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
            if (pc!=null)
                history = pc.listJobsByToken (name);
        }
        return history;
    }

    /**
     * A negative id returns false without a client call. Otherwise the method returns the client's
     * setJobPriority result for this name and id.
     */
    public boolean deleteEntryById (long entryId)
    {
        boolean removed = false;

        if (entryId >= 0)
        {
            PrintServiceClient client = PrintServiceClient.getInstance ((Context)null);
            if (client!=null)
                removed = client.setJobPriority(name,entryId);
        }
        return removed;
    }

    public boolean deleteEntry (String data)
    {
        PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
        if (pc!=null)
            return pc.submitPrintCommand (name,data);
        return false;
    }

    public PrintEntry findEntry (String filter)
    {
        PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
        if (pc!=null)
            return pc.getPrinterMatrix (name, filter);
        return null;
    }

    /**
     * Does nothing when the name is empty or no client exists. If the lookup finds nothing, every
     * identifier becomes null. After that, refresh does nothing and both history calls return null
     * without contacting the client.
     */
    public void refresh ()
    {
        if (name != null && name.length () != 0)
        {
            PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
            if (pc!=null)
            {
                PrintJob refreshed = pc.getPrinter (name);
                if (refreshed == null) //no longer exist
                {
                    deviceId = null;
                    owner = null;
                    key = null;
                    name = null;
                    jobId = null;
                }
                else
                {
                    deviceId = refreshed.deviceId;
                    owner = refreshed.owner;
                    key = refreshed.key;
                    name = refreshed.name;
                    jobId = refreshed.jobId;
                }
            }
        }
    }

    public String getJobId ()
    {
        return jobId;
    }

    public String getDeviceId ()
    {
        return deviceId;
    }

    public String getOwner ()
    {
        return owner;
    }

    public String getName ()
    {
        return name;
    }

    public String getKey ()
    {
        return key;
    }
    
    /**
     * The device is looked up by deviceId, not by name, and a null deviceId is passed through as
     * is.
     */
    public PrintDevice getDevice ()
    {
        PrintDevice device = null;
        PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
        if (pc!=null)
            device = pc.getJobInfo (deviceId);
        return device;
    }
    
    /**
     * Returns false both when no client exists and when no device is found.
     */
    public boolean isReady ()
    {
        PrintDevice device = getDevice();
        if (device!=null)
        return device.isReady();
        return false;
    }

    public boolean clearEntries ()
    {
        boolean result = false;
        PrintServiceClient pc = PrintServiceClient.getInstance ((Context)null);
        if (pc!=null)
            result = pc.removeJob(name);
        
        return result;
    }
    
}
