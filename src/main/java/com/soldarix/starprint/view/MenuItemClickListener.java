/*
 * Handles a click on any main menu entry. It closes the popup first, then switches on the clicked
 * view's PopupMenuItem tag to send feedback, show the help page through a confirm dialog, start
 * the community or settings activity, or show the about dialog. Every action uses the controller's
 * context, and help, fan page and about clicks are also reported to Analytics.
 */
package com.soldarix.starprint.view;

import android.content.Intent;
import android.view.View;

import com.soldarix.contents.impl.community.CommunityActivity;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.dialog.AboutDialog;
import com.soldarix.starprint.dialog.ServiceConfirmDialog;
import com.soldarix.starprint.settings.SettingsActivity;

/**
 * The Class MenuItemClickListener
 */
class MenuItemClickListener implements View.OnClickListener {

	/** The menu controller */
	final MainMenuPopup controller;
	
	/**
	 * Instantiates a new menu item click listener.
	 * 
	 * @param controller the menu controller
	 */
	MenuItemClickListener(MainMenuPopup controller) {
		this.controller = controller;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// A view without a tag yields null and is ignored below; a tag of another type would throw
		// ClassCastException here.
		PopupMenuItem item = (PopupMenuItem) v.getTag();
		// Dismissing before acting clears the controller's popup reference, so the dialog or
		// activity that follows appears with the menu already closed.
		controller.dismiss();
		if (item != null) {
			switch (item) {
				case E_ITEM_FEEDBACK:
					// Errors from sending feedback or starting the community activity are logged
					// under MenuButton.TAG, so the click does not crash.
					try {
						AppUtils.sendFeedback(controller.context);
					} catch (Exception e) {
						LogUtil.logError(MenuButton.TAG, e);
					}
					break;
				case E_ITEM_HELP:
					Analytics.trackActionBarItem(controller.context, "Help");
					// The help URL comes from a string resource and is handed to
					// ServiceConfirmDialog; no activity is started here.
					new ServiceConfirmDialog(controller.context, controller.context.getString(R.string.help_page_url)).show();
					break;
				case E_ITEM_FANPAGE:
					Analytics.trackActionBarItem(controller.context, "FansPage");
					try {
						Intent intent = new Intent(controller.context, CommunityActivity.class);
						controller.context.startActivity(intent);
					} catch (Exception e) {
						LogUtil.logError(MenuButton.TAG, e);
					}
					break;
				case E_ITEM_ABOUT:
					Analytics.trackActionBarItem(controller.context, "About");
					new AboutDialog(controller.context).show();
					break;
				case E_ITEM_SETTINGS:
					// Unlike the feedback and fan page cases, a failure to start settings is
					// caught without logging.
					try {
						Intent intent = new Intent(controller.context, SettingsActivity.class);
						controller.context.startActivity(intent);
					} catch (Exception e) { }
					break;

			}
		}
	}
}
