/*
 * Snapshot of one job history entry from the print service client. refresh replaces every field
 * with the result of a fresh lookup by id.
 */
package vn.soldarix.apf.sdk;

import android.content.Context;

import java.util.Date;

/**
 * History item
 *
 */
public class HistoryItem {
    private long id;
    private String name;
    private String path;
    private Date date;
    private int status;

    HistoryItem (long id, String name, String path, String date, int status)
    {
        this.id = id;
        this.name = name;
        this.path = path;
        // A null date string leaves date null. Non-null text goes through the Date(String) parser,
        // which throws IllegalArgumentException when it cannot read the text.
        if (date!=null)
            this.date = new Date (date);
        this.status = status;
    }

    public long getId ()
    {
        return id;
    }

    public String getName ()
    {
        return name;
    }

    public String getPath ()
    {
        return path;
    }

    public Date getDate ()
    {
        return date;
    }

    public void refresh ()
    {
        // Asks for the client instance with a null context. When none is returned, the item is
        // left unchanged.
        PrintServiceClient client = PrintServiceClient.getInstance ((Context)null);
        if (client!=null)
        {
            HistoryItem refreshed = client.getJob(id);
            // When the job is gone, id and status become -1 and the other fields null, so a later
            // refresh looks up id -1.
            if (refreshed == null) //no longer exist
            {
                this.date = null;
                this.path = null;
                this.name = null;
                this.id = -1;
                this.status=-1;
            }
            else
            {
                this.date = refreshed.getDate ();
                this.path = refreshed.getPath ();
                this.name = refreshed.getName ();
                this.id = refreshed.getId () ;

                this.status =refreshed.getStatus ();
            }   
        }
    }

    public int getStatus ()
    {
        return this.status;
    }
}
