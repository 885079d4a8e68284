/*
 * A plain mutable bean of six String fields, each with a getter and a setter that store and return
 * the reference unchanged, with no validation or conversion.
 */
package com.zenrevan.corfire.dd.model;

/**
 * Positional holder for the reply of a prepaid card reload; ReloadPrepaidCardRequest.parseResponse
 * says which reply value each field holds.
 */
public class AddressRecord {

    private String street;
    private String city;
    private String region;
    private String postalCode;
    private String country;
    private String phone;

    /**
     * Sets nothing, so every field stays null until a setter runs, and readers must allow for a
     * value the reply did not fill.
     */
    public AddressRecord() {}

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

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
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
}
