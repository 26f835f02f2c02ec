/*
 * Downloads one file by GET: HttpTask.execute sends the request built by createRequest and hands
 * the reply to parseResponse, which writes the body to outputPath and sets errorCode from
 * cancellation, HTTP status and saved size.
 */
package vn.soldarix.document;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

import vn.soldarix.util.FileUtils;
import vn.soldarix.util.Logger2;

/**
 * GET of a single file, saved to outputPath. execute returns the saved path; errorCode 0 means
 * success, 3 means the file could not be written, 5 a failed or empty response, and 7
 * cancellation.
 */
public class DownloadRequest extends HttpTask {
    private static String TAG = DownloadRequest.class.getSimpleName();
    private final String outputPath;

    public DownloadRequest(final String url, String outputPath) {
        super();
        setUrl(url);
        this.outputPath = outputPath;
    }

    @Override
    protected HttpRequestBase createRequest() {
        return new HttpGet();
    }

    @Override
    protected String parseResponse(HttpResponse response) {
        String result = null;
        // Checked first, so a cancelled request reports 7 even when a reply arrived.
        if (isCancelled()) {
            errorCode = 7;
        } else if (response != null && statusCode == 200 && response.getEntity() != null) {
            try {
                result = FileUtils.writeStreamToFile(response.getEntity().getContent(), outputPath);
            } catch (Exception e) {
                Logger2.warn(TAG, "Failed on reading the download: " + e);
            }
            if (result == null) {
                errorCode = 3;
            } else if (new File(result).length() == 0) {
                new File(result).delete();
                result = null;
                errorCode = 5;
            } else {
                errorCode = 0;
            }
        } else {
            errorCode = 5;
        }
        return result;
    }
}
