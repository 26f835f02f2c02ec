/*
 * Defines a checked billing exception that also carries an OperationResult, filled from the
 * message or from the cause depending on which constructor is used.
 */
package com.soldarix.lib.billing;

import com.soldarix.lib.billing.model.OperationResult;

public class BillingException extends Exception {
    /** Serial version. */
    private static final long serialVersionUID = -6911368424609290007L;
    
    /** Operation result. */
    private OperationResult result = new OperationResult();

    /**
     * Default constructor.
     */
    public BillingException() {
        super();
    }
    
    /**
     * Constructor.
     * 
     * @param s
     *            <code>String</code> description.
     */
    public BillingException(String s) {
        super(s);
        // The message is also stored as the result's data; the no-argument constructor leaves the
        // result as a freshly constructed OperationResult.
        this.result.setData(s);
    }
    
    /**
     * Constructor.
     * 
     * @param throwable
     *            <code>Throwable</code> .
     */
    public BillingException(Throwable throwable) {
        super(throwable);
        // The result's data is derived from the cause through setDataFromException.
        this.result.setDataFromException(throwable);
    }
}
