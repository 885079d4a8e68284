/*
 * A plain mutable bean holding a person's name parts, postal address and contact fields, together
 * with the step-up challenge fields. Every field starts null, and each getter returns what its
 * setter stored, with no checks or formatting. The zip accessors and the postal code accessors
 * read and write one field, so a value set through either is seen by both.
 */
package com.pelvinex.checkout.model;

/**
 * A person's name, address and contact details, and the step-up challenge fields (id, type, value, answer, nonce, session token) that the challenge beans share.
 */
public class AddressDetails {
    private String firstName;
    private String lastName;
    /**
     * Kept apart from firstName and lastName; nothing here builds one from the others, so callers
     * must set each form they later read.
     */
    private String name;
    /**
     * line1 and line2 are independent of street; setting one does not fill the other.
     */
    private String line1;
    private String line2;
    private String street;
    private String city;
    private String state;
    private String postalCode;
    private String country;
    private String phone;
    private String email;
    /**
     * The fields from here on belong to a step-up challenge rather than to the address and are
     * only carried alongside it.
     */
    private String challengeId;
    private String challengeType;
    private String challengeValue;
    private String challengeAnswer;
    /**
     * Stored as given; this class neither generates nor checks it.
     */
    private String nonce;
    private String sessionToken;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public String getChallengeValue() {
        return challengeValue;
    }

    public void setChallengeValue(String challengeValue) {
        this.challengeValue = challengeValue;
    }

    public String getChallengeAnswer() {
        return challengeAnswer;
    }

    public void setChallengeAnswer(String challengeAnswer) {
        this.challengeAnswer = challengeAnswer;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /** The postal code under its other name. */
    public String getZip() {
        return postalCode;
    }

    /**
     * Writes postalCode, so setZip("12345") followed by getPostalCode() returns "12345", and a
     * later setPostalCode overwrites what setZip stored.
     */
    public void setZip(String zip) {
        this.postalCode = zip;
    }
}
