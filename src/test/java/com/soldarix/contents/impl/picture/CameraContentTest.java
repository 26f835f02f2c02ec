/*
 * Checks the camera tile. With a camera registered, tapping it starts an image-capture activity
 * that is told to write to a file in a folder named cam; once that file holds a photo, it goes
 * through the preview dialog into the print preview. Without a camera, nothing is started and a
 * toast says so.
 */
package com.soldarix.contents.impl.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraContentTest {

    @Test
    public void cameraPhotoGoesToPreview() throws Exception {
        MainActivity activity = ContentFlow.startMain();
        // Registers camera 0 with the shadow so the tile finds a camera; noCameraNoCapture leaves
        // this out.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());

        ContentFlow.tapTile(activity, ContentType2.CAMERA);
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(output.getPath());
        // The app chooses the output path itself, in a directory named cam.
        assertEquals("cam", photo.getParentFile().getName());

        // the camera app writes the photo where it was asked to and returns no data
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no intent, as with camera apps that only write to EXTRA_OUTPUT, so
        // the app must read back the file it chose.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Dialog preview = ShadowDialog.getLatestDialog();
        Button ok = (Button) preview.findViewById(R.id.btn_ok);
        // OK becomes enabled only once the photo has loaded, so the test polls for it rather than
        // checking at once.
        ContentFlow.waitFor("the photo", ok::isEnabled);
        // For camera content the re-select button is labelled as a re-capture.
        assertEquals(activity.getString(R.string.label_re_capture),
                ((Button) preview.findViewById(R.id.btn_re_select)).getText().toString());
        ok.performClick();
        ContentFlow.idle();

        assertEquals(photo, ContentFlow.previewFile(activity));
    }

    @Test
    public void noCameraNoCapture() {
        MainActivity activity = ContentFlow.startMain();

        ContentFlow.tapTile(activity, ContentType2.CAMERA);

        // Without a registered camera the tile starts no activity and only shows the toast.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.msg_err_no_camera_app), ContentFlow.latestToast());
    }
}
