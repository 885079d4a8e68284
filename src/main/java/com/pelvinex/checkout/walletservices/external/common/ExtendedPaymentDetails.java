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

  public final String getPaymentMethodName() {
    return paymentMethod != null ? paymentMethod.name() : null;
  }

  // The members below are the ones the address and card screens use on this bean. They follow
  // the meanings the address mapper and the address screens give the inherited fields: the name
  // is kept in state, line 1 in zipCode, line 2 in phone, line 3 in country, the country code in
  // email, the city in firstName, the state in lastName, the postal code in address and the phone
  // in cardNumber. The address-suggestion screen reads the address under the renamed accessors
  // getNumber (line 2), getMonth (line 1), getYear (state), getHolder (city), getLabel (phone),
  // getDescription (line 3), getCode (country), getType (postal code) and getPreferred (default).
  private String addressId;
  private String cardId;
  private String last4;
  private String expiry;
  private String billingId;
  private String matchValue;

  public final void setName(String name) {
    setState(name);
  }

  public final String getLine2() {
    return getPhone();
  }

  public final void setLine2(String line2) {
    setPhone(line2);
  }

  public final String getLine3() {
    return getCountry();
  }

  public final void setLine3(String line3) {
    setCountry(line3);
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
    return getState();
  }

  public final String getName() {
    return getState();
  }

  public final String getCardholderName() {
    return getName();
  }

  public final String getId() {
    return addressId != null ? addressId : cardId;
  }

  public final String getLine1() {
    return getZipCode();
  }

  public final String getAddressLine1() {
    return getZipCode();
  }

  public final String getAddressLine2() {
    return getPhone();
  }

  public final String getAddressLine3() {
    return getCountry();
  }

  public final String getCountryCode() {
    return getEmail();
  }

  public final void setZip(String zip) {
    setAddress(zip);
  }

  public final String getNumber() {
    return getPhone();
  }

  public final void setNumber(String number) {
    setPhone(number);
  }

  public final String getMonth() {
    return getZipCode();
  }

  public final void setMonth(String month) {
    setZipCode(month);
  }

  public final String getYear() {
    return getLastName();
  }

  public final void setYear(String year) {
    setLastName(year);
  }

  public final String getHolder() {
    return getFirstName();
  }

  public final void setHolder(String holder) {
    setFirstName(holder);
  }

  public final String getLabel() {
    return getCardNumber();
  }

  public final void setLabel(String label) {
    setCardNumber(label);
  }

  public final String getDescription() {
    return getCountry();
  }

  public final void setDescription(String description) {
    setCountry(description);
  }

  public final String getCode() {
    return getEmail();
  }

  public final void setCode(String code) {
    setEmail(code);
  }

  public final String getType() {
    return getAddress();
  }

  public final void setType(String type) {
    setAddress(type);
  }

  public final boolean getPreferred() {
    return Boolean.TRUE.equals(getDefault());
  }

  public final void setPreferred(boolean preferred) {
    setDefault(preferred);
  }
}
