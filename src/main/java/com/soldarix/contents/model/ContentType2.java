/*
 * Content kinds used as keys for entries and maps; fromOrdinal turns an integer back into a value.
 */
package com.soldarix.contents.model;

public enum ContentType2 {

    NONE, PICTURE, DOC, WEB, GDRIVE, EMAIL, CAMERA, SMS, CONTACT, CALENDAR, FACEBOOK, INSTAGRAM, YAHOO, PICASA, FLICKER, PHOTO_BUCKET, APP_STORE, COMMUNITY, MAP,
    
    COLORING_PAGE;

	
    /**
     * Linear search with NONE as the fallback: 1 gives PICTURE, while 20 or -1 give NONE.
     */
    public static ContentType2 fromOrdinal(final int ordinal) {
        ContentType2 result = NONE;
        
        for (ContentType2 type : values()) {
            if (type.ordinal() == ordinal) {
                result = type;
                break;
            }
        }
        
        return result;
    }
}
