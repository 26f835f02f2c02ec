/*
 * Holds the next URL and next max id strings that MediaList attaches to a page of media items.
 */
package com.soldarix.lib.model.media;

public class Pagination {
	private String nextMaxId;
	private String nextUrl;
	
	/**
	 * The arguments take the URL first and then the max id, the reverse of the field order.
	 */
	public Pagination(String nextUrl,String nextMaxId)
	{
		this.nextUrl =nextUrl;
		this.nextMaxId =nextMaxId;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public String getNextMaxId() {
		return nextMaxId;
	}

	public void setNextMaxId(String nextMaxId) {
		this.nextMaxId = nextMaxId;
	}
	
	@Override
	public String toString() {
		return "[Pagination:nextUrl="+ nextUrl+"\nnextMaxId=" + nextMaxId + "]";
	}
}
