/*
 * Reads image metadata off the UI thread. It resolves a file path from the URI and reads EXIF
 * data, falling back to measuring the image file when EXIF gives no valid size. It then posts the
 * result to the UI thread for the info panel. Any exception is swallowed, leaving the panel as
 * resetPreview left it.
 */
package com.soldarix.contents.impl.picture;

import android.net.Uri;

import com.soldarix.lib.image.ImageUtils;
import com.soldarix.lib.image.Size;
import com.soldarix.lib.media.image.ExifReader;
import com.soldarix.lib.media.image.ImageInfo;
import com.soldarix.lib.storage.file.FileUtils;

class DecodeThread extends Thread {
    private Uri sourceUri;

    final PreviewView previewView;

    public DecodeThread(PreviewView previewView, Uri sourceUri) {
        super();

        this.previewView = previewView;
        this.sourceUri = sourceUri;
    }

    @Override
    public void run() {
        // try extract exif info
        try {
            String imagePath = FileUtils.getPath(previewView.getContext(), sourceUri);
            // A null or empty resolved path falls back to the URI's own path component.
            if ((imagePath == null) || imagePath.equals("")) {
                imagePath = (sourceUri != null ? sourceUri.getPath() : null);
            }

            // Read exif information
            final ImageInfo imageInfo = ExifReader.readImageInfo(imagePath);

            // If the exif info has no valid size, read it from the image file
            if ((imageInfo == null) || (imageInfo.getDimensions() == null)
                    || !Size.isValid(imageInfo.getDimensions())) {
                // Read image content size
                imageInfo.setDimensions(ImageUtils.getImageSize(imagePath));
            }

            // Display content
            previewView.getActivity().runOnUiThread(new DecodeResultRunnable(this, imageInfo));
        } catch (Exception e) {
        }
    }
}
