package com.soldarix.starprint;

/**
 * Holds the xml resource ids.
 */
public final class XmlResourceIds{
    
    /**
     * These alias R.xml ids, so a renamed xml resource fails compilation here.
     */
    public static final int app_au_settings=R.xml.app_au_settings;
    public static final int app_settings=R.xml.app_settings;
    
}
