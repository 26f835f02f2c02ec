/*
 * Callback pair that receives a contact id when it becomes selected or deselected.
 */
package com.soldarix.contents.impl.contact;

public interface ContactSelectionListener {

	public void onItemSelected(String id);
	public void onItemDeselected(String id);
}
