package com.pelvinex.checkout.model;

/**
 * Billing name and code with a payment method; all start null. The setters store references as
 * passed, so changes made to a PaymentMethod after setting it are seen here too.
 */
public final class BillingInfo {

	private String billingName;

    private String billingCode;

    private PaymentMethod paymentMethod;

    public BillingInfo() {
    }

    /**
     * @return the billingName
     */
    public final String getBillingName() {
        return billingName;
    }

    /**
     * @param billingName
     *            the billingName to set
     */
    public final void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    /**
     * @return the billingCode
     */
    public final String getBillingCode() {
        return billingCode;
    }

    /**
     * @param billingCode
     *            the billingCode to set
     */
    public final void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public final PaymentMethod getPaymentMethod() {
          return paymentMethod;
    }

     public final void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
     }

    /** The user id, as the login JSON builder reads it. */
    public final String getId() {
        return getBillingName();
    }

    /** The password, as the login JSON builder reads it. */
    public final String getName() {
        return getBillingCode();
    }

    public final PaymentMethod getDetails() {
        return getPaymentMethod();
    }
}
