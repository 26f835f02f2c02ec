/*
 * Declares an empty package-private class with no members.
 */
package com.soldarix.core.print.list;

class Marker {
}
