/*
 * A plain bean of twenty-three String fields covering a payment card's id, type, number, expiry,
 * holder, billing address and its Google and Visa Checkout references, each with a getter and a
 * setter and no other logic. Every field starts null and holds the value its setter last received;
 * no field is derived from another. equals comes from Object, so two records with the same card
 * data still differ.
 */
package com.zenrevan.corfire.dd.model;

/**
 * A saved payment card as the server lists it (getPaymentCardList) and as the purchase, reload and
 * auto-reload requests send it: card data, the billing name and address, and the Google Wallet and
 * Visa Checkout references that stand in for the card number when one of those paid.
 */
public class WideRecord {

    private String paymentCardId;
    private String cardType;
    /**
     * cardNumber and maskedCardNumber are set independently. Nothing here masks the number, so
     * maskedCardNumber stays null unless a caller sets it.
     */
    private String cardNumber;
    private String maskedCardNumber;
    private String cardSecurityCode;
    /**
     * Month and year are separate Strings and no range or format is checked, so a month of "13" or
     * a two-digit year is stored as given.
     */
    private String expMonth;
    private String expYear;
    /**
     * expired is a String, not a boolean, and is not computed from expMonth and expYear; it holds
     * only what a caller sets.
     */
    private String expired;
    /**
     * holderName is separate from firstName and lastName and none is built from the others, so a
     * caller that needs all three must set all three.
     */
    private String holderName;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * The billing address is split into two lines plus city, state and zip, each of them free
     * text.
     */
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    /**
     * autoReload is a String flag; no allowed values are checked here.
     */
    private String autoReload;
    /**
     * The Google and Visa Checkout fields are independent of cardNumber: nothing here requires
     * either group to be set or clears one when the other is set.
     */
    private String googleId;
    private String googleCardType;
    private String visaCheckoutCallId;
    private String visaCheckoutEncKey;
    private String visaCheckoutEncPaymentData;

    public WideRecord() {}

    public String getPaymentCardId() {
        return paymentCardId;
    }

    public void setPaymentCardId(String paymentCardId) {
        this.paymentCardId = paymentCardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    public String getCardSecurityCode() {
        return cardSecurityCode;
    }

    public void setCardSecurityCode(String cardSecurityCode) {
        this.cardSecurityCode = cardSecurityCode;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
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

    public String getAutoReload() {
        return autoReload;
    }

    public void setAutoReload(String autoReload) {
        this.autoReload = autoReload;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getGoogleCardType() {
        return googleCardType;
    }

    public void setGoogleCardType(String googleCardType) {
        this.googleCardType = googleCardType;
    }

    public String getVisaCheckoutCallId() {
        return visaCheckoutCallId;
    }

    public void setVisaCheckoutCallId(String visaCheckoutCallId) {
        this.visaCheckoutCallId = visaCheckoutCallId;
    }

    public String getVisaCheckoutEncKey() {
        return visaCheckoutEncKey;
    }

    public void setVisaCheckoutEncKey(String visaCheckoutEncKey) {
        this.visaCheckoutEncKey = visaCheckoutEncKey;
    }

    public String getVisaCheckoutEncPaymentData() {
        return visaCheckoutEncPaymentData;
    }

    public void setVisaCheckoutEncPaymentData(String visaCheckoutEncPaymentData) {
        this.visaCheckoutEncPaymentData = visaCheckoutEncPaymentData;
    }
}
