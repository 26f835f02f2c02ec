/*
 * Plugs the community screen into the content framework. Creating or reopening the content both
 * start CommunityActivity when the device is online, and otherwise show a no-connection toast.
 * Title and description are null.
 */
package com.soldarix.contents.impl.community;

import android.app.Activity;
import android.content.Intent;

import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.lib.net.NetworkUtils;
import com.soldarix.lib.views.ToastHelper;
import com.soldarix.starprint.R;

public class CommunityContent extends BaseContent {

	public CommunityContent(ContentInfo info, Activity ctx, ContentListener parent) {
		super(info, ctx, parent);
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public void onCreateContent() {
		openCommunity();
	}

	@Override
	public void onReopenContent() {
        openCommunity();
	}

	/**
	 * Checks the network on each call, so a reopen after connectivity is lost shows the toast
	 * instead of the screen.
	 */
	private void openCommunity()
	{
		// check the network is online.
		if(NetworkUtils.isOnline(activity))
        {
            activity.startActivity(new Intent(activity, CommunityActivity.class));
        }
		else
        {
            ToastHelper.show(activity, activity.getResources().getString(R.string.msg_err_no_internet_connection), 1000);
        }
	}
}
