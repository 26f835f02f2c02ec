package vn.soldarix.auth.session;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Patterns;

import java.security.KeyPair;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import com.soldarix.lib.log.LogUtil;

import vn.soldarix.licensing.LicenseException;
import vn.soldarix.auth.util.RsaUtils;

/**
 * The generic request to authentication server.
 *
 * Handles encoding and decrypting request-response entities.
 */
abstract class BaseServerRequest {

    protected String tag = null;

    protected FunctionCode function = FunctionCode.UNKNOWN;
    protected ArrayList<RequestParam> params = new ArrayList<RequestParam>();
    protected PublicKey publicKey = null;

    protected KeyPair keyPair = null;
    protected int statusCode = HttpStatus.NO_STATUS;

    private boolean aborted = false;
    protected String url = null;
    protected HttpPost request = null;

    /**
     * Constructor.
     *
     * @param function
     *      The function to use with authentication server.
     * @param keyPair
     *      The current session security keys.
     * @param unlockKey
     *      The current security unlocking key.
     * @throws LicenseException
     */
    protected BaseServerRequest(FunctionCode function, KeyPair keyPair, String unlockKey) throws LicenseException {
        this.tag = this.getClass().getSimpleName();
        this.function = function;
        this.setUrl(!this.function.needsKey() ?
                RequestType.CONFIRM.getEndpoint() :
                RequestType.REGISTER.getEndpoint());
        this.publicKey = RsaUtils.parsePublicKey(NetworkConstants.EMPTY);
        this.keyPair = keyPair;
        this.addRequestParams(unlockKey);
    }

    /**
     * Read the content of the response.
     *
     * @param response
     *      The response object to read from.
     * @return
     *      The response body as string.
     */
    protected String readBody(HttpResponse response) {

        String resposneBody = null;
        try {

            resposneBody = EntityUtils.toString(response.getEntity());
        }
        catch (Exception ex) {
            resposneBody = null;
        }

        return resposneBody;
    }

