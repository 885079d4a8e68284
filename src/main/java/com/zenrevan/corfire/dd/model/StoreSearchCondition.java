package com.zenrevan.corfire.dd.model;

/**
 * What a store search asks for: a place (city, state, zip or a full address typed in) or a point
 * (lat, lon), and the radius around it.
 */
public class StoreSearchCondition {

    private String city;
    private String state;
    private String zip;
    private String fullAddress;
    private String lat;
    private String lon;
    private String radius;

    public StoreSearchCondition() {}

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

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }
}
