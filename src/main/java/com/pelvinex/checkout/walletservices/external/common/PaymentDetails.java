/*
 * Plain bean of payment contact fields, a card number and a default flag. Its subclass
 * ExtendedPaymentDetails stores address and card data in these fields under other meanings, so a
 * field's name need not match what it holds. For instance, the subclass keeps the city in
 * firstName and the postal code in address.
 */
package com.pelvinex.checkout.walletservices.external.common;

public class PaymentDetails {
  private String firstName;
  private String lastName;
  private String address;
  /**
   * Only setCity and getCity touch this field; the subclass keeps a city in firstName instead.
   */
  private String city;
  private String state;
  private String zipCode;
  private String country;
  private String email;
  private String phone;
  private String cardNumber;
  /**
   * A primitive, so getDefault never returns null and starts as false. setDefault unboxes its
   * argument, so passing null throws NullPointerException.
   */
  private boolean isDefault;

  public final String getZipCode() {
    return zipCode;
  }

  public final void setCountry(String country) {
    this.country = country;
  }

  public final String getPhone() {
    return phone;
  }

  public final void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public final String getCountry() {
    return country;
  }

  public final void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public final String getAddress() {
    return address;
  }

  public final void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  public final String getEmail() {
    return email;
  }

  public final String getCardNumber() {
    return cardNumber;
  }

  public final Boolean getDefault() {
    return isDefault;
  }

  public final void setDefault(Boolean isDefault) {
    this.isDefault = isDefault;
  }

  public final void setCity(String city) {
    this.city = city;
  }

  public final void setState(String state) {
    this.state = state;
  }

  public final String getCity() {
    return city;
  }

  public final void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }

  public final String getFirstName() {
    return firstName;
  }

  public final void setAddress(String address) {
    this.address = address;
  }

  public final String getLastName() {
    return lastName;
  }

  public final void setEmail(String email) {
    this.email = email;
  }

  public final String getState() {
    return state;
  }

  public final void setPhone(String phone) {
    this.phone = phone;
  }
}