    /**
     * Collect required hardware information from device in order to build
     * a full-functioned request entity.
     *
     * We do best effort here for most possible data to aquire. If cannot,
     * an empty value will be set.
     */
    protected ArrayList<RequestParam> collectDeviceInfo(Context context) {

        ArrayList<RequestParam> data = new ArrayList<RequestParam>();

        String wifiMac = null;
        try {
            wifiMac =
                ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getMacAddress();
        }
        catch (Exception ex) {
            // make sure not crash here, no path for error
        }
        if (wifiMac == null || wifiMac.length() == 0) {
            wifiMac = NetworkConstants.EMPTY;
        }
        data.add(new RequestParam(
                NetworkConstants.EMPTY,
                wifiMac
                ));

        String bluetoothMac = null;
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH) &&
                    bluetoothAdapter != null) {
                bluetoothMac = bluetoothAdapter.getAddress();
            }
        }
        catch (Exception ex) {
            // make sure not crash here, no path for error
        }
        if (bluetoothMac == null || bluetoothMac.length() == 0) {
            bluetoothMac = NetworkConstants.EMPTY;
        }
        data.add(new RequestParam(
                NetworkConstants.EMPTY,
                bluetoothMac
                ));

        String email = null;
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    email = account.name;
                    break;
                }
            }
        }
        catch (Exception ex) {
            // make sure not crash here, no path for error
        }
        if (email == null || email.length() == 0) {
            email = NetworkConstants.EMPTY;
        }
        data.add(new RequestParam(
                NetworkConstants.EMPTY,
                email
                ));

        // get manufacturer data
        data.add(new RequestParam(
                NetworkConstants.EMPTY,
                Build.MANUFACTURER
                ));

        // get device data
        data.add(new RequestParam(
                NetworkConstants.EMPTY,
                Build.DEVICE
                ));

        return data;
    }

    /**
     * Actually performs the HTTP request.
     *
     * @return
     *      The entity received from current Http Request.
     */
    protected synchronized HttpResponse execute2(HttpRequestBase requestObj) {

        if (isAborted()) {
            return null;
        }
        if (requestObj == null) {
            LogUtil.logError(tag, "Request is null!");
            return null;
        }
        HttpResponse serverResponse = null;
        try {

            LogUtil.logInfo(tag, "Executing request ...");

            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, NetworkConstants.CONNECT_TIMEOUT_MS);
            HttpClient httpClient = new DefaultHttpClient(httpParams);
            serverResponse = httpClient.execute(requestObj);
            statusCode = serverResponse.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.HTTP_OK) {
                throw new Exception("status = " + statusCode);
            }

            LogUtil.logInfo(tag, "Request executed OK");
        }
        catch (Exception ex) {

            LogUtil.logError(tag, "Failed on executing request: " + ex.getMessage());
        }
        catch (Error er) {

            LogUtil.logError(tag, "Failed on executing request" + er.getMessage());
        }

        return serverResponse;
    }

    /**
     * Create a POST request.
     *
     * @return
     *      The POST request.
     */
    protected HttpPost createPost() {

        HttpPost post = new HttpPost(url);

        return post;
    }

    /**
     * Send the POST HTTP request with retry strategy.
     *
     * @param retries
     *      The number to redo the request in case it is not successful.
     * @return
     *      The server response from UKey gateway server
     */
    public ServerResponse sendWithRetries(int retries) {

        ServerResponse responseData = null;
        for (int i = 0; i < retries; ++i) {

            responseData = send();
            if (responseData != null) { break; }
            LogUtil.logInfo(tag, String.format(Locale.US, "Request trying %d ...", i + 1));
        }
        return responseData;
    }

    /**
     * Aggregate request data into general format.
     *
     * @param unlockKey
     *      The current security unlocking key.
     * @throws LicenseException
     *      Thrown when the information is unable to access..
     */
    protected void addRequestParams(String unlockKey) throws LicenseException {

        // retrieve Authen mAuthenKey
        if (keyPair == null) {
            throw new LicenseException("Invalid authen key!");
        }
        String authenKey = RsaUtils.encodePublicKey(this.keyPair.getPublic());
        params.add(new RequestParam(NetworkConstants.EMPTY, authenKey, false));

        // retrieve user code
        if (unlockKey == null || unlockKey.length() == 0) {
            throw new LicenseException("Invalid unlock key!");
        }
        params.add(new RequestParam(NetworkConstants.EMPTY, unlockKey));

        // retrieve function name
        if (this.function == null) {
            throw new LicenseException("Invalid function code!");
        }
        params.add(new RequestParam(NetworkConstants.EMPTY, function.getCodeString()));
    }

    /**
     * Build the form entity from the request parameters.
     *
     * @return
     *      The form entity, or null when there are no parameters
     *      or the entity cannot be built.
     */
    protected HttpEntity buildEntity() {

        UrlEncodedFormEntity res;
        if (params == null || params.isEmpty()) {
            LogUtil.logError(tag, "Request param is empty!");
            res = null;
        }
        else {
            List<BasicNameValuePair> driver = new LinkedList<BasicNameValuePair>();
            for (RequestParam p : params) {
                driver.add(new BasicNameValuePair(p.key, p.value));
            }
            try {
                res = new UrlEncodedFormEntity(driver);
            }
            catch (Exception ex) {
                LogUtil.logError(tag, ex);
                res = null;
            }
        }
        return res;
    }

    /**
     * Set the services URL.
     * @param url The URL to which the request will be sent.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Actually performs request to gateway server.
     *
     * This function also does following operations:
     * <ul>
     *   <li>complete request building</li>
     *   <li>build request with params data</li>
     *   <li>execute request</li>
     *   <li>get response data</li>
     *   <li>decrypt response data into raw format</li>
     *   <li>parse response</li>
     * </ul>
     *
     * @return ServerResponse how the server answered to query.
     *     Better using handy tool {@link ServerResponse#parse(String)} to fill in.
     */
    public ServerResponse send() {

        if (keyPair == null) {
            LogUtil.logError(tag, "Client security is not initialize correctly!");
            return null;
        }
        ServerResponse serverResponse = null;

        // build POST
        request = createPost();
        if (request == null) {
            LogUtil.logError(tag, "Failed to build request!");
            return null;
        }

        // encode parameters
        HttpEntity entity = buildEntity();
        if (entity == null) {
            LogUtil.logInfo(tag, "Request data is empty!");
        }

        request.setEntity(entity);

        // execute request to web
        HttpResponse responseEntity = execute2(request);

        // retrieve body of response
        String responseBody = readBody(responseEntity);
        if (responseBody == null || responseBody.length() == 0) {
            LogUtil.logError(tag, "Response data is empty!");
            return serverResponse;
        }
        // decrypt body
        String responseData = null;
        try {
            responseData = RsaUtils.decryptWithPrivateKey(responseBody, keyPair.getPrivate());
        }
        catch (Exception ex) {
            LogUtil.logException(ex);
            return serverResponse;
        }
        if (responseData == null || responseData.length() == 0) {
            LogUtil.logError(tag, "Failed to process the response data!");
        }
        else {
            // parse response entity
            serverResponse = ServerResponse.parse(responseData);
        }
        return serverResponse;
    }

    /**
     * Encode request parameters in order to encrypt data transmitted through APIs.
     *
     * The encode operation is done based on the set options.
     *
     * @return
     *      The success status of the encryption.
     *      E.g. it it NOT successful when the public key is unknown.
     * @throws LicenseException
     */
    protected boolean encryptParams() throws LicenseException {
        if (publicKey == null) {
            LogUtil.logError(tag, "Invalid server key!");
            return false;
        }
        if (params.isEmpty()) {
            LogUtil.logInfo(tag, "Request params are empty!");
        }
        try {
            boolean error = false;
            for (RequestParam param : params) {
                if (!param.encrypt) { continue; }
                String tmp = RsaUtils.encryptWithPublicKey(param.value, publicKey);
                if (tmp == null || tmp.length() == 0) {
                    error = true;
                    LogUtil.logError(tag, "Failed to encode for: " + param.key);
                    break;
                }
                param.value = tmp;
            }
            // operation success
            if (!error) {
                return true;
            }
        }
        catch (Exception ex) {
            throw new LicenseException(ex);
        }
        // operation fail
        return false;
    }

    /**
     * Cancel the request.
     * This operation abort the request currently being processed
     * and mark the flag for later canceling operations.
     *
     * @return
     *      Whether the current request was aborted successfully.
     */
    public synchronized boolean cancel() {

        boolean result = true;
        if (request != null) {

            request.abort();
        }
        else {

            result = false;
        }
        this.aborted = true;
        return result;
    }

    /**
     * The flag indicating whether the request is aborted not.
     * @return is aborted
     */
    public synchronized boolean isAborted() {

        return this.aborted;
    }

}
