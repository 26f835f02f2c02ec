package com.soldarix.header.codec;

/**
 * Checks a caller's licence key for a package, bound to the package's build time. The key's
 * verification data is not in this tree, so no key can be verified here and validate passes
 * none; callers then go on to their other checks (trusted signature, licence store).
 */
public class RemoteValidator {
    public RemoteValidator(String key, String packageName) {
    }

    /**
     * @param source the package's build time, when the caller has it (may be null)
     * @return true only for a key verified for the package; false for anything it cannot verify
     */
    public boolean validate(TimestampSource source) {
        return false;
    }
}
