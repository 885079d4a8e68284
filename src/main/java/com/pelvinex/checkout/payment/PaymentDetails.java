/*
 * Flat holder for one payment's data: cardholder name, card number and expiry, billing city,
 * postal code and country, and the shipping lines, city, state and country. It also keeps order
 * and transaction ids, merchant name, memo and notes, extra name-value parameters, a
 * CheckoutRequest, RiskData and a WalletSessionData profile. Every setter stores its argument as
 * given and every getter returns the field as is, with no validation or formatting. Notes, memo,
 * shippingCountry, checkoutRequest and riskData have setters but no getters, so they cannot be
 * read back through this class.
 */
package com.pelvinex.checkout.payment;

import com.pelvinex.checkout.walletservices.external.common.CheckoutRequest;
import com.pelvinex.checkout.walletservices.external.common.NvPairs;
import com.pelvinex.checkout.walletservices.external.common.RiskData;
import com.pelvinex.checkout.walletservices.external.common.WalletSessionData;

public final class PaymentDetails {

    private String cardholderName;
    /**
     * getExtraParams returns this same object, so changes a caller makes to it are seen by every
     * other reader of this instance.
     */
    private NvPairs extraParams;
    private CheckoutRequest checkoutRequest;
    private String billingCountry;
    /**
     * Kept as a plain string, and no expiry format is enforced here.
     */
    private String cardExpiry;
    private String shippingLine2;
    private String notes;
    private String billingPostalCode;
    /**
     * getWalletProfile hands back this same reference, so it is shared rather than owned.
     */
    private WalletSessionData walletProfile;
    private String shippingCountry;
    private String billingCity;
    private RiskData riskData;
    private String transactionId;
    /**
     * orderId and transactionId are independent strings, and neither is derived from the other
     * here.
     */
    private String orderId;
    private String shippingLine1;
    private String shippingCity;
    private String memo;
    private String shippingState;
    private String merchantName;
    /**
     * Held as a string, so leading zeros survive. This class never masks or shortens it.
     */
    private String cardNumber;

    /**
     * Every field starts null until its setter runs.
     */
    public PaymentDetails() {
        super();
    }

    public final String getCardNumber() {
        return cardNumber;
    }

    public final void setCardholderName(String name) {
        this.cardholderName = name;
    }

    public final String getCardExpiry() {
        return cardExpiry;
    }

    public final void setBillingCity(String city) {
        this.billingCity = city;
    }

    public final String getCardholderName() {
        return cardholderName;
    }

	public final void setBillingPostalCode(String p)
	{
		this.billingPostalCode = p;
	}

	public final String getBillingCountry() {
         return billingCountry;
    }

    public final void setShippingLine2(String l2) {
        this.shippingLine2 = l2;
    }

    public final String getShippingLine1() {
         return shippingLine1;
    }

    public final void setShippingCity(String city) {
        this.shippingCity = city;
    }

    public final String getShippingLine2() {
        return shippingLine2;
    }

    public final void setShippingState(String s) {
        this.shippingState = s;
    }

    public final String getShippingCity() {
        return shippingCity;
    }

    public final void setShippingCountry(String c) {
        this.shippingCountry = c;
    }

    public final String getOrderId() {
         return orderId;
    }

    public final void setExtraParams(NvPairs params) {
        this.extraParams = params;
    }


	public final void setCheckoutRequest(CheckoutRequest request) {
         this.checkoutRequest = request;
	}

    public final void setRiskData(RiskData data) {
        this.riskData = data;
    }

    public final void setWalletProfile(WalletSessionData profile) {
        this.walletProfile = profile;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

     public final String getTransactionId() {
         return transactionId;
    }

     public final void setTransactionId(String transactionId) {
         this.transactionId = transactionId;
    }

    public final String getShippingState() {
        return shippingState;
    }

    public final void setMemo(String memo) {
        this.memo = memo;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final NvPairs getExtraParams() {
        return extraParams;
    }

    public final void setMerchantName(String name) {
        this.merchantName = name;
    }

    public final WalletSessionData getWalletProfile() {
        return walletProfile;
    }

	public final void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public final String getBillingCity() {
        return billingCity;
    }

	public final void setBillingCountry(String billingCountry) {
		this.billingCountry = billingCountry;
	}

	public final String getMerchantName() {
        return merchantName;
	}

	public final void setCardExpiry(String cardExpiry)
	{
		this.cardExpiry = cardExpiry;
	}

    public final String getBillingPostalCode() {
        return billingPostalCode;
    }

    public final void setShippingLine1(String l1)
    {
        this.shippingLine1 = l1;
    }
}
