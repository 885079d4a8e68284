/*
 * Mutable record for one named entry with an id, a postal address kept as separate street, city,
 * state, zip and country fields, and phone, email, website and notes strings. Unlike Address it
 * has no district field and stores the address inline rather than as an Address object.
 */
package com.zenrevan.corfire.dd.model;

public class Record {

    /**
     * All eleven fields start as empty strings, and setters take any value, null included, without
     * validation.
     */
    private String    id      = "";
    private String    name    = "";
    private String    street  = "";
    private String    city    = "";
    private String    state   = "";
    private String    zip     = "";
    private String    country = "";
    /**
     * phone, email and website are plain text; no format is enforced here.
     */
    private String    phone   = "";
    private String    email   = "";
    private String    website = "";
    private String    notes   = "";

    public Record() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
