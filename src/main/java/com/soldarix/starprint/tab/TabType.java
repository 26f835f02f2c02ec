/*
 * Identifies a tab's role; findTab looks tabs up by it and treats UNKNOWN, the BaseTab default, as
 * no match.
 */
package com.soldarix.starprint.tab;

public enum TabType {
	UNKNOWN,				TAB_SELECT_CONTENT,
	TAB_PRINT_PREVIEW,		TAB_HISTORY
}
