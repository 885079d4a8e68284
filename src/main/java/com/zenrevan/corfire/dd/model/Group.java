/*
 * Titled, described group of Item objects, filled by appending through addItem.
 */
package com.zenrevan.corfire.dd.model;

import java.util.ArrayList;

public class Group {

    private String      title        = "";
    private String      description  = "";
    /**
     * getItems returns this same list, not a copy, so callers' changes alter the group; addItem
     * accepts duplicates and null.
     */
    private ArrayList<Item> items       = new ArrayList<>();

    public Group() {}

    public String getTitle() {
        return title;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Item> getItems() {
        return items;
    }
}
