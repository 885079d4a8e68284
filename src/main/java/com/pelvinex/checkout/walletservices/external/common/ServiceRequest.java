/*
 * Request bean for wallet calls that also serves as a payment-instrument record for the card
 * screens. On top of BaseRequest it adds URLs, merchant and memo fields, an Option, a wallet type,
 * a remember-card flag, a nested ItemList and ExtendedPaymentDetails. It also holds card fields
 * such as cardholder name, nickname, CVV and expiry. Most members are plain accessors;
 * getDisplayName and isComplete derive values from the fields, and markFinished sets a one-way
 * flag.
 */
package com.pelvinex.checkout.walletservices.external.common;

import java.util.ArrayList;

public final class ServiceRequest extends BaseRequest {
  /**
   * Starts as true rather than null, so getConfirmed returns true until setConfirmed changes it.
   */
  private Boolean confirmed = true;
  private String callbackUrl;
  private String returnUrl;
  private String memo;
  private String merchantId;

  /**
   * Holds a raw list of entries, which ItemCollection.hasOptionNamed casts to Option.
   */
  public static final class ItemList {
    /**
     * Null until first read; getEntries creates it.
     */
    private ArrayList entries;

    /**
     * Never returns null: the first call creates an empty list and later calls return that same
     * list. Anything added through one accessor is therefore visible through all three.
     */
    public final ArrayList getEntries() {
      if (entries == null) {
        entries = new ArrayList();
      }
      return entries;
    }

    /** The same list under the name the JSON parsers use. */
    public final ArrayList<Option> getItems() {
      // Returns the same object as getEntries and getOptions, only typed as a list of Option.
      return getEntries();
    }

    public final ArrayList getOptions() {
      return getEntries();
    }
  }

  private Option option;
  private ApiConstants walletType;
  private Boolean rememberCard;
  private String cardAlias;
  /**
   * Not created lazily like ItemList's entries, so getItemList returns null until setItemList is
   * called.
   */
  private ItemList itemList;
  private ExtendedPaymentDetails paymentDetails;
  /**
   * Only markFinished changes this flag, and only to true; nothing here clears it.
   */
  private boolean finished;

  public final String getReturnUrl() {
    return returnUrl;
  }

  public final void setMerchantId(String merchantId) {
    this.merchantId = merchantId;
  }

  public final Boolean getConfirmed() {
    return confirmed;
  }

  public final void setMemo(String memo) {
    this.memo = memo;
  }

  public final String getCallbackUrl() {
    return callbackUrl;
  }

  public final void setCardAlias(String cardAlias) {
    this.cardAlias = cardAlias;
  }

  public final String getMerchantId() {
    return merchantId;
  }

  public final ApiConstants getWalletType() {
    return walletType;
  }

  public final boolean isFinished() {
    return finished;
  }

  public final void markFinished() {
    this.finished = true;
  }

  public final void setRememberCard(Boolean rememberCard) {
    this.rememberCard = rememberCard;
  }

  public final void setReturnUrl(String returnUrl) {
    this.returnUrl = returnUrl;
  }

  public final Boolean getRememberCard() {
    return rememberCard;
  }

  public final ItemList getItemList() {
    return itemList;
  }

  public final void setPaymentDetails(ExtendedPaymentDetails paymentDetails) {
    this.paymentDetails = paymentDetails;
  }

  public final void setItemList(ItemList itemList) {
    this.itemList = itemList;
  }

  public final void setOption(Option option) {
    this.option = option;
  }

  public final void setWalletType(ApiConstants walletType) {
    this.walletType = walletType;
  }

  public final void setConfirmed(Boolean confirmed) {
    this.confirmed = confirmed;
  }

  public final void setCallbackUrl(String callbackUrl) {
    this.callbackUrl = callbackUrl;
  }

  public final Option getOption() {
    return option;
  }

  public final ExtendedPaymentDetails getPaymentDetails() {
    return paymentDetails;
  }

  // The members below are the ones the card screens and the card parser use on this bean (a
  // payment instrument).
  private String serviceId;
  private String walletId;
  private String orderId;
  /**
   * Null until setPreferred is called. Because that setter takes a primitive, the field cannot be
   * set back to null.
   */
  private Boolean preferred;
  /**
   * Kept in its own field, separate from the auth ExpiryDate in BaseRequest. setExpiryDate,
   * setExpiry and getExpiry all use this field.
   */
  private ExpiryDate expiryDate;
  private Option paymentInfo;
  private String cardholderName;
  private String nickname;
  private String cvv;
  private String lastFourDigits;

  public final void setServiceId(String serviceId) {
    this.serviceId = serviceId;
  }

  public final void setWalletId(String walletId) {
    this.walletId = walletId;
  }

  public final void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public final Boolean getPreferred() {
    return preferred;
  }

  public final void setExpiryDate(ExpiryDate expiryDate) {
    this.expiryDate = expiryDate;
  }

  public final void setPaymentInfo(Option paymentInfo) {
    this.paymentInfo = paymentInfo;
  }

  public final String getCardholderName() {
    return cardholderName;
  }

  public final void setCardholderName(String cardholderName) {
    this.cardholderName = cardholderName;
  }

  public final String getNickname() {
    return nickname;
  }

  public final void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public final void setCvv(String cvv) {
    this.cvv = cvv;
  }

  public final String getLastFourDigits() {
    return lastFourDigits;
  }

  public final void setPreferred(boolean preferred) {
    this.preferred = preferred;
  }

  /**
   * Returns the same value that setExpiryDate or setExpiry stored.
   */
  public final ExpiryDate getExpiry() {
    return expiryDate;
  }

  public final void setExpiry(ExpiryDate expiry) {
    this.expiryDate = expiry;
  }

  /**
   * Returns the raw nickname, unlike getDisplayName, which falls back to the card alias.
   */
  public final String getCardNickname() {
    return nickname;
  }

  /** The nickname, or the card alias when there is none. */
  public final String getDisplayName() {
    // A null or empty nickname falls back to cardAlias. For example, nickname "" with alias "Work"
    // gives "Work"; if both are null, the result is null.
    return nickname != null && nickname.length() > 0 ? nickname : cardAlias;
  }

  /** Whether the card has what a payment needs: an expiry. */
  public final boolean isComplete() {
    // No other field is checked, so a card with an expiry but no cardholder name still counts as
    // complete. Calling setExpiry(null) makes it incomplete again.
    return expiryDate != null;
  }
}
