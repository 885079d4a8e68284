/*
 * A plain bean of twenty-one String fields, each with a getter and a setter and no other logic.
 * Every field starts null and keeps the value its setter last received, null included. The setters
 * only assign: no trimming, parsing or validation happens here. equals and hashCode come from
 * Object, so two records with the same values are still not equal.
 */
package com.zenrevan.corfire.dd.model;

/**
 * Positional holder for the reply of a gift card send; SendGiftCard2Task.parseResponse says which
 * reply value each field holds.
 */
public class ProfileRecord {

    /**
     * No field has an initializer, so a getter returns null until its setter runs; callers that
     * build text from these values must handle null themselves.
     */
    private String name;
    private String nickname;
    /**
     * birthday is kept as a String, so no date format is checked or enforced here.
     */
    private String birthday;
    private String gender;
    private String address;
    private String city;
    private String region;
    private String postalCode;
    private String country;
    private String phone;
    private String mobile;
    private String fax;
    private String email;
    private String website;
    private String occupation;
    private String company;
    private String department;
    private String title;
    private String notes;
    /**
     * tags is one String; if it holds several values, nothing here splits them.
     */
    private String tags;
    /**
     * status is free text; no set of allowed values is checked here.
     */
    private String status;

    public ProfileRecord() {}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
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

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
