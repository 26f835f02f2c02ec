/*
 * Holder for one share app: display name, activity class name used as the lookup key, priority for
 * sorting, and the ActivityInfo that ShareTargetResolver fills in once the app is found installed.
 */
package com.soldarix.lib.share;

import android.content.pm.ActivityInfo;

/**
 * ShareTarget (DS)
 */
public class ShareTarget {
    
	public String name;
    public String className;
    public int priority;
    public ActivityInfo activityInfo;
    
    final ShareTargetResolver owner;
    public ShareTarget(ShareTargetResolver shareTargetResolver, String name, String className, int priority, ActivityInfo activityInfo)
    {
    	super();
        owner = shareTargetResolver;
        this.name = null;
        this.className = null;
        this.priority = -1;
        this.activityInfo = null;
        this.name = name;
        this.className = className;
        this.priority = priority;
        this.activityInfo = activityInfo;
    }
}
