/*
 * Groups a media item's id and caption with three image variants (low, standard and thumb), each a
 * separate ImageInfo reference set after construction.
 */
package com.soldarix.lib.model.media;

public class MediaInfo {
	private	Caption		caption;
	private	String		id;	
	private	ImageInfo	lowImg;
	private	ImageInfo	standard;
	private	ImageInfo 	thumb;

	/**
	 * Every field starts null until its setter is called, and toString then prints null for each
	 * unset part.
	 */
	public MediaInfo()
	{
	}
	
	public String getId()
	{
		return id;
	}
	
	public void setCaption(Caption caption) {
		this.caption = caption;
	}

	public void setLowImg(ImageInfo lowImg) {
		this.lowImg = lowImg;
	}
	public void setId(String id) {
		this.id = id;
	}

	public Caption getCaption() {
		return caption;
	}

	public void setThumb(ImageInfo thumbImage) {
		this.thumb = thumbImage;
	}

	public ImageInfo getLowImg() {
		return lowImg;
	}

	public void setStandard(ImageInfo standardImage) {
		this.standard = standardImage;
	}

	public ImageInfo getThumb() {
		return thumb;
	}

	public ImageInfo getStandard() {
		return standard;
	}
	
	@Override
	public String toString() {
		// The output spans several lines, one per part, and relies on each part's own toString.
		String s="[Media Info: id="+id+"\n";
		s+="caption="+caption+"\n"
				+"lowImg="+lowImg+"\n"
						+"thumb="+thumb+"\n"
								+"standard="+standard+"]";
		return s;
	}
}
