package com.soldarix.lib.image.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.soldarix.lib.image.ImageUtils;
import com.soldarix.lib.image.Size;
import com.soldarix.lib.net.HttpDownloader;

import java.io.ByteArrayInputStream;

/**
 * Loads images from their URLs: downloads each through HttpDownloader and decodes it sampled
 * down towards the image size, a square of imageSize pixels.
 */
public class ImageLoader extends com.soldarix.lib.imageloader.ImageLoader {

	private final Context context;
	private int imageSize;

	public ImageLoader(Context context, int imageSize) {
		super(context);
		this.context = context;
		setImageSize(imageSize);
	}

	public void setImageSize(int size) {
		imageSize = size;
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		byte[] bytes = HttpDownloader.downloadThumbnail(context, String.valueOf(data));
		if (bytes == null) {
			return null;
		}
		Size size = ImageUtils.readImageSize(new ByteArrayInputStream(bytes), true);
		return ImageUtils.decodeBitmapStream(new ByteArrayInputStream(bytes), size.width, size.height, imageSize, imageSize);
	}
}
