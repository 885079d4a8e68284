package com.pelvinex.checkout.walletservices.external.common;

/**
 * Adds a payment method, token and active flag to PaymentDetails.
 */
public class ExtendedPaymentDetails extends PaymentDetails {
  private ApiConstants paymentMethod;
  /**
   * Starts as true, not null, unless setActive changes it.
   */
  private Boolean active = true;
  private String token;

  public final void setPaymentMethod(
      ApiConstants paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public final void setActive(Boolean active) {
    this.active = active;
  }

  public final void setToken(String token) {
    this.token = token;
  }

  public final String getToken() {
    return token;
  }

  public final Boolean getActive() {
    return active;
  }

  // The members below are the ones the address and card screens use on this bean. The
  // address-suggestion screen reads the address under the renamed accessors getNumber (line 2),
  // getMonth (line 1), getYear (state), getHolder (city), getLabel (phone), getDescription (line 3),
  // getCode (country), getType (postal code) and getPreferred (default flag).
  private String name;
  private String line2;
  private String line3;
  private String addressId;
  private String cardId;
  private String last4;
  private String expiry;
  private String billingId;
  private String matchValue;

  public final void setName(String name) {
    this.name = name;
  }

  public final String getLine2() {
    return line2;
  }

  public final void setLine2(String line2) {
    this.line2 = line2;
  }

  public final String getLine3() {
    return line3;
  }

  public final void setLine3(String line3) {
    this.line3 = line3;
  }

  public final void setAddressId(String addressId) {
    this.addressId = addressId;
  }

  public final void setCardId(String cardId) {
    this.cardId = cardId;
  }

  public final void setLast4(String last4) {
    this.last4 = last4;
  }

  public final void setExpiry(String expiry) {
    this.expiry = expiry;
  }

  public final void setBillingId(String billingId) {
    this.billingId = billingId;
  }

  public final String getMatchValue() {
    return matchValue;
  }

  public final String getFullName() {
    String first = getFirstName() != null ? getFirstName() : "";
    String last = getLastName() != null ? getLastName() : "";
    return (first + " " + last).trim();
  }

  public final String getName() {
    return name != null ? name : getFullName();
  }

  public final String getCardholderName() {
    return getName();
  }

  public final String getId() {
    return addressId != null ? addressId : cardId;
  }

  public final String getLine1() {
    return getAddress();
  }

  public final String getAddressLine1() {
    return getAddress();
  }

  public final String getAddressLine2() {
    return line2;
  }

  public final String getAddressLine3() {
    return line3;
  }

  public final String getCountryCode() {
    return getCountry();
  }

  public final void setZip(String zip) {
    setZipCode(zip);
  }

  public final String getNumber() {
    return line2;
  }

  public final void setNumber(String number) {
    line2 = number;
  }

  public final String getMonth() {
    return getAddress();
  }

  public final void setMonth(String month) {
    setAddress(month);
  }

  public final String getYear() {
    return getState();
  }

  public final String getHolder() {
    return getCity();
  }

  public final void setHolder(String holder) {
    setCity(holder);
  }

  public final String getLabel() {
    return getPhone();
  }

  public final void setLabel(String label) {
    setPhone(label);
  }

  public final String getDescription() {
    return line3;
  }

  public final void setDescription(String description) {
    line3 = description;
  }

  public final String getCode() {
    return getCountry();
  }

  public final void setCode(String code) {
    setCountry(code);
  }

  public final String getType() {
    return getZipCode();
  }

  public final void setType(String type) {
    setZipCode(type);
  }

  public final boolean getPreferred() {
    return Boolean.TRUE.equals(getDefault());
  }

  public final void setPreferred(boolean preferred) {
    setDefault(preferred);
  }
}
