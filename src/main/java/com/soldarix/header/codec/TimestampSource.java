package com.soldarix.header.codec;

/**
 * Tells when a package was built, as a millisecond time; 0 when unknown.
 */
public interface TimestampSource {
    long readTimestamp(String packageName);
}
