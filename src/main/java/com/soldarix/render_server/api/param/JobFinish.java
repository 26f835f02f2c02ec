/*
 * Carries a finished job's error code and message, parsed from JSON.
 */
package com.soldarix.render_server.api.param;

import com.google.gson.Gson;

public class JobFinish extends Request {
    public String mMessage   = null;
    public ErrorCode mErrorCode = null;
    
    public static JobFinish valueOf(String jsonFinish) {
        // Parse errors are not caught here, so malformed JSON throws to the caller.
        return new Gson().fromJson(jsonFinish, JobFinish.class);
    }
    
    @Override
    public String toString() {
        return String.format("%s ErrorCode=%s Message=%s", super.toString(), mErrorCode, mMessage);
    }
}
