// Stand-in for the repackaged SASL API (javax.security.* moved to myjavax.* so it can ship on
// Android); not served under this name.
package myjavax.security.sasl;

import java.io.IOException;

public class SaslException extends IOException {
    public SaslException(String detail) {
        super(detail);
    }
}
