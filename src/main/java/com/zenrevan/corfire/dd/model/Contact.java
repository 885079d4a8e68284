/*
 * Mutable holder for a contact's name, phone and email strings, with no checks on format.
 */
package com.zenrevan.corfire.dd.model;

public class Contact {

    /**
     * Defaults are empty strings, so unset fields read as "" rather than null.
     */
    private String name   = "";
    private String phone  = "";
    private String email  = "";

    public Contact() {}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
