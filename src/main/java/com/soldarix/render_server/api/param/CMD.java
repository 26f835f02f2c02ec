package com.soldarix.render_server.api.param;

/**
 * Command identifier for socket message.
 */
public enum CMD {
    /**
     * UNKNOWN is the default cmd in Request and SocketMessage.
     */
    UNKNOWN,
    GET_DRIVER,
    ADD_PRINTER,
    DELETE_PRINTER,
    RECEIVE_PPD,
    SUBMIT_JOB,
    UPLOAD_FILE,
    JOB_FINISH;
}
