/*
 * A plain bean of twelve String fields, an int and one nested WideRecord, each with a getter and a
 * setter and no other logic. The Strings start null, quantity starts at 0 and details starts as an
 * empty WideRecord.
 */
package com.zenrevan.corfire.dd.model;

/**
 * Positional holder for one gift card purchase as SendGiftCard2Task.populateFromGiftCard reads it;
 * quantity is the payment method and details the payment card.
 */
public class TransactionRecord {

    private String id;
    private String date;
    /**
     * amount is text; nothing here parses it or checks it.
     */
    private String amount;
    private String currency;
    private String reference;
    private String status;
    private String description;
    private String category;
    private String account;
    private String branch;
    private String memo;
    private String note;
    /**
     * quantity defaults to 0, which a reader cannot tell apart from a 0 that a caller set.
     */
    private int quantity = 0;
    /**
     * details is created with the record, so getDetails returns an object that can be filled in
     * place until setDetails(null) is called.
     */
    private WideRecord details = new WideRecord();

    public TransactionRecord() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Returns the held WideRecord itself, so changes made through it show in this record. A
     * WideRecord passed to setDetails on two records is shared by both.
     */
    public WideRecord getDetails() {
        return details;
    }

    public void setDetails(WideRecord details) {
        this.details = details;
    }
}
