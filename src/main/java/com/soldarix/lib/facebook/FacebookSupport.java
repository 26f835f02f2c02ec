/*
 * Declares an empty public class with no fields or methods.
 */
package com.soldarix.lib.facebook;

public class FacebookSupport {
}
