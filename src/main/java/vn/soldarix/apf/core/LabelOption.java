/*
 * Lists the options a subclass answers through PrintingService.queryOption and handleOption.
 */
package vn.soldarix.apf.core;

public enum LabelOption {

	LABEL_OPT_COLOR_MODE
}
