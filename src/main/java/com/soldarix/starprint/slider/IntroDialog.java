/*
 * Shows the intro as a dialog with no title: a ViewPager of PAGE_COUNT IntroSlideFragment pages, a
 * tab strip bound to it, and a row of dots fed by the indicators list, where "1" marks the current
 * page. IntroPageListener reads the package-visible indicators and indicatorAdapter fields and
 * rewrites them when the page changes. Skip and start clicks from a page arrive through
 * IntroListener, and both dismiss the dialog.
 */
package com.soldarix.starprint.slider;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;

import com.soldarix.lib.view.linearlistview.LinearListView;
import com.soldarix.starprint.R;

import java.util.ArrayList;

public class IntroDialog extends DialogFragment implements OnClickListener, OnFocusChangeListener, IntroListener  {


	public static final int      PAGE_COUNT   = 2;
	private static final String  IMAGE_NAME_FORMAT = "b%d.jpg";

	private static final String ARG_POSITION    = "position";




	private IntroPagerAdapter pagerAdapter;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private LinearListView circleList;
	ArrayList<String> indicators;
	IntroThumbAdapter indicatorAdapter;


	@Override
	public void onClick(View paramView) {

	}


	@Override
	public void onFocusChange(View paramView, boolean paramBoolean) {

	}



	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootLayout = inflater.inflate(R.layout.dialog_intro_new_feature, container);



		// The title feature is requested before the dialog's content is set.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(true);


		tabs = (PagerSlidingTabStrip) rootLayout.findViewById(R.id.tabs);
		pager = (ViewPager) rootLayout.findViewById(R.id.pager);

		pagerAdapter = new IntroPagerAdapter(this, getFragmentManager(), this);





		circleList = (LinearListView) rootLayout.findViewById(R.id.lv_circle);


		// The first page starts as current, so with PAGE_COUNT 2 the list is ["1","0"].
		indicators = new ArrayList<String>();
		indicators.add("1");

		for(int i=1; i<PAGE_COUNT; i++)
			indicators.add("0");




		// Any exception while wiring the pager, tabs and dots is caught and ignored, and the
		// layout is still returned.
		try{
			pager.setAdapter(pagerAdapter);

			int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getActivity().getResources().getDisplayMetrics());
			pager.setPageMargin(pageMargin);

			// Page changes reach IntroPageListener through the tab strip, not the pager directly.
			tabs.setOnPageChangeListener(new IntroPageListener(this));

			indicatorAdapter = new IntroThumbAdapter(this, getActivity().getApplicationContext(), indicators);
			circleList.setAdapter(indicatorAdapter);

			tabs.setViewPager(pager);
		}catch( Exception er ){

		}




		return rootLayout;
	}

	/**
	 * Skip and start both just close the dialog; nothing is stored.
	 */
	@Override
	public void onSkip() {
		dismiss();
	}

	@Override
	public void onStart2() {
		dismiss();
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);

	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onStart() {
		super.onStart();

	}


}
