package com.pelvinex.checkout.model;

/**
 * One warning of a reply.
 */
public class ResponseType {
    private String value;

    public String getValue() {
        return value;
    }
}
