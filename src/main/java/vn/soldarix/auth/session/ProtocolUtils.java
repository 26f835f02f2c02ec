/*
 * Declares a final, package-private class with no fields or methods.
 */
package vn.soldarix.auth.session;

final class ProtocolUtils {

}
