/*
 * Draws one dot per entry of the dialog's indicators list, using the pressed background for "1"
 * and the not-pressed one otherwise. Views are kept in its own list and found again by their
 * position tag, so convertView is not used.
 */
package com.soldarix.starprint.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.soldarix.starprint.R;

import java.util.ArrayList;
import java.util.List;

public class IntroThumbAdapter extends ArrayAdapter<String> {


	final IntroDialog dialog;
	
	private List<View> views = new ArrayList<View>();
	
	public IntroThumbAdapter(IntroDialog d, Context context, List<String> images) {
		super(context, R.layout.item_slider, images);
		dialog = d;
	}

	/**
	 * Returns the cached view whose tag equals pos, or null when none matches or a tag cannot be
	 * parsed.
	 */
	private View findViewByPosition(int pos) {
		try
		{
			for (View v : views) {
				if (Integer.parseInt(v.getTag().toString()) == pos) {
					return v;
				}
			}
		}catch( Exception er ){
			return null;	
		}

		return null;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = findViewByPosition(position);

		// Each position is inflated once, tagged with its index and cached; later calls only
		// restyle that view.
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_slider, parent, false);

			view.setTag(position);
			views.add(view);
		}

		String cur = this.getItem(position);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
		
		if (cur.equals("1")) {
			iv.setBackgroundResource(R.drawable.button_pressed);
		}else{
			iv.setBackgroundResource(R.drawable.button_not_pressed);
		}

		return view;
	}

}
