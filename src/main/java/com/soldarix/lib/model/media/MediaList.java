/*
 * An ArrayList of MediaInfo items that also carries the page's Pagination.
 */
package com.soldarix.lib.model.media;

import java.util.ArrayList;

public class MediaList extends ArrayList<MediaInfo> {
	private static final long serialVersionUID = 1L;
	private Pagination pagination;
	
	public Pagination getPagination() {
		return pagination;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}
	
	@Override
	public String toString() {
		// Prints the pagination first, then each item with its zero-based index; an empty list
		// prints only the header and the pagination.
		String s="\n"+MediaList.class.getSimpleName()+"\n";
		
		s+="-->Pagination="+ pagination;
		
		for (int i = 0; i < this.size(); i++) {
			 s += "\n-->Item at " + i + ":\n";
			 s += "--->"+this.get(i);			
		}
		return s;
	}
}
