/*
 * Declares a package-private class in the licensing package with no members.
 */
package vn.soldarix.licensing;

class LicenseUtils {

}
