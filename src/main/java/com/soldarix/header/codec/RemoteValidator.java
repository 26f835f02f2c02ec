package com.soldarix.header.codec;

/**
 * Checks a caller's licence key for a package. The key's verification data is not in this tree,
 * so no key can be verified here and validate passes none; callers then go on to their other
 * checks (trusted signature, licence store).
 */
public class RemoteValidator {
    private final String key;
    private final String packageName;

    public RemoteValidator(String key, String packageName) {
        this.key = key;
        this.packageName = packageName;
    }

    /**
     * @param source when given, the package's build time, which a verified key must be bound to
     * @return true only for a key verified for the package; false for anything it cannot verify
     */
    public boolean validate(TimestampSource source) {
        if (key == null || key.length() == 0 || packageName == null || packageName.length() == 0) {
            return false;
        }
        if (source != null && source.readTimestamp(packageName) <= 0) {
            return false;
        }
        return false;
    }
}
