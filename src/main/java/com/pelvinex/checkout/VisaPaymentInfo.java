/*
 * Holds one payment request as plain fields: amounts as BigDecimal, text references, a 3-D Secure
 * setup, custom name-value data and the linked merchant and user info. Most fields have only
 * getters, and every field stays null, false or unset until something assigns it. UserReviewAction
 * pairs each constant with the word shown on the button.
 */
package com.pelvinex.checkout;

import com.pelvinex.checkout.walletservices.external.common.NvPairs;
import com.pelvinex.checkout.walletservices.external.common.ThreeDSSetup;

import java.math.BigDecimal;

/**
 * The payment the merchant asks the user to make: currency and amounts, order references, the
 * merchant and user information, and whether the review screen ends in Continue or Pay.
 */
public class VisaPaymentInfo {

    /** The action of the review screen's button. */
    public enum UserReviewAction {
        /**
         * getName returns the word shown to the user, "Continue" or "Pay", which differs in case
         * from the constant name.
         */
        CONTINUE("Continue"),
        PAY("Pay");

        private final String name;

        UserReviewAction(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private boolean usingShippingAddress;
    private String currency;
    /**
     * Amounts are BigDecimal, so no binary rounding is applied, and each amount is null until set;
     * the class itself checks no sum of the parts against the total.
     */
    private BigDecimal total;
    private BigDecimal subtotal;
    private BigDecimal shippingHandling;
    private BigDecimal tax;
    private BigDecimal discount;
    private BigDecimal giftWrap;
    private BigDecimal misc;
    private String description;
    private String orderId;
    private String promoCode;
    private String referenceCallId;
    private String reviewMessage;
    private String merchantRequestId;
    private String externalClientId;
    private String sourceId;
    private NvPairs customData;
    private ThreeDSSetup threeDSSetup;
    private boolean disableFBAppEvents;
    /**
     * Null until setUserReviewAction is called; callers must handle the missing action.
     */
    private UserReviewAction userReviewAction;
    /**
     * Stored by reference: changes made later to the passed merchant info show through this
     * getter.
     */
    private VisaMerchantInfo visaMerchantInfo;
    private VisaUserInfo visaUserInfo;

    public boolean isUsingShippingAddress() {
        return usingShippingAddress;
    }

    public void setUsingShippingAddress(boolean usingShippingAddress) {
        this.usingShippingAddress = usingShippingAddress;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public BigDecimal getShippingHandling() {
        return shippingHandling;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public BigDecimal getGiftWrap() {
        return giftWrap;
    }

    public BigDecimal getMisc() {
        return misc;
    }

    public String getDescription() {
        return description;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getReferenceCallId() {
        return referenceCallId;
    }

    public String getReviewMessage() {
        return reviewMessage;
    }

    public String getMerchantRequestId() {
        return merchantRequestId;
    }

    public String getExternalClientId() {
        return externalClientId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public NvPairs getCustomData() {
        return customData;
    }

    public ThreeDSSetup getThreeDSSetup() {
        return threeDSSetup;
    }

    public boolean isDisableFBAppEvents() {
        return disableFBAppEvents;
    }

    public UserReviewAction getUserReviewAction() {
        return userReviewAction;
    }

    public void setUserReviewAction(UserReviewAction userReviewAction) {
        this.userReviewAction = userReviewAction;
    }

    public VisaMerchantInfo getVisaMerchantInfo() {
        return visaMerchantInfo;
    }

    public void setVisaMerchantInfo(VisaMerchantInfo visaMerchantInfo) {
        this.visaMerchantInfo = visaMerchantInfo;
    }

    public VisaUserInfo getVisaUserInfo() {
        return visaUserInfo;
    }
}
