/*
 * Receives transaction events that CallbackForwarder relays from the service.
 */
package vn.soldarix.apf.sdk.callback;

public interface AuthCallback {

    void onSuccess(String packageName);

    void onFailure(String packageName, int errorCode, String errorMessage);

    void onError(String code);

}
