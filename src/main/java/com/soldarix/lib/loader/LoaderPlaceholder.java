/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.soldarix.lib.loader;

class LoaderPlaceholder {
}
