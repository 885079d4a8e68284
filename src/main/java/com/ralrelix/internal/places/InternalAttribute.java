package com.ralrelix.internal.places;

/**
 * One key and value pair attached to a communication or place.
 */
public class InternalAttribute {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
