/*
 * Holds one email entry's type label and value for its owner contact.
 */
package com.soldarix.contents.impl.contact;

public class ContactEmail {

	public String type;
	public String value;

	final ContactInfo contact;

	public ContactEmail(ContactInfo owner) {
		this.contact = owner;
	}
}
