/*
 * A ListView whose layoutChildren discards any Exception from the base layout pass, so a failed
 * layout does not propagate to the caller.
 */
package com.soldarix.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 防止抛出IllegalStateException的ListView
 */
public class ListViewAntiLackContent extends ListView{//NO_UCD

	/**
	 * Both shorter constructors chain down to the three-argument one, using null attrs and
	 * defStyle 0.
	 */
	public ListViewAntiLackContent(Context context){
		this(context, null);
	}

	public ListViewAntiLackContent(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public ListViewAntiLackContent(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}


	@Override
	protected void layoutChildren(){
		// Swallow any exception thrown while laying out the children
		try{
			super.layoutChildren();
		}catch (Exception e){

		}
	}

}
