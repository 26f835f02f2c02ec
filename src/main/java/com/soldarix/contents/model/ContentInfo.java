/*
 * Plain mutable descriptor for one content entry: type, icon and label for display, enabled, new
 * and trial flags, and an optional required package and info link. Fields are public and changed
 * in place, as ContentAdapter.clearTrialBadges does.
 */
package com.soldarix.contents.model;

public class ContentInfo {
	
    public ContentType2 type = ContentType2.NONE;
    public int iconResource = 0;
    public String label = null;
    
    public boolean enabled = true;
    public boolean isNew = false;
    public boolean isTrial = false;
    
    public String requiredPackage = null;
    public String infoUrl = null;
    
    /**
     * Leaves enabled true, isNew and isTrial false, and both strings null.
     */
    public ContentInfo(ContentType2 type, int iconResource, String label) {
        this.type = type;
        this.iconResource = iconResource;
        this.label = label;
    }

    public ContentInfo(ContentType2 type, int iconResource, String label, boolean enabled, boolean isNew, boolean isTrial) {
        this.type = type;
        this.iconResource = iconResource;
        this.label = label;
        this.enabled = enabled;
        this.isNew = isNew;
        this.isTrial = isTrial;
    }

    public ContentInfo(ContentType2 type, int iconResource, String label, boolean enabled, boolean isNew, boolean isTrial, final String requiredPackage, final String infoUrl) {
        this(type, iconResource, label, enabled, isNew, isTrial);
        this.requiredPackage = requiredPackage;
        this.infoUrl = infoUrl;
    }

}
