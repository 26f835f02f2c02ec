package com.soldarix.starprint.dialog.select_printer_driver;

/**
 * The browser calls this for maker and raw picks and after a purchase, never for the title item.
 */
public interface MakerSelectedListener {
	/**
	 * Called when a printer maker was selected.
	 * @param makerName maker (provider) name or {@code null} if raw printing was selected
	 */
	void onMakerSelected(String makerName);
}
