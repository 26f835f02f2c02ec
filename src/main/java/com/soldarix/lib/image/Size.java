package com.soldarix.lib.image;

/**
 * Width and height of an image or screen, in pixels.
 */
public class Size {
	public int width;
	public int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Parses both values as decimal integers; a value that is not one throws NumberFormatException. */
	public Size(String width, String height) {
		this(Integer.parseInt(width.trim()), Integer.parseInt(height.trim()));
	}

	/** True for a non-null size with both sides positive. */
	public static boolean isValid(Size size) {
		return size != null && size.width > 0 && size.height > 0;
	}

	@Override
	public String toString() {
		return width + " x " + height;
	}
}
