/*
 * Holds a card expiry as two separately set text fields, month and year, with plain accessors.
 */
package com.pelvinex.checkout.walletservices.external.common;

/**
 * A card expiry: month and year as text.
 */
public class ExpiryDate {
    /**
     * Both are stored as given and stay null until set.
     */
    private String month;
    private String year;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
