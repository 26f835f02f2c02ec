/*
 * Holds the resource ID for the label color mode option.
 */
package vn.soldarix.apf.core;

/**
 * 
 * Option resource IDs
 *
 */
public final class OptionResourceIds
{
	public static final int ex_opt_label_color_mode = 2131296257;
}
