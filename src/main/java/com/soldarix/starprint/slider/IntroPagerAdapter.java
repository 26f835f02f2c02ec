package com.soldarix.starprint.slider;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.soldarix.starprint.R;

/**
 * Builds a new IntroSlideFragment for each requested position, wired to the dialog's listener.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter implements IconProvider {
	
	final IntroDialog dialog;
	private IntroListener listener;
	private final FragmentManager fragmentManager;
	
	/**
	 * Every page uses the same icon. getIcon needs a position below PAGE_COUNT.
	 */
	private int[] icons = new int[IntroDialog.PAGE_COUNT];
	
	public IntroPagerAdapter(IntroDialog d, FragmentManager fm, IntroListener l) {
		
		super(fm);
		
		fragmentManager = fm;
		dialog = d;
		listener = l;
		
		for(int i = 0; i < IntroDialog.PAGE_COUNT; i++) {
			icons[i] = R.drawable.ic_back_menu;
		}
	}

	@Override
	public Fragment getItem(int position) {

		IntroSlideFragment sf = new IntroSlideFragment();
		sf.setup(position, listener);
		return sf;
	}

	/**
	 * The support library in use (r7) has no child fragment manager, and the activity's manager
	 * looks a page's container up in the activity's window, not in this dialog. So each page is
	 * added without a container, and its view is put into the dialog's pager here.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment page = getItem(position);
		fragmentManager.beginTransaction().add(page, null).commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
		container.addView(page.getView());
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment page = (Fragment) object;
		container.removeView(page.getView());
		fragmentManager.beginTransaction().remove(page).commitAllowingStateLoss();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		fragmentManager.executePendingTransactions();
	}

	@Override
	public int getCount() {
		return IntroDialog.PAGE_COUNT;
	}

	@Override
	public int getIcon(int position) {
		return icons[position];
	}

}
