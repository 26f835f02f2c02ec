/*
 * Grid cell view that inflates its own layout and binds a ContentInfo to it. It sets the icon, the
 * label, a trial badge and a new badge, black or gray label text for the enabled state, and lower
 * opacity when a required package is not installed. ContentAdapter calls setContent each time it
 * hands out the view, so each binding step sets its control to one state or the other rather than
 * only one way.
 */
package com.soldarix.contents.model;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldarix.lib.views.AlphaCompat;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;

public class ContentItemView extends RelativeLayout {
    
	private ImageView imageView;
	private ImageView trialBadge;
	private ImageView newBadge;
	private TextView textView;
	
	public ContentItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.select_content_item_layout, this);
		
		this.imageView = (ImageView) this.findViewById(R.id.imageview);
		this.trialBadge = (ImageView) this.findViewById(R.id.img_trial);
		this.newBadge = (ImageView) this.findViewById(R.id.img_new);
		this.textView = (TextView) this.findViewById(R.id.textview);
	}
	
	/**
	 * A null content leaves the previous binding in place.
	 */
	public void setContent(ContentInfo content) {
		if (content != null) {
    		// set trial badge
    		int vis = content.isTrial ? View.VISIBLE : View.GONE;
    		this.trialBadge.setVisibility(vis);
    		
    		// set image
    		this.imageView.setImageResource(content.iconResource);
    		
    		// set title
    		this.textView.setText(content.label);
    		
    		// set disabled state
    		int color = content.enabled ? getResources().getColor(android.R.color.black) : Color.GRAY;
    		this.textView.setTextColor(color);	
    		
    		// set new badge
    		vis = content.isNew ? View.VISIBLE : View.GONE;
    		this.newBadge.setVisibility(vis);
			
    		// dim item if required package is not present
    		float alpha = 1;
    		if (content.requiredPackage != null) {
    			alpha = AppUtils.isPackageInstalled(getContext(), content.requiredPackage) ? 1 : 0.4f;
    		}
			AlphaCompat.setAlphaCompat(this, alpha);
    	}
	}
}
