/*
 * Four String slots, text1 to text4, each null until set and returned exactly as stored; the class
 * has no logic, so each slot means only what the code filling it puts there.
 */
package com.zenrevan.corfire.dd.model;

/**
 * Positional holder for one category of a catalog (see GetCatalog2Request).
 */
public class Attachment {

    private String text1;
    private String text2;
    private String text3;
    private String text4;

    public Attachment() {}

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

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }
}
