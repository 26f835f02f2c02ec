/*
 * Holds the fixed catalogue of content entries and picks which list a caller sees for the current
 * store. A single instance, created when the class loads, fills two lists on first access: every
 * entry, and a billing list that leaves out certain types. getEntries returns the list itself
 * rather than a copy, so ContentLoader and any other caller share the same arrays.
 */
package com.soldarix.contents.loader;

import com.soldarix.contents.impl.calendar.CalendarContent;
import com.soldarix.contents.impl.community.CommunityContent;
import com.soldarix.contents.impl.contact.ContactContent;
import com.soldarix.contents.impl.document.DocumentContent;
import com.soldarix.contents.impl.map.MapContent;
import com.soldarix.contents.impl.picture.CameraPreviewContent;
import com.soldarix.contents.impl.picture.PicturePreviewContent;
import com.soldarix.contents.impl.webpage.WebPageContent;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.starprint.R;
import com.soldarix.starprint.billing.StoreProducts;

import java.util.ArrayList;

public class ContentRegistry {

    /**
     * Prefix for entries named only as strings. Those classes are resolved when ContentLoader
     * loads them, and it skips any it cannot find.
     */
    private static String implPackage = "com.soldarix.contents.impl.";
    
    private static final ContentRegistry INSTANCE = new ContentRegistry();
    
    /**
     * Both lists are null until populate runs, and getEntries repopulates whenever either one is
     * still null.
     */
    protected ArrayList<Object[]> contentEntries = null;
    protected ArrayList<Object[]> billingEntries = null;
    
    /**
     * Each entry is a seven-element array in the order ContentLoader.createInfo reads it: class
     * name, type, icon resource, label string resource, enabled, isNew, isTrial. List order
     * becomes the adapter's item order.
     */
    protected void populate() {
        this.contentEntries = new ArrayList<Object[]>();
                
        this.contentEntries.add(new Object[]{PicturePreviewContent.class.getName(), ContentType2.PICTURE, Integer.valueOf(R.drawable.ic_pictures), Integer.valueOf(R.string.content_picture), Boolean.valueOf(true), Boolean.valueOf(false), Boolean.valueOf(false)});
        this.contentEntries.add(new Object[]{DocumentContent.class.getName(), ContentType2.DOC, Integer.valueOf(R.drawable.ic_document), Integer.valueOf(R.string.content_document), Boolean.valueOf(true), Boolean.valueOf(false), Boolean.valueOf(false)});
        this.contentEntries.add(new Object[]{WebPageContent.class.getName(), ContentType2.WEB, Integer.valueOf(R.drawable.ic_webpage), Integer.valueOf(R.string.content_webpage), Boolean.valueOf(true), Boolean.valueOf(false), Boolean.valueOf(false)});
        this.contentEntries.add(new Object[]{MapContent.class.getName(), ContentType2.MAP, Integer.valueOf(R.drawable.ic_maps), Integer.valueOf(R.string.content_maps), Boolean.valueOf(true), Boolean.valueOf(false), Boolean.valueOf(false)});
        this.contentEntries.add(new Object[]{implPackage+"gdrive.GDriveContent", ContentType2.GDRIVE, Integer.valueOf(R.drawable.ic_googledoc), Integer.valueOf(R.string.content_gdrive), Boolean.valueOf(true), Boolean.valueOf(false), Boolean.valueOf(false)});
        this.contentEntries.add(new Object[]{implPackage+"gmail.GmailContent", ContentType2.EMAIL, Integer.valueOf(R.drawable.ic_gmail), Integer.valueOf(R.string.content_gmail), Boolean.valueOf(true), Boolean.valueOf(false), Boolean.valueOf(false)});
        this.contentEntries.add(new Object[]{CameraPreviewContent.class.getName(), ContentType2.CAMERA, Integer.valueOf(R.drawable.ic_camera), Integer.valueOf(R.string.content_camera), Boolean.valueOf(true), Boolean.valueOf(false), Boolean.valueOf(false)});
        this.contentEntries.add(new Object[]{ContactContent.class.getName(), ContentType2.CONTACT, Integer.valueOf(R.drawable.ic_contact), Integer.valueOf(R.string.content_contact), Boolean.valueOf(true), Boolean.valueOf(false), Boolean.valueOf(false)});
        this.contentEntries.add(new Object[]{CalendarContent.class.getName(), ContentType2.CALENDAR, Integer.valueOf(R.drawable.ic_calendar), Integer.valueOf(R.string.content_calendar), Boolean.valueOf(true), Boolean.valueOf(false), Boolean.valueOf(false)});
        this.contentEntries.add(new Object[]{CommunityContent.class.getName(), ContentType2.COMMUNITY, Integer.valueOf(R.drawable.ic_fan_page), Integer.valueOf(R.string.content_fanpage), Boolean.valueOf(true), Boolean.valueOf(false), Boolean.valueOf(false)});
        
        // Copies every entry except those of type GDRIVE, EMAIL, INSTAGRAM, APP_STORE or
        // COLORING_PAGE. With the ten entries above, only the GDRIVE and EMAIL entries drop out,
        // leaving eight.
        this.billingEntries = new ArrayList<Object[]>();
        for (Object[] entry : this.contentEntries) {
            ContentType2 type = (ContentType2) entry[1];
            switch (type) {
                case GDRIVE:
                case EMAIL:
                case INSTAGRAM:
                case APP_STORE:
                case COLORING_PAGE:
                    break;
                default:
                    billingEntries.add(entry);
            }
        }
        
    }
	
    public static ArrayList<Object[]> getEntries() {
        ArrayList<Object[]> entries = null;
        if (INSTANCE == null)
            throw new RuntimeException("Instance is not initialized!");
        
        if (INSTANCE.contentEntries == null || INSTANCE.billingEntries == null)
            INSTANCE.populate();
        
        // GOOGLE_PLAY and AMAZON get all entries and KDDI_AU gets the billing list; any other
        // store gets null.
        switch (StoreProducts.currentStore) {
        	case GOOGLE_PLAY:
        	case AMAZON:
        		entries = INSTANCE.contentEntries;
        		break;
        	case KDDI_AU:
        		entries = INSTANCE.billingEntries;
        		break;
        	default:
        		break;
	    }
        
        return entries;
    }
}
