package com.soldarix.render_server.api.param;

import com.google.gson.Gson;

/**
 * Render server driver data structure 
 *
 */
public class RSDriver {
    // Printer maker
    public String maker   = null;
    // Printer model
    public String model   = null;
    // Driver ID. 
    public long   ID;
    // Package ID. 
    public long   pkgID;
    
    public static RSDriver valueOf(String driverInfo) {
        RSDriver drv = null;
        try {
            // Any exception while converting gives null rather than being thrown.
            drv = new Gson().fromJson(driverInfo, RSDriver.class);
        } catch (Exception e) {}
        return drv;
    }
}
