/*
 * Holds a single label string, empty by default, with a getter and setter.
 */
package com.zenrevan.corfire.dd.model;

public class Option {

    private String label = "";

    public Option() {}

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
