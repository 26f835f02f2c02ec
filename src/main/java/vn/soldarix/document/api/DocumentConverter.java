package vn.soldarix.document.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import vn.soldarix.document.DownloadRequest;
import vn.soldarix.document.FormField;
import vn.soldarix.document.UploadRequest;
import vn.soldarix.util.FileUtils;
import vn.soldarix.util.Logger2;

/**
 * Converts one office document to PDF on a conversion server. convert uploads the source file
 * (multipart field "file", query "format=pdf") to {@code <server>/convert}; the reply body is the
 * location of the converted file (absolute, or relative to the server address), which is then
 * downloaded into the output folder as {@code <source name>.pdf}. The work runs on its own thread;
 * the listener hears of it on the main thread, and a listener detached with setListener(null)
 * hears nothing more.
 * <p>
 * The server address is the setting {@link #SERVER_SETTING} (a system property). No server is
 * named by the app, so without the setting every request fails with code 6.
 */
public class DocumentConverter {
    private static final String TAG = DocumentConverter.class.getSimpleName();

    /** System property holding the conversion server's base address, e.g. http://127.0.0.1:8090/ */
    public static final String SERVER_SETTING = "starprint.office.url";

    private static final int STATE_PREPARING = 1;
    private static final int STATE_CONVERTING = 2;
    private static final int STATE_DOWNLOADING = 3;

    private static final int ERROR_FILE_NOT_FOUND = 2;
    private static final int ERROR_OUTPUT = 3;
    private static final int ERROR_NO_SERVER = 6;

    private String sourcePath = null;
    private String outputDir = null;
    private volatile DocumentRequestListener listener = null;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setListener(DocumentRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Starts converting the source file; listener gets this request's events.
     */
    public void convert(DocumentRequestListener listener) {
        setListener(listener);
        final String id = String.valueOf(System.currentTimeMillis());
        final String source = sourcePath;
        final String output = outputDir;
        new Thread(new Runnable() {
            @Override
            public void run() {
                process(id, source, output);
            }
        }, TAG).start();
    }

    private void process(String id, String source, String output) {
        postState(id, STATE_PREPARING);
        if (!FileUtils.isNonEmptyFile(source)) {
            postError(id, ERROR_FILE_NOT_FOUND);
            return;
        }
        if (TextUtils.isEmpty(output) || !FileUtils.createDirs(output)) {
            postError(id, ERROR_OUTPUT);
            return;
        }
        String server = System.getProperty(SERVER_SETTING);
        if (TextUtils.isEmpty(server)) {
            Logger2.warn(TAG, "No conversion server set (" + SERVER_SETTING + ")");
            postError(id, ERROR_NO_SERVER);
            return;
        }
        if (!server.endsWith("/")) {
            server = server + "/";
        }

        // upload; the server answers once the file is converted
        postState(id, STATE_CONVERTING);
        String name = new File(source).getName();
        List<FormField> fields = new ArrayList<FormField>();
        fields.add(new FormField("format", "pdf"));
        UploadRequest upload = new UploadRequest(server + "convert", fields, source, "file", name);
        String location = upload.execute();
        if (upload.getErrorCode() != 0) {
            postError(id, upload.getErrorCode());
            return;
        }
        postProgress(id, 50);

        // download the converted file
        postState(id, STATE_DOWNLOADING);
        String url;
        try {
            url = URI.create(server).resolve(location.trim()).toString();
        } catch (Exception e) {
            Logger2.warn(TAG, "Bad location in reply: " + location);
            postError(id, 5);
            return;
        }
        int dot = name.lastIndexOf('.');
        String baseName = dot > 0 ? name.substring(0, dot) : name;
        DownloadRequest download = new DownloadRequest(url, new File(output, baseName + ".pdf").getPath());
        String path = download.execute();
        if (download.getErrorCode() != 0) {
            postError(id, download.getErrorCode());
            return;
        }
        postProgress(id, 100);
        postSuccess(id, path);
    }

    private void postState(final String id, final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DocumentRequestListener l = listener;
                if (l != null) {
                    l.onStateChanged(id, state);
                }
            }
        });
    }

    private void postProgress(final String id, final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DocumentRequestListener l = listener;
                if (l != null) {
                    l.onProgress(id, progress);
                }
            }
        });
    }

    private void postError(final String id, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DocumentRequestListener l = listener;
                if (l != null) {
                    l.onError(id, code);
                }
            }
        });
    }

    private void postSuccess(final String id, final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DocumentRequestListener l = listener;
                if (l != null) {
                    l.onSuccess(id, path);
                }
            }
        });
    }
}
