/*
 * Mutable holder for one image's URL and pixel size, with a one-line toString for debugging.
 */
package com.soldarix.lib.model.media;

public class ImageInfo {
	private String	url;
	private int		width;
	private int		height;

	/**
	 * Width and height are stored unchecked, so zero or negative values are kept as given.
	 */
	public ImageInfo(String url, int w, int h)
	{
		this.url=url;
		this.width =w;
		this.height =h;
	}
	public String getUrl() {
		return url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}
	
	@Override
	public String toString() {
		return "[ImageInfo: width=" + width + ", height=" + height + ", url=" + url+ "]";
	}
}
