package vn.soldarix.licensing;

/**
 * Holds the prefix and suffix that identify a license request.
 */
class LicenseIdentity {

    final LicenseManager manager;
    public String prefix;
    public String suffix;

    LicenseIdentity(LicenseManager manager) {
        this.manager = manager;
        this.prefix = null;
        this.suffix = null;
    }

    public String getCombinedId() {
        StringBuffer sb = new StringBuffer(prefix).append(suffix);
        return sb.toString();
    }

}
