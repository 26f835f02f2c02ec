/*
 * Describes a driver request with a model and an ID, parsed from JSON, and builds a printer ID by
 * joining the space-stripped model and client ID.
 */
package com.soldarix.render_server.api.param;

import com.google.gson.Gson;

import java.util.Locale;

/**
 * Driver information.
 */
public class DriverInfo extends Request {
    // Printer model.
    public String  model = null;
    // Driver ID.
    public long    ID;
    
    public static final DriverInfo valueOf(String jsonDriver) {
        DriverInfo driver = null;
        try {
            // Any parse exception is swallowed and null is returned, so callers must check for
            // null.
            driver = new Gson().fromJson(jsonDriver, DriverInfo.class);
        } catch (Exception ignore) {}
        return driver;
    }

    /**
     * Get the printer id built from model and client id with spaces removed.
     */
    public String getPrinterID() {
        StringBuilder builder = new StringBuilder(2048);

        // A null model or client ID is appended as the text "null", e.g. model "Laser Jet 5" with
        // no client ID gives "LaserJet5null".
        if (model != null)
            builder.append(model.replace(" ", ""));
        else builder.append(model);
        
        if (clientID != null)
            builder.append(clientID.replace(" ", "")); 
        else builder.append(clientID);

        return builder.toString();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s model=%s", super.toString(), model);
    }
}
