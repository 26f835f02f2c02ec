package com.soldarix.render_server.api.param;

import com.google.d.k;

public class SubmitJob extends Request {
    public String mPrinterOption = null;
    
    public static SubmitJob valueOf(String jsonOption) {
        SubmitJob option = null;
        try {
            // Any exception while converting gives null rather than being thrown.
            option = new k().a(jsonOption, SubmitJob.class);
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
