/*
 * Named placement values, each tied to a lowercase hyphenated label; fromLabel maps a label back
 * to its constant.
 */
package vn.soldarix.apf.core.postscript;

public enum Position {

    Top("top"),
    TopCenter("top-center"),
    TopLeft("top-left"),
    Center("center");

    private String label = null;

    Position(String pos) {
        label = pos;
    }

    public final static Position fromLabel(String value) {
        if( value == null || value.length() == 0 )
            return null;

        for(Position pos : Position.values()) {
            // The match ignores case, so "TOP-CENTER" yields TopCenter; null, empty or unmatched
            // input yields null.
            if( value.equalsIgnoreCase(pos.label) )
                return pos;
        }

        // not found
        return null;
    }
};
