/*
 * Mutable record of one contact: its id, name and photo, its phone, email and address lists, and a
 * flag for selection in the list.
 */
package com.soldarix.contents.impl.contact;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ContactInfo {

	public String id = null;
	public String name = null;
	public Bitmap photo = null;
	public ArrayList<ContactPhone> phones = null;
	public ArrayList<ContactEmail> emails = null;
	public ArrayList<ContactAddress> addresses = null;
	public boolean selected = false;
}
