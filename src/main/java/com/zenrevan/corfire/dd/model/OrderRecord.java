package com.zenrevan.corfire.dd.model;

/**
 * Positional holder for one prepaid card reload: ReloadPrepaidCardRequest.getDocument sends name as
 * cardId, city as pin and phone as amount. count picks the payment (1: a saved payment card, 2: a
 * card typed in, 3: Visa Checkout, 4: Google Wallet) and extras holds the payment card. The
 * payment screens also carry street as pan, postalCode as registrationStatus, region as imageId,
 * country as balance and fax as fee (see MyCreditCardsActivity).
 */
public class OrderRecord {

    private String name;
    private String city;
    private String phone;
    private String email;
    private String street;
    private String postalCode;
    private String region;
    private String country;
    private String fax;
    private int count = 0;
    private WideRecord extras = new WideRecord();

    public OrderRecord() {}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public WideRecord getExtras() {
        return extras;
    }

    public void setExtras(WideRecord extras) {
        this.extras = extras;
    }
}
