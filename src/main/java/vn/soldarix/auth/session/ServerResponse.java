package vn.soldarix.auth.session;

import com.soldarix.lib.log.LogUtil;

class ServerResponse {

    private static final String TAG = ServerResponse.class.getSimpleName();

    public ResponseCode status = ResponseCode.UNKNOWN;
    public String body = null;

    /**
     * Parse HTTP response data into server response entity.
     *
     * @param data
     *      The response data to parse from.
     * @return
     *      The parsed server response for other consumers.
     */
    public static ServerResponse parse(String data) {

        ServerResponse decryptedResponseData = null;
        try {

            if (data == null || data.length() == 0) {
                return decryptedResponseData;
            }
            String[] parts = data.split("--");
            if (parts == null || parts.length != 2) {
                throw new Exception("Unknown response entity: " + data);
            }
            ServerResponse serverResponse = new ServerResponse();
            serverResponse.status = ResponseCode.fromCode(parts[0]);
            if (serverResponse.status == ResponseCode.UNKNOWN) {
                throw new Exception("Unknown response format: " + data);
            }
            serverResponse.body = parts[1];
            // only return valid data
            decryptedResponseData = serverResponse;
        }
        catch (Exception ex) {
            LogUtil.logError(TAG, ex);
        }

        return decryptedResponseData;
    }

    /** Reset all attributes to default values */
    public void reset() {
        this.status = ResponseCode.UNKNOWN;
        this.body = null;
    }

}
