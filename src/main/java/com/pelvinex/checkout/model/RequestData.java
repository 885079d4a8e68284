package com.pelvinex.checkout.model;

/**
 * The request a reply answers: its id, name and description.
 */
public class RequestData {
    private String id;
    private String name;
    private String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
