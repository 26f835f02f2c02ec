/*
 * Static helpers that make an image or a text look enabled or disabled by changing alpha and, for
 * images, a multiply color filter.
 */
package com.soldarix.starprint.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldarix.starprint.R;

public class ViewStateHelper {

	public static void setImageEnabled(Context context, ImageView image, boolean isEnabled) {
		if(isEnabled) {
			image.clearColorFilter();
			image.setAlpha(255);
		} else {
			image.setAlpha(120);
			// Multiplies the image by the disabled filter color from resources; enabling clears
			// any color filter, not only this one.
			image.setColorFilter(context.getResources().getColor(R.color.btn_filter_color_disabled), PorterDuff.Mode.MULTIPLY);
		}
	}
	
	public static void setTextEnabled(TextView text, boolean isEnabled) {
		if(isEnabled) {
			// withAlpha sets the alpha of every color in the state list, so enabling gives 255
			// even if the original colors were partly transparent.
			text.setTextColor(text.getTextColors().withAlpha(255));
		} else {
			text.setTextColor(text.getTextColors().withAlpha(120));
		}
	}
}
