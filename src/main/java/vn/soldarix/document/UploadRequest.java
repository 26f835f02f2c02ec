/*
 * Uploads one local file as a multipart POST and returns the response body as text. createRequest
 * checks the file and the form field name, setting errorCode 2 or 1 and returning null on failure,
 * and otherwise builds an HttpPost carrying the file as a binary part. parseResponse leaves codes
 * 1 and 2 untouched; otherwise it sets 0 only for status 200 with a non-empty body, 5 for any
 * other outcome, and 7 when cancelled.
 */
package vn.soldarix.document;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;

import vn.soldarix.util.FileUtils;
import vn.soldarix.util.Logger2;

public class UploadRequest extends HttpTask {
    private static String TAG = UploadRequest.class.getSimpleName();
    private String filePath = null;
    private String fieldName = null;    // field name in form for file
    /**
     * Has no setter, so with the no-arg constructor it stays null when passed to addBinaryBody.
     */
    private String fileName = null; // file name to upload

    public UploadRequest() {
        super();
        Logger2.info(TAG, "Create Upload Request");
    }

    /**
     * url and params go to the base task through its setters; the three file values are kept for
     * createRequest.
     */
    public UploadRequest(final String url, final List<FormField> params, String filePath, String fieldName, String fileName) {
        super();
        Logger2.info(TAG, "Create Upload Request");
        setUrl(url);
        setParams(params);

        this.filePath = filePath;
        this.fieldName = fieldName;
        this.fileName = fileName;
    }

    @Override
    protected String parseResponse(HttpResponse response) {
        String result = null;
        // Cancellation is checked first, so a cancelled task reports 7 even if createRequest had
        // set 1 or 2.
        if (isCancelled()) {
            errorCode = 7;
        } else {
            // 1 and 2 are set by createRequest for invalid input
            if (errorCode != 1 && errorCode != 2) {
                // A null response and any status other than 200 both give 5.
                if (response != null && statusCode == 200) {
                    try {
                        Logger2.info(TAG, "Executing upload is Successful");

                        // Read result
                        result = EntityUtils.toString(response.getEntity());
                        Logger2.info(TAG, "File Uploaded: " + filePath);
                        Logger2.info(TAG, "Result=" + result);
                    } catch (Exception e) {
                        // If reading the body throws, result stays null and the empty check below
                        // turns it into 5.
                        e.printStackTrace();
                    }

                    if (TextUtils.isEmpty(result)) {
                        errorCode = 5;
                    } else {
                        errorCode = 0;
                    }
                } else {
                    errorCode = 5;
                }
            }
        }

        return result;
    }

    @Override
    protected HttpRequestBase createRequest() {
        HttpPost request = null;

        boolean validFile = FileUtils.isNonEmptyFile(filePath);
        // The file is checked before the field name, so a missing file with a blank field name
        // reports 2, not 1.
        if (!validFile) {
            Logger2.info(TAG, "InputFile is invalid");
            errorCode = 2;
        } else if (TextUtils.isEmpty(fieldName)) {
            Logger2.info(TAG, "Authentication is invalid");
            errorCode = 1;
        } else {
            request = new HttpPost();

            // Set up the body of the request
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            if (builder == null) {
                Logger2.info(TAG, "Cannot create MultipartEntityBuilder");
                errorCode = 4;
            } else {
                File file = new File(filePath);
                // Every upload is sent as application/octet-stream, whatever its extension.
                ContentType contentType = ContentType.APPLICATION_OCTET_STREAM;
                builder.addBinaryBody(fieldName, file, contentType, fileName);

                // The mode must be set before build(), which reads it when creating the entity.
                builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                request.setEntity(builder.build());
            }
        }

        return request;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFieldName() {
        return fieldName;
    }
}
