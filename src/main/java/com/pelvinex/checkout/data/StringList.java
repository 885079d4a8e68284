package com.pelvinex.checkout.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings read from a reply.
 */
public class StringList {
    private final List<String> items = new ArrayList<>();

    public List<String> getItems() {
        return items;
    }
}
