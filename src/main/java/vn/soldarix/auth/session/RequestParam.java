package vn.soldarix.auth.session;

/**
 * The particular request parameters sent through HTTP connection.
 */
class RequestParam {

    public String key = null;
    public String value = null;
    public boolean encrypt = false;

    /**
     * Constructor. The parameter is marked for encryption.
     *
     * @param key
     *      The key of the parameter.
     * @param value
     *      The value of the parameter.
     */
    public RequestParam(String key, String value) {

        this.key= key;
        this.value = value;
        this.encrypt = true;
    }

    /**
     * Constructor.
     *
     * @param key
     *      The key of the parameter.
     * @param value
     *      The value of the parameter.
     * @param encrypt
     *      The encoding rule for the parameter.
     */
    public RequestParam(String key, String value, boolean encrypt) {

        this.key= key;
        this.value = value;
        this.encrypt = encrypt;
    }

    /**
     * Get String representation.
     *
     * @return
     *      The string representation of the class.
     */
    @Override
    public String toString() {

        return "Key=" + key + "\nValue=" + value + "\nEncrypt=" + encrypt;
    }

}
