/*
 * Holds one phone entry's type label and value, both null until filled, for its owner contact.
 */
package com.soldarix.contents.impl.contact;

public class ContactPhone {

	public String type;
	public String value;

	final ContactInfo contact;

	public ContactPhone(ContactInfo owner) {
		this.contact = owner;
		this.type = null;
		this.value = null;
	}
}
