/*
 * Lookup table from a PopupMenuItem's ordinal to a case number, 1 to 5 for about, fan page,
 * feedback, help and settings. Constants not listed keep 0.
 */
package com.soldarix.starprint.view;

// Maps main menu items to the case indices of a switch over them.
class MenuItemSwitchMap {
	/**
	 * Sized to the number of PopupMenuItem constants and indexed by ordinal, so E_ITEM_HELP's slot
	 * holds 4.
	 */
	static final int[] $SwitchMap$com$ivc$starprint$view$MainMenuItem = new int[PopupMenuItem.values().length];

	static {
		// If a constant is missing at run time the NoSuchFieldError is caught, its slot stays 0
		// and the other entries are still filled.
		try {
			$SwitchMap$com$ivc$starprint$view$MainMenuItem[PopupMenuItem.E_ITEM_ABOUT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ivc$starprint$view$MainMenuItem[PopupMenuItem.E_ITEM_FANPAGE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ivc$starprint$view$MainMenuItem[PopupMenuItem.E_ITEM_FEEDBACK.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ivc$starprint$view$MainMenuItem[PopupMenuItem.E_ITEM_HELP.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ivc$starprint$view$MainMenuItem[PopupMenuItem.E_ITEM_SETTINGS.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
	}
}
