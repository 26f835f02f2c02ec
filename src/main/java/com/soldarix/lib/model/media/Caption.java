/*
 * Mutable holder for a caption's id, text and creation time, all kept as plain strings exactly as
 * passed in; toString joins the three for logging.
 */
package com.soldarix.lib.model.media;

public class Caption {
	private String captionId;
	private String text;
	private String createTime;
	/**
	 * Stores the arguments as given, with no null or format checks.
	 */
	public Caption(String id,String text,String createTime)
	{
		this.captionId=id;
		this.text=text;
		this.createTime=createTime;		
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getCaptionId() {
		return captionId;
	}
	public void setCaptionId(String captionId) {
		this.captionId = captionId;
	}
	@Override
	public String toString() {
		return "[Caption: id=" +captionId +", text=" + text + ", createTime=" + createTime + "]";
	}
}
