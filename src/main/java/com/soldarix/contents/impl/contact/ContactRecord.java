/*
 * Declares an empty package-private class with no members.
 */
package com.soldarix.contents.impl.contact;

class ContactRecord {
}
