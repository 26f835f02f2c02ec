package vn.soldarix.document;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.DefaultHttpClient;

import vn.soldarix.util.Logger2;

/**
 * One HTTP request: the subclass builds it (createRequest) and reads the reply (parseResponse);
 * execute sends it to the url with the form fields as query parameters. A subclass reports its
 * outcome in errorCode; statusCode holds the HTTP status, 0 when no reply came.
 */
public abstract class HttpTask {
    private static final String TAG = HttpTask.class.getSimpleName();

    protected int errorCode = 0;
    protected int statusCode = 0;

    private String url;
    private List<FormField> params = new ArrayList<FormField>();
    private volatile boolean cancelled = false;
    private HttpRequestBase request = null;

    /** The request to send, or null when the input is invalid (errorCode says why). */
    protected abstract HttpRequestBase createRequest();

    /** Reads the reply; response is null when the request was not sent or failed. */
    protected abstract String parseResponse(HttpResponse response);

    public String execute() {
        HttpResponse response = null;
        DefaultHttpClient client = null;
        request = createRequest();
        if (request != null && !cancelled) {
            try {
                URIBuilder builder = new URIBuilder(url);
                for (FormField field : params) {
                    builder.addParameter(field.getKey(), field.getValue());
                }
                request.setURI(builder.build());
                client = new DefaultHttpClient();
                response = client.execute(request);
                statusCode = response.getStatusLine().getStatusCode();
            } catch (Exception e) {
                Logger2.warn(TAG, "Failed on executing HTTP Request: " + e);
                response = null;
            }
        }
        try {
            return parseResponse(response);
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }

    /** Stops the request; execute then ends with a cancelled result. */
    public void cancel() {
        cancelled = true;
        if (request != null) {
            request.abort();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(List<FormField> params) {
        if (params != null) {
            this.params = params;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }
}
