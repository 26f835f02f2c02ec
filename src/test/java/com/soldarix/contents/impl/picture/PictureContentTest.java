/*
 * Covers the picture tile. Tapping it starts a GET_CONTENT request for images, which the test
 * answers with a content URI served by GalleryProvider, whose _data column points at a JPEG
 * written by photo(). PreviewDialog then loads that file, shows its EXIF details, refuses a file
 * that is gone, and on OK hands the file to the print preview. The decoration test changes the
 * package manager's signatures to check that the photo editor opens only when it is installed and
 * signed like the app, and that the file it returns replaces the picture.
 */
package com.soldarix.contents.impl.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ConfirmDialog;
import com.soldarix.starprint.tab.TabType;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PictureContentTest {

    /** The gallery's media provider: one picture, its file in the _data column. */
    public static class GalleryProvider extends ContentFlow.ReadOnlyProvider {
        /**
         * Static because Robolectric creates the provider itself; pickFromGalleryNoWait sets it
         * before registering the provider.
         */
        static String path;

        /**
         * Projection, selection and sort are ignored: every query gets the one row, with id 7 to
         * match the last segment of the URI the test returns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            cursor.addRow(new Object[]{7, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The same image type is reported for any URI.
            return "image/jpeg";
        }
    }

    /**
     * Writes a solid-colour JPEG of the given size into the app's cache and stamps the EXIF date
     * and dimensions, so the preview's info panel has values to show; photo("beach.jpg", 64, 48)
     * later shows as "64 x 48".
     */
    static File photo(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2024:05:17 10:20:30");
        exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(width));
        exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(height));
        // Writes the EXIF tags into the file; this comes after the try block, once the JPEG stream
        // is closed.
        exif.saveAttributes();
        return file;
    }

    /**
     * Returns only once the preview's OK button is enabled, that is once the picture has loaded;
     * the no-wait form serves cases where the load is meant to fail.
     */
    private static Dialog pickFromGallery(MainActivity activity, File picture) {
        Dialog dialog = pickFromGalleryNoWait(activity, picture);
        final View ok = dialog.findViewById(R.id.btn_ok);
        ContentFlow.waitFor("the picture", ok::isEnabled);
        return dialog;
    }

    private static Dialog pickFromGalleryNoWait(MainActivity activity, File picture) {
        // Needs a tap or re-select just before; otherwise no activity for result was started and
        // pick is null.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        GalleryProvider.path = picture.getAbsolutePath();
        // Registers the provider under the "media" authority, so the content URI below resolves to
        // it.
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The preview is the latest dialog as soon as the result arrives, before its picture has
        // finished loading.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PreviewDialog);
        return dialog;
    }

    @Test
    public void galleryPictureGoesToPreview() throws Exception {
        MainActivity activity = ContentFlow.startMain();
        File picture = photo("beach.jpg", 64, 48);

        ContentFlow.tapTile(activity, ContentType2.PICTURE);
        Dialog preview = pickFromGallery(activity, picture);
        preview.findViewById(R.id.btn_ok).performClick();
        ContentFlow.idle();

        assertEquals(picture, ContentFlow.previewFile(activity));
    }

    @Test
    public void previewShowsExifReselectsReportsMissingFileAndCancels() throws Exception {
        MainActivity activity = ContentFlow.startMain();
        ContentFlow.tapTile(activity, ContentType2.PICTURE);
        Dialog preview = pickFromGallery(activity, photo("beach.jpg", 64, 48));

        View info = preview.findViewById(R.id.layout_info);
        // The info panel starts hidden, and the info button shows it.
        assertEquals(View.GONE, info.getVisibility());
        preview.findViewById(R.id.btn_info).performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        TextView dimension = (TextView) preview.findViewById(R.id.dimension_txt);
        // The EXIF fields fill in after the panel opens, so the test waits for text.
        ContentFlow.waitFor("the EXIF details", () -> dimension.length() > 0);
        assertEquals("64 x 48", dimension.getText().toString());
        // Only the year is checked, so the test does not depend on how the date is formatted.
        assertTrue(((TextView) preview.findViewById(R.id.taken_txt)).getText().toString().contains("2024"));

        // re-select asks the gallery again; a picked picture whose file is gone is refused
        preview.findViewById(R.id.btn_re_select).performClick();
        // gone.jpg is never written, so the provider returns a path with no file behind it.
        Dialog again = pickFromGalleryNoWait(activity, new File(activity.getCacheDir(), "gone.jpg"));
        TextView error = (TextView) again.findViewById(R.id.error_textview);
        ContentFlow.waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.msg_err_file_not_found), error.getText().toString());
        // With the file missing, OK stays disabled and the preview cannot go on.
        assertTrue(!again.findViewById(R.id.btn_ok).isEnabled());

        // cancel closes the preview and the select-content tab stays
        again.findViewById(R.id.btn_cancel).performClick();
        ContentFlow.idle();
        assertTrue(!again.isShowing());
        // Cancel does not move on to the preview tab, and no intent type is dispatched.
        assertEquals(TabType.TAB_SELECT_CONTENT, activity.dispatchIntent().getTabId());
        assertNull(activity.dispatchIntentType());
    }

    @Test
    public void decorationOpensOnlyTheInstalledEditorSignedLikeTheApp() throws Exception {
        MainActivity activity = ContentFlow.startMain();
        File picture = photo("beach.jpg", 64, 48);
        ContentFlow.tapTile(activity, ContentType2.PICTURE);
        Dialog preview = pickFromGallery(activity, picture);

        // not installed: the install prompt, whose OK opens the editor's store page
        preview.findViewById(R.id.btn_decoration).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ConfirmDialog && prompt.isShowing());
        prompt.findViewById(R.id.ok).performClick();
        // OK on the prompt starts a view intent for the editor's store page.
        assertEquals("market://details?id=com.soldarix.photoeditor",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Cleared so that the later check on started activities sees only what the next click
        // starts.
        shadowOf(activity).clearNextStartedActivities();

        // installed but signed by someone else: the prompt again, no editor
        PackageManager pm = activity.getPackageManager();
        // The app gets one signature and the editor another, so the signature comparison fails
        // while the editor is installed.
        shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b0c")};
        PackageInfo editor = new PackageInfo();
        editor.packageName = "com.soldarix.photoeditor";
        editor.signatures = new Signature[]{new Signature("0d0e0f")};
        shadowOf(pm).installPackage(editor);
        preview.findViewById(R.id.btn_decoration).performClick();
        // The check is on the same prompt instance, shown again, and no activity for result was
        // started.
        assertTrue(prompt.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        prompt.findViewById(R.id.cancel).performClick();

        // signed like the app: the editor gets the picture; its result is previewed and printed
        shadowOf(pm).getInternalMutablePackageInfo("com.soldarix.photoeditor").signatures =
                new Signature[]{new Signature("0a0b0c")};
        // With the editor's signature now matching the app's, the click starts the editor for a
        // result.
        preview.findViewById(R.id.btn_decoration).performClick();
        IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.soldarix.starprint.action.photo_editor.OPEN", edit.intent.getAction());
        // The picture is passed as a plain absolute path in an extra, not as a content URI.
        assertEquals(picture.getAbsolutePath(), edit.intent.getStringExtra("sp.photo_editor.uri"));
        File decorated = photo("beach-decorated.jpg", 32, 32);
        // The editor returns the decorated file's path under the same extra; the preview opens
        // with it, and it, not the original, reaches the print preview.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("sp.photo_editor.uri", decorated.getAbsolutePath()));
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
        ContentFlow.waitFor("the decorated picture", ok::isEnabled);
        ok.performClick();
        ContentFlow.idle();
        assertEquals(decorated, ContentFlow.previewFile(activity));
    }
}
