/*
 * Parcelable summary of a completed checkout: card brand, type and last four digits, country and
 * postal code, encrypted payment data and key, a call id, and the time it was created. Setters are
 * protected, so values are filled in from this package or by subclasses, while the public getters
 * expose them. writeToParcel and the Parcel constructor move the same nine fields in the same
 * order, and CREATOR uses that constructor to rebuild instances passed between components.
 */
package com.pelvinex.checkout;

import android.os.Parcel;
import android.os.Parcelable;

public final class VisaPaymentSummary implements Parcelable {
    public static final Creator<VisaPaymentSummary> CREATOR = new Creator() {
        @Override
        public final VisaPaymentSummary createFromParcel(Parcel source) {
            return new VisaPaymentSummary(source);
        }

        @Override
        public final VisaPaymentSummary[] newArray(int size) {
            return new VisaPaymentSummary[size];
        }
    };
    private String callId;
    private String cardBrand;
    private String cardType;
    private String countryCode;
    private String encKey;
    private String encPaymentData;
    private String lastFourDigits;
    private String postalCode;
    private long tokenReceivedDate;

    /**
     * New summaries record the current time in epoch milliseconds. A parceled copy keeps the
     * original value instead.
     */
    protected VisaPaymentSummary() {
        tokenReceivedDate = System.currentTimeMillis();
    }

    /**
     * Reads must mirror writeToParcel exactly: one long, then eight strings in the same order.
     * Swapping any two would shift every later field into the wrong slot.
     */
    protected VisaPaymentSummary(Parcel in) {
        tokenReceivedDate = in.readLong();
        countryCode = in.readString();
        postalCode = in.readString();
        lastFourDigits = in.readString();
        cardBrand = in.readString();
        cardType = in.readString();
        encPaymentData = in.readString();
        encKey = in.readString();
        callId = in.readString();
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public final int describeContents() {
        return 0;
    }

    public final String getCallId() {
        return callId;
    }

    public final String getCardBrand() {
        return cardBrand;
    }

    public final String getCardType() {
        return cardType;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final String getEncKey() {
        return encKey;
    }

    public final String getEncPaymentData() {
        return encPaymentData;
    }

    public final String getLastFourDigits() {
        return lastFourDigits;
    }

    public final String getPostalCode() {
        return postalCode;
    }

    protected final long getTokenReceivedDate() {
        return tokenReceivedDate;
    }

    protected final void setCallId(String callId) {
        this.callId = callId;
    }

    protected final void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    protected final void setCardType(String cardType) {
        this.cardType = cardType;
    }

    protected final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    protected final void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    protected final void setEncPaymentData(String encPaymentData) {
        this.encPaymentData = encPaymentData;
    }

    protected final void setLastFourDigits(String lastFourDigits) {
        this.lastFourDigits = lastFourDigits;
    }

    protected final void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * writeString accepts null and readString returns it unchanged, so unset fields survive the
     * round trip as null.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tokenReceivedDate);
        dest.writeString(countryCode);
        dest.writeString(postalCode);
        dest.writeString(lastFourDigits);
        dest.writeString(cardBrand);
        dest.writeString(cardType);
        dest.writeString(encPaymentData);
        dest.writeString(encKey);
        dest.writeString(callId);
    }
}
