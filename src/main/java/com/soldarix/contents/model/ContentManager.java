/*
 * Lazily builds and caches the content catalogue for one activity: descriptors for an adapter,
 * live content instances, and a map of contents by type. Each getter rebuilds only when its cache
 * is null or empty and an activity is present. Without an activity a getter returns whatever is
 * cached, possibly null. getContentMap relies on getContents for its instances.
 */
package com.soldarix.contents.model;

import android.app.Activity;
import android.content.Context;

import com.soldarix.contents.loader.ContentLoader;

import java.util.ArrayList;
import java.util.Hashtable;

public class ContentManager {
    
    private Activity activity = null;
    private ArrayList<ContentInfo> infos = null;
    private ContentListener listener = null;
    
    private ContentAdapter adapter = null;
    private ArrayList<BaseContent> contents = null;
    private Hashtable<ContentType2, BaseContent> contentMap = null;
    
    public ContentManager(final Activity activity) {
        this.activity = activity;
    }
    
    public ContentManager(final Activity activity, final ContentListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    
    /**
     * Returns null when no descriptors load; if two entries share a type, the later one keeps the
     * key.
     */
    public static Hashtable<ContentType2, ContentInfo> buildInfoMap(final Context context) {
        ArrayList<ContentInfo> infos = ContentLoader.createInfos(context);
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        
        Hashtable<ContentType2, ContentInfo> infoMap = new Hashtable<ContentType2, ContentInfo>();
        for (ContentInfo info : infos)
            infoMap.put(info.type, info);
        
        return infoMap;
    }
    
	public ContentAdapter getAdapter() {
	    if ((this.adapter == null || this.adapter.isEmpty()) && activity != null) {
            this.adapter = new ContentAdapter(activity, 0);
    	    // Descriptors are loaded once and reused when an emptied adapter is rebuilt.
    	    if (this.infos == null)
    	        this.infos = ContentLoader.createInfos(activity);
        	for (ContentInfo info: infos)
        		this.adapter.add(info);
	    }
        return this.adapter;
    }
	
	public ArrayList<BaseContent> getContents() {
	    if ((this.contents == null || this.contents.isEmpty()) && activity != null) {
	        this.contents = ContentLoader.createContents(activity, listener);
	    }
	    return contents;
	}
	
	public Hashtable<ContentType2, BaseContent> getContentMap() {
	    if ((this.contentMap == null || this.contentMap.isEmpty()) && activity != null) {
	        // Fills this.contents as a side effect, and the loop below reads it.
	        if (this.contents == null)
	            getContents();
	        
	        this.contentMap = new Hashtable<ContentType2, BaseContent>();
	        for (BaseContent content : this.contents)
	            this.contentMap.put(content.getType(), content);
	    }
	    return this.contentMap;
	}

}
