/*
 * Mutable bean with the implicit no-argument constructor and getter/setter pairs, which is what
 * JsonMessageConverter needs to fill it from JSON and what JsonPrinter reads to print it back out.
 * Absent keys leave the field defaults: null for the objects and 0 for the expiry.
 */
package com.ralrelix.internal.communication;

import com.ralrelix.internal.places.InternalAttribute;

import java.util.List;

/**
 * A communication pushed to the device: what kind, its texts, content link, expiry and attributes.
 */
public class InternalCommunication {

    /**
     * Read from JSON by exact constant name, so any other string fails the whole conversion.
     */
    public enum Type {
        INSTANT_PUSH,
        TIME_TRIGGERED
    }

    private Type type;
    private String identifier;
    private String title;
    private String description;
    private String metaData;
    private String contentUrl;
    /**
     * Stays 0 when the key is missing or null, because the reader leaves unset properties alone.
     */
    private long expiryTimeInMillis;
    /**
     * Stays null rather than empty when the JSON has no attributes key. A JSON array fills it one
     * element at a time as InternalAttribute beans, and null elements stay null.
     */
    private List<InternalAttribute> attributes;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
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

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public long getExpiryTimeInMillis() {
        return expiryTimeInMillis;
    }

    public void setExpiryTimeInMillis(long expiryTimeInMillis) {
        this.expiryTimeInMillis = expiryTimeInMillis;
    }

    public List<InternalAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<InternalAttribute> attributes) {
        this.attributes = attributes;
    }
}
