/*
 * Checked exception for licensing failures, offering the four standard Exception constructors:
 * none, message, message with cause, and cause alone.
 */
package vn.soldarix.licensing;

public class LicenseException extends Exception {

    private static final long serialVersionUID = 100L;

    public LicenseException() {
    }

    public LicenseException(String msg) {
        super(msg);
    }

    public LicenseException(String msg, Throwable tr) {
        super(msg, tr);
    }

    public LicenseException(Throwable tr) {
        super(tr);
    }

}
