package com.soldarix.lib.billing.model;

/**
 * Constructors of OperationResult that take only a message or exception leave the code at UNKNOWN.
 */
public enum ResultCode {
    UNKNOWN(),
    SUCCESS(),
    ERR_OP_NOT_SUPPORTED(),       // Caused by unsupported operation
    ERR_INPUT_DATA_EMPTY(),       // Caused by null or empty input data  
    ERR_SERVER_RETURNED_EMPTY(),  // Caused by backend service returning empty or null object
    ERR_CODE();                   // An error associated with a code  
}
