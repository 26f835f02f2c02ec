/*
 * Tags that identify main menu entries for the click listener's switch.
 */
package com.soldarix.starprint.view;

/**
 * The Enum PopupMenuItem.
 */
enum PopupMenuItem {
	E_ITEM_FEEDBACK,
	E_ITEM_HELP,
	E_ITEM_FANPAGE,
	E_ITEM_ABOUT,
	E_ITEM_SETTINGS
}
