/*
 * Holds one PPD option as built by PrinterManager.findPpdOption: its keyword, its choices as
 * ChainStep entries, the default choice index or -1, and its label text.
 */
package vn.soldarix.apf.core.printer;

import java.util.ArrayList;

public final class PpdOption {
	public String keyword;
	public ArrayList<ChainStep> choices;
	public int defaultIndex = -1;
	public String defaultValue;

	public PpdOption(String keyword, ArrayList<ChainStep> choices,
			int defaultIndex, String defaultValue) {
		this.keyword = keyword;
		this.choices = choices;
		this.defaultIndex = defaultIndex;
		this.defaultValue = defaultValue;
	}
}
