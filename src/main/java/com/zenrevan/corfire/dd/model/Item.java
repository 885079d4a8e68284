/*
 * Mutable name, code and note strings for one entry, with plain accessors.
 */
package com.zenrevan.corfire.dd.model;

public class Item {

    /**
     * Each field starts empty, so getters return "" until set.
     */
    private String name = "";
    private String code = "";
    private String note = "";

    public Item() {}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
