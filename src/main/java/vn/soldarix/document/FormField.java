package vn.soldarix.document;

import vn.soldarix.licence.KeyValue;

/**
 * A form field sent with an HttpTask: a name and its value, as the licence requests send theirs.
 */
public class FormField extends KeyValue {

    public FormField(String name, String value) {
        super(name, value);
    }
}
