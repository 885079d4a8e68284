package com.zenrevan.corfire.dd.model;

/**
 * Positional holder for one image of a catalog (see GetCatalog2Request).
 */
public class Link {

    private String text1;
    private String text2;

    public Link() {}

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }
}
