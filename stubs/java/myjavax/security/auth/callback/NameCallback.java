// Stand-in for the repackaged SASL API (javax.security.* moved to myjavax.* so it can ship on
// Android); not served under this name.
package myjavax.security.auth.callback;

public class NameCallback implements Callback {
    private String name;

    public NameCallback(String prompt) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
