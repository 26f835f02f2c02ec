/*
 * Carries a ResultCode and one data object that describe how a billing operation ended. The String
 * and Throwable constructors leave the code at UNKNOWN and keep only a message as data.
 */
package com.soldarix.lib.billing.model;

public class OperationResult {
    public ResultCode code = ResultCode.UNKNOWN;
    private Object data = null;

    public OperationResult() {
    }

    public OperationResult(ResultCode code) {
        this.code = code;
    }

    public OperationResult(ResultCode code, Object data) {
        this.code = code;
        this.data = data;
    }

    public OperationResult(String errMsg) {
        setData(errMsg);
    }

    public OperationResult(Throwable ex) {
        setDataFromException(ex);
    }

    public Object getData() {
        return this.data;
    }

    public void setData(String errMsg) {
        this.data = errMsg;
    }

    public void setDataFromException(Throwable ex) {
        // A null throwable leaves data unchanged, and an exception with a null or empty message
        // stores its simple class name, so new IllegalStateException() yields
        // "IllegalStateException".
        if (null != ex) {
            String strExpMsg = ex.getMessage();
            if (strExpMsg != null && strExpMsg.length() != 0) {
                this.data = strExpMsg;
            } else {
                this.data = ex.getClass().getSimpleName();
            }
        }
    }

    public String getDataAsString() {
        String errMsg = null;
        try {
            // Non-String data, such as the Integer stored by NotifyErrorTask, makes the cast fail;
            // the exception is caught and null is returned.
            errMsg = (String) this.data;
        } catch (Exception ex) {
            //exception ignored
        }
        return errMsg;
    }

    @Override
    public String toString() {
        // For a default instance this gives "Code: {UNKNOWN} - Data: {null}".
        StringBuffer result = new StringBuffer();
        result.append("Code: {").append(code).append("} - ").
                append("Data: {").append(data).append('}');
        return result.toString();
    }
}
