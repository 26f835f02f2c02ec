/*
 * Builds the main popup menu. Each entry pairs a string resource with a PopupMenuItem tag, and one
 * shared MenuItemClickListener reads that tag back to pick the action. The settings entry is added
 * only when the AppUtils check passes, so the menu has four or five entries.
 */
package com.soldarix.starprint.view;

import android.content.Context;
import android.view.View;

import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;

import java.util.ArrayList;
import java.util.List;

import lib.ui.popup.menu.MenuEntry;
import lib.ui.popup.menu.MenuPopupWindow;

/**
 * The Class to add menu items to popup menu.
 */
class MainMenuPopup extends PopupController {
	
	/**
	 * Instantiates a new main menu popup.
	 * 
	 * @param ctx the ctx
	 */
	public MainMenuPopup(Context ctx) {
		super(ctx);
	}

	/* (non-Javadoc)
	 * @see com.soldarix.starprint.view.PopupController#createPopup(android.view.View)
	 */
	@Override
	protected MenuPopupWindow createPopup(View anchor) {
		popup = new MenuPopupWindow(anchor, R.layout.popup, 2);
		
		// One listener serves every entry and tells them apart only by the tag set on each entry
		// below.
		MenuItemClickListener clickListener = new MenuItemClickListener(this);

		// Each array holds a string resource id at index 0 and its PopupMenuItem at index 1.
		// Entries are added in list order.
		List<Object[]> items = new ArrayList<Object[]>();

		items.add(new Object[] { R.string.menu_ask_expert,
				PopupMenuItem.E_ITEM_FEEDBACK
		});	
		items.add(new Object[] { R.string.menu_label_help,
				PopupMenuItem.E_ITEM_HELP
		});
		items.add(new Object[] { R.string.content_fanpage,
				PopupMenuItem.E_ITEM_FANPAGE
		});
		if (AppUtils.isKddiAu()) {
			items.add(new Object[] { 
					R.string.menu_label_settings, PopupMenuItem.E_ITEM_SETTINGS
			});
		}
		items.add(new Object[] { 
				R.string.menu_about, PopupMenuItem.E_ITEM_ABOUT
		});
		
		for (Object[] item: items) {
			MenuEntry menuItem = new MenuEntry();
			// The Integer cast relies on index 0 always holding a resource id, which is resolved
			// through the controller's context.
			menuItem.setTitle(context.getString((Integer) item[0]));
			// This tag is the value the click listener reads back and casts to PopupMenuItem.
			menuItem.setTag(item[1]);
			menuItem.setOnClickListener(clickListener);
			popup.addEntry(menuItem);
		}

		return popup;
	}
}
