/*
 * Holds a job submission's printer option string, parsed from JSON.
 */
package com.soldarix.render_server.api.param;

import com.google.gson.Gson;

public class SubmitJob extends Request {
    public String mPrinterOption = null;
    
    public static SubmitJob valueOf(String jsonOption) {
        SubmitJob option = null;
        try {
            // Parse failures are swallowed, so a null result means the JSON could not be read.
            option = new Gson().fromJson(jsonOption, SubmitJob.class);
        }
        catch (Exception e) {
        }

        return option;
    }

    @Override
    public String toString() {
        return String.format("%s printOption=%s", super.toString(), mPrinterOption);
    }
}
