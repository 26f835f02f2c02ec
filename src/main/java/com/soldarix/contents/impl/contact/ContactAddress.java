/*
 * Holds one address entry's type label and value for its owner contact.
 */
package com.soldarix.contents.impl.contact;

public class ContactAddress {

	public String type;
	public String value;

	final ContactInfo contact;

	public ContactAddress(ContactInfo owner) {
		this.contact = owner;
	}

}
