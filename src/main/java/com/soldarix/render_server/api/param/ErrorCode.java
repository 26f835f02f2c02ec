package com.soldarix.render_server.api.param;

/**
 * Error code id.
 */
public enum ErrorCode {

    /** No error, everything is OK */
    NONE(1000),

    /** PPD generation failed. */
    PPD_GEN_FAILED(1),

    /** Failed to send PostScript Printer description data. */
    PPD_SEND_FAILED(2),

    /** Failed to connect to the server. */
    CONNECTING_SERVER_FAILED(3),
    
    /** Failed to get the print binary. */
    PRINT_BINARY_GET_FAILED(4),

    /** Add printer failed. */
    PRINTER_ADD_FAILED(5),
    
    /** Printer port listening failed. */
    PRINTER_PORT_LISTENING_FAILED(6),
    
    /** Failed to receive the print content. */
    PRINT_CONTENT_RECEIVE_FAILED(7),
    
    /** Socket IO error. */
    SOCKET_IO_ERROR(8),
    
    /** Internal server error. */
    INTERNAL_SERVER_ERROR(9),
    
    /** Invalid print content. */
    INVALID_PRINT_CONTENT(10),
    
    /** Failed to upload print content. */
    PRINT_CONTENT_UPLOAD_FAILED(11),
    
    /** Java thread exception. */
    JAVA_THREAD_EXCEPTION(12),
    
    /** Failed to change the print options. */
    PRINT_OPTION_CHANGE_FAILED(13),
    
    /** Printer port timed out. */
    PRINTER_PORT_TIMEOUT(14),
    
    /** Unknown error. */
    UNKNOWN(65535);

    private int code;

    /**
     * Codes must be unique, because fromValue returns the first match.
     */
    private ErrorCode(int c) { code = c; }

    /**
     * Linear scan. Unmatched values, including 0, map to UNKNOWN, and success is 1000.
     */
    public static ErrorCode fromValue(int i) {
        for (ErrorCode error : ErrorCode.values()) {
            if (error.code == i)
                return error;
        }
        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }
}
