/*
 * Takes a photo with a camera app instead of picking one from the gallery, reusing the parent's
 * result routing and preview dialog. onCreateContent reserves a file name in the app temp folder,
 * saves its path in default shared preferences and starts the capture intent with
 * galleryRequestCode. The parent's onActivityResult therefore passes a RESULT_OK result to the
 * overridden handlePickResult. That method prefers a URI returned by the camera app and otherwise
 * uses the reserved file, read back from preferences when outputUri is null.
 */
package com.soldarix.contents.impl.picture;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.lib.views.ToastUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.StorageUtils;

import java.io.File;

public class CameraPreviewContent extends PicturePreviewContent {
    private static final String TAG = CameraPreviewContent.class.getSimpleName();
    private final String cachedUriKey = "cached_camera_uri";
    /**
     * File.createTempFile inserts a generated string between this prefix and the .jpg suffix.
     */
    private final String cachedFilePrefix = "cached_camera_";
    private final String jpegExtension = ".jpg";

    private File cameraFile;
    private Uri outputUri;

    /**
     * Replaces the parent's request codes 2 and 13 with 1 and 14, so onActivityResult matches the
     * camera and editor results started from this subclass.
     */
    public CameraPreviewContent(ContentInfo contentInfo, Activity activity,
            ContentListener contentListener) {
        super(contentInfo, activity, contentListener);

        // Camera
        galleryRequestCode = 1;
        // Photo Editor
        editRequestCode = 14;
    }

    private void saveCachedUri(String uri) {
        SharedPrefs.putDefault(activity, cachedUriKey, uri);
    }

    private String loadCachedUri() {
        return (String) SharedPrefs.getDefault(activity, cachedUriKey, "");
    }

    private void clearCachedUri() {
        SharedPrefs.removeDefault(activity, cachedUriKey);
    }

    @Override
    protected void handlePickResult(Intent data) {
        // Restore the output URI from preferences if it was lost
        if (outputUri == null) {
            // The path saved by onCreateContent is turned back into a file URI; the preference is
            // removed only in the other branch, while the field was still set.
            outputUri = Uri.fromFile(new File(loadCachedUri()));
        } else {
            clearCachedUri();
        }

        Uri outUri = outputUri;

        // A URI in the result intent wins over the reserved file.
        if (data != null && data.getData() != null) {
            // If the camera app returns a valid URI, just use it
            outUri = data.getData();

            LogUtil.logDebug(TAG, "Camera app return valid URI, just use this:" + outUri);
        }

        openPreview(outUri, PreviewSource.PREVIEW_CAMERA);
    }

    @Override
    public void onCreateContent() {
        // Create a new Intent to take a picture from Camera
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // A failure here ends the method before anything is saved or started, showing the
        // take-camera error.
        try {
            // Always save picture in application temp dir
            String picDir = StorageUtils.getTempSubDir(activity, "cam");

            // create temp file
            cameraFile = File.createTempFile(cachedFilePrefix, jpegExtension, new File(picDir));

            // remove the auto created file, the camera just needs a URI to store picture
            cameraFile.delete();
        } catch (Exception e) {
            LogUtil.logError(TAG, "Can't create file to save picture!");
            ToastUtils.showToast(activity, R.string.msg_err_take_camera_fail, Toast.LENGTH_LONG);
            return;
        }

        try {
            // Zero cameras is turned into an exception so it shares the catch below, which also
            // handles a missing capture app and shows the no-camera-app message.
            if (Camera.getNumberOfCameras() < 1) {
                throw new RuntimeException("Device does not support Camera!");
            }

            outputUri = Uri.fromFile(cameraFile);

            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

            // Save cached URI
            saveCachedUri(outputUri.getPath());

            activity.startActivityForResult(imageCaptureIntent, galleryRequestCode);
        } catch (Exception e) {
            LogUtil.logError(TAG, e);
            ToastUtils.showToast(activity, R.string.msg_err_no_camera_app, Toast.LENGTH_LONG);
        }
    }
}
