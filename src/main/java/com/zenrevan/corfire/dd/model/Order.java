/*
 * Mutable order record: strings for id, title, date, status, total, customer and notes, plus lists
 * of Attribute, Contact and Option objects. The lists are built empty at construction, grow only
 * through the add methods or through the returned references, and are never replaced since no
 * setters exist for them.
 */
package com.zenrevan.corfire.dd.model;

import java.util.ArrayList;

public class Order {

    private String              id         = "";
    private String              title      = "";
    private String              date       = "";
    private String              status     = "";
    /**
     * total and date are kept as plain strings; no parsing or format check happens here.
     */
    private String              total      = "";
    private String              customer   = "";
    private String              notes      = "";
    /**
     * The getters hand out these live lists, so changes made by a caller show in the order; the
     * add methods append without checking for duplicates or null.
     */
    private ArrayList<Attribute> attributes = new ArrayList<>();
    private ArrayList<Contact>   contacts   = new ArrayList<>();
    private ArrayList<Option>    options    = new ArrayList<>();

    public Order() {}

    public String getId() {
        return id;
    }

    public void addOption(Option option) {
        options.add(option);
    }

    public void addContact(Contact contact) {
        contacts.add(contact);
    }

    public void addAttribute(Attribute attribute) {
        attributes.add(attribute);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public ArrayList<Attribute> getAttributes() {
        return attributes;
    }

    public ArrayList<Contact> getContacts() {
        return contacts;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }
}
