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
}
