/*
 * Holds one text string; unlike the other model classes it starts null, not empty.
 */
package com.zenrevan.corfire.dd.model;

public class Label {

    private String text;

    public Label() {}
    
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
