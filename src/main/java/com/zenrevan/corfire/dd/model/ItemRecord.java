/*
 * A mutable bean of ten String fields and one int, each with a plain getter and setter. Every
 * String starts as the empty string and count starts at 0, so a record sent before all setters run
 * yields empty values rather than nulls. The setters still accept null, and a null set later is
 * returned as is.
 */
package com.zenrevan.corfire.dd.model;

/**
 * Positional holder for one prepaid card registration. The registration requests read its
 * fields under their own XML names (see RegisterPrepaidCardRequest.getDocument); count selects the
 * form of the request.
 */
public class ItemRecord {

    private String title = "";
    private String description = "";
    /**
     * The only non-String field; it defaults to 0, so a record whose count is never set gets the
     * request form chosen for 0.
     */
    private int count = 0;
    private String address = "";
    private String city = "";
    private String state = "";
    private String zipCode = "";
    private String country = "";
    private String phone = "";
    private String email = "";
    private String notes = "";

    /**
     * Relies on the field initialisers and sets nothing itself.
     */
    public ItemRecord() {}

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
