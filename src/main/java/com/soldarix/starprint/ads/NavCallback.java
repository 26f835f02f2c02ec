package com.soldarix.starprint.ads;

import android.view.View;

/**
 * onViewLoaded receives either a container holding the ad view or a native ad view.
 */
public interface NavCallback extends Callback2
{
	public void onLoadFailed(int errorCode, String errorMsg);
	public void onViewLoaded(View view);
}
