/*
 * A checked exception holding the raising client and a message. getMessage returns this stored
 * message instead of passing it to Exception's constructor.
 */
package vn.soldarix.apf.sdk;

public class SdkException extends Exception {

    private static final long serialVersionUID = 1L;

    final PrintServiceClient sdk;

    private String message = null;

    public SdkException(PrintServiceClient client, String message) {
        sdk = client;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

}
