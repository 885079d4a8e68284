/*
 * Plain mutable holder for the parts of a postal address (street, city, state, zip, country,
 * district), with one getter and setter per field and no validation or formatting.
 */
package com.zenrevan.corfire.dd.model;

public class Address {

    /**
     * Every field starts as an empty string, so a getter returns null only after its setter was
     * given null.
     */
    private String street   = "";
    private String city     = "";
    private String state    = "";
    private String zip      = "";
    private String country  = "";
    private String district = "";

    public Address() {}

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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
