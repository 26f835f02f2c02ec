/*
 * Wraps the Drive client calls that the file cache needs: building a service, listing a folder's
 * non-trashed children with full metadata, and downloading a file into a local directory.
 * listFiles feeds FileListTask, whose items rely on isFolderMimeType and FOLDER_MIME_TYPE to tell
 * folders from files. The status constants are the codes that FileListLoader reports to its
 * listener.
 */
package com.soldarix.lib.filecache;

import android.text.TextUtils;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.ChildList;
import com.google.api.services.drive.model.ChildReference;
import com.google.api.services.drive.model.File;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.storage.file.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DriveHelper {
	
	private static final String TAG = DriveHelper.class.getSimpleName();
	
	/**
	 * Status codes shared with the loader: NOT_SET while a fetch has not reported yet, OK on
	 * success, and ERROR when listing threw an exception.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_NOT_SET = -1;
	public static final int STATUS_ERROR = 255;
    
    public static Drive buildDriveService(HttpRequestInitializer credential) {
        // A system property can override the root URL; without it, the client library's default
        // root URL is used.
        return new Drive.Builder(new NetHttpTransport(), new GsonFactory(), credential)
                .setRootUrl(System.getProperty("starprint.drive.rootUrl", Drive.DEFAULT_ROOT_URL)).build();
    }

    public static Drive buildDriveServiceFromCredential(com.google.b.a.c.e.a.b.a.a_2 credential) {
        return buildDriveService(credential);
    }

    public static String API_KEY = "YOUR_API_KEY";
    
    /**
     * Drive accepts the alias "root" as the id of the user's top folder, so it is used wherever no
     * folder is given.
     */
    public static final String ROOT_ID = "root";
    public static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";
        
    /**
     * Returns the local path even when nothing is downloaded, because an existing non-empty file
     * is reused unless reload is true. Files with a PDF export link are exported as PDF; all
     * others are fetched from their direct download URL.
     */
    public static String downloadFile(Drive gdrive, File f, String dir, boolean reload) throws IOException {
        HttpResponse resp = null; // download response
        String pdf = null;
        String fp; // file path to store
        try {
            // try pdf first
            try {
                pdf = (String) f.getExportLinks().get("application/pdf");
            } catch (Exception e) {}
            HttpRequest req; // file download request 
            if (!TextUtils.isEmpty(pdf)) { 
                req = gdrive.getRequestFactory().buildGetRequest(new GenericUrl(pdf));
            }
            else { // fall back to the direct download url
                String dl = f.getDownloadUrl(); 
                req = !TextUtils.isEmpty(dl) ? gdrive.getRequestFactory().buildGetRequest(new GenericUrl(dl)) : null;
            }
            // Only the last name component of the title is kept, so the file is written directly
            // inside dir.
            java.io.File ef = new java.io.File(dir, new java.io.File(f.getTitle()).getName());
            fp = ef.getAbsolutePath();
            if (reload || !ef.exists() || 0 >= ef.length()) {
                resp = req.execute();
                if (resp == null) {
                    LogUtil.logError(TAG, "resp is null, download file failed!");
                }
                else {
                    // The path returned by the write replaces fp, so the caller gets the location
                    // where the stream was actually stored.
                    fp = FileUtils.writeStreamToFile(resp.getContent(), fp);
                }
            }
        } finally {
            // resp is still null when the download is skipped, so the disconnect is guarded by the
            // catch.
            try {
                resp.disconnect(); // close connection
            } catch (Exception e) {}
        }
        return fp;
    }
    
    /**
     * Returns null, not an empty list, for a null id. Each child reference carries only an id, so
     * one extra files().get request is made per child; a folder of 30 children on one page costs
     * 31 requests.
     */
    public static List<File> listFiles(Drive gdrive, String id) throws IOException {
        List<File> df = null;
        if (id != null) {
            Drive.Children.List fl = gdrive.children().list(id).setQ("trashed = false");
            df = new ArrayList<File>();
            ChildList children;
            do {
            children = fl.execute();
            for (ChildReference child : children.getItems()) {
                File f = gdrive.files().get(child.getId()).execute();
                LogUtil.logDebug(TAG, "File Id: " + f.getId());
                LogUtil.logDebug(TAG, "Title: " + f.getTitle());
                LogUtil.logDebug(TAG, "MIME type: " + f.getMimeType());
                df.add(f);
            }
            // The next token is set before the loop condition tests it, and an empty or null token
            // ends paging.
            fl.setPageToken(children.getNextPageToken());
            } while (!TextUtils.isEmpty(children.getNextPageToken()));
        }
        return df;
    }
    
    public static boolean isFolderMimeType(String mime) {
        return FOLDER_MIME_TYPE.equals(mime);
    }

}
