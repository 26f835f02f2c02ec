package com.soldarix.lib.filecache;

import android.text.TextUtils;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.ChildList;
import com.google.api.services.drive.model.ChildReference;
import com.google.b.a.a.b.o;
import com.google.b.b.a.a.v;
import com.google.b.b.a.g;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.storage.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DriveHelper {
	
	private static final String TAG = DriveHelper.class.getSimpleName();
	
	public static final int STATUS_OK = 0;
	public static final int STATUS_NOT_SET = -1;
	public static final int STATUS_ERROR = 255;
    
    public static com.google.b.b.a.a_2 buildDriveService(o credential) {
        g agb = new g(com.google.b.a.b.a.a.a_2.a(), new com.google.b.a.e.a.a_2(), credential);
        com.google.b.b.a.a_2 agt = agb.n();
        return agt;
    }

    public static com.google.b.b.a.a_2 buildDriveServiceFromCredential(com.google.b.a.c.e.a.b.a.a_2 credential) {
        g agb = new g(com.google.b.a.b.a.a.a_2.a(), new com.google.b.a.e.a.a_2(), credential);
        com.google.b.b.a.a_2 agt = agb.n();
        return agt;
    }

    public static String API_KEY = "YOUR_API_KEY";
    
    public static final String ROOT_ID = "root";
    public static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";
        
    public static String downloadFile(com.google.b.b.a.a_2 gdrive, v f, String dir, boolean reload) throws IOException {
        HttpResponse resp = null; // download response
        String pdf = null;
        String fp; // file path to store
        try {
            // try pdf first
            try {
                pdf = (String) f.p().get("application/pdf");
            } catch (Exception e) {}
            HttpRequest req; // file download request 
            if (!TextUtils.isEmpty(pdf)) { 
                req = gdrive.e().buildGetRequest(new GenericUrl(pdf));
            }
            else { // fall back to the direct download url
                String dl = f.k(); 
                req = !TextUtils.isEmpty(dl) ? gdrive.e().buildGetRequest(new GenericUrl(dl)) : null;
            }
            File ef = new File(dir, new File(f.af()).getName());
            fp = ef.getAbsolutePath();
            if (reload || !ef.exists() || 0 >= ef.length()) {
                resp = req.execute();
                if (resp == null) {
                    LogUtil.logError(TAG, "resp is null, download file failed!");
                }
                else {
                    fp = FileUtils.writeStreamToFile(resp.getContent(), fp);
                }
            }
        } finally {
            try {
                resp.disconnect(); // close connection
            } catch (Exception e) {}
        }
        return fp;
    }
    
    public static List<v> listFiles(com.google.b.b.a.a_2 gdrive, String id) throws IOException {
        List<v> df = null;
        if (id != null) {
            Drive.Children.List fl = gdrive.q().list(id).setQ("trashed = false");
            df = new ArrayList<v>();
            ChildList children;
            do {
            children = fl.execute();
            for (ChildReference child : children.getItems()) {
                v f = new v(gdrive.s().get(child.getId()).execute());
                LogUtil.logDebug(TAG, "File Id: " + f.y());
                LogUtil.logDebug(TAG, "Title: " + f.af());
                LogUtil.logDebug(TAG, "MIME type: " + f.L());
                df.add(f);
            }
            fl.setPageToken(children.getNextPageToken());
            } while (!TextUtils.isEmpty(children.getNextPageToken()));
        }
        return df;
    }
    
    public static boolean isFolderMimeType(String mime) {
        return FOLDER_MIME_TYPE.equals(mime);
    }

}
