package com.pelvinex.checkout.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of text items under a header, such as the terms the user is asked to accept.
 */
public class ItemList {
    private String header;
    private final List<String> items = new ArrayList<>();

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<String> getItems() {
        return items;
    }
}
