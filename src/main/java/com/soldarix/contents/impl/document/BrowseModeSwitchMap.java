/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.soldarix.contents.impl.document;

class BrowseModeSwitchMap {
}
