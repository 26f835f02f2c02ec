/*
 * Base for JSON-mapped requests: a command defaulting to UNKNOWN and an optional client ID, both
 * shown by toString.
 */
package com.soldarix.render_server.api.param;

public abstract class Request {
    // Required, Command.
    public CMD     cmd      = CMD.UNKNOWN;
    // Optional, client ID.
    public String  clientID = null;

    @Override
    public String toString() {
        return String.format("Request: cmd=%s clientID=%s", cmd.toString(), clientID);
    }
}
