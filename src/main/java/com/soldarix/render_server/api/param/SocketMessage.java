package com.soldarix.render_server.api.param;

import com.google.gson.Gson;

public class SocketMessage {
    
    public CMD    cmd  = CMD.UNKNOWN;
        
    // Command data.
    public String mData;
    
    public SocketMessage(CMD cmd, Request data) {
        this.cmd = cmd;
        // mData is a String built once here, so later changes to data are not reflected.
        mData = new Gson().toJson(data);
    }
    
    /** Converts JSON string data to a SocketMessage object. */
    public static SocketMessage valueOf(String messageData) {
        // Conversion exceptions are not caught here and reach the caller.
        return new Gson().fromJson(messageData, SocketMessage.class);
    }
    
    /** Returns JSON string for socket message interaction. */
    public String getJSONMessage() {
        return new Gson().toJson(this);
    }
    
    @Override
    public String toString() {
        // A null cmd would throw here.
        return String.format("SocketMessage: cmd=%s data=%s", cmd.toString(), mData);
    }
}
