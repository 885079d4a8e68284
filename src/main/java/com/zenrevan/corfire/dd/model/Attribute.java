/*
 * Mutable key, value and unit triple of strings, each exposed by a plain getter and setter.
 */
package com.zenrevan.corfire.dd.model;

public class Attribute {

    /**
     * All three start empty rather than null; setters store whatever they get, null included.
     */
    private String key   = "";
    private String value = "";
    private String unit  = "";

    public Attribute() {}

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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
