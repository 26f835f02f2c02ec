package com.soldarix.starprint.slider;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.cg;

import com.soldarix.starprint.R;

/**
 * Builds a new IntroSlideFragment for each requested position, wired to the dialog's listener.
 */
public class IntroPagerAdapter extends cg implements IconProvider {
	
	final IntroDialog dialog;
	private IntroListener listener;
	
	/**
	 * Every page uses the same icon. getIcon needs a position below PAGE_COUNT.
	 */
	private int[] icons = new int[IntroDialog.PAGE_COUNT];
	
	public IntroPagerAdapter(IntroDialog d, FragmentManager fm, IntroListener l) {
		
		super(fm);
		
		dialog = d;
		listener = l;
		
		for(int i = 0; i < IntroDialog.PAGE_COUNT; i++) {
			icons[i] = R.drawable.ic_back_menu;
		}
	}

	@Override
	public Fragment a(int position) {

		IntroSlideFragment sf = new IntroSlideFragment();
		sf.setup(position, listener);
		return sf;
	}

	@Override
	public int b() {
		return IntroDialog.PAGE_COUNT;
	}

	@Override
	public int getIcon(int position) {
		return icons[position];
	}

}
