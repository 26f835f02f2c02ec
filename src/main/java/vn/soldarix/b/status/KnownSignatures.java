/*
 * Holds the MD5 hex digests of signing certificates that LicenseChecker accepts.
 */
package vn.soldarix.b.status;

final class KnownSignatures {

    static final String[] SIGNATURES = new String[] {
    };
}
