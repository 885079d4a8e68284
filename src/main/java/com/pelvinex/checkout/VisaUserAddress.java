/*
 * Holds one address as eight strings, each null until assigned; only state or province, postal
 * code and country have setters.
 */
package com.pelvinex.checkout;

/**
 * An address the merchant passes in for the user.
 */
public class VisaUserAddress {
    private String personName;
    private String line1;
    private String line2;
    private String city;
    private String stateProvinceCode;
    private String postalCode;
    /**
     * Stored as given; nothing here checks that it has two characters.
     */
    private String twoCharacterCountryCode;
    private String phone;

    public String getPersonName() {
        return personName;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getCity() {
        return city;
    }

    public String getStateProvinceCode() {
        return stateProvinceCode;
    }

    public void setStateProvinceCode(String stateProvinceCode) {
        this.stateProvinceCode = stateProvinceCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getTwoCharacterCountryCode() {
        return twoCharacterCountryCode;
    }

    public void setTwoCharacterCountryCode(String twoCharacterCountryCode) {
        this.twoCharacterCountryCode = twoCharacterCountryCode;
    }

    public String getPhone() {
        return phone;
    }
}
