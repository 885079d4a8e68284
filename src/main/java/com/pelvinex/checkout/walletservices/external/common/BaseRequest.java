/*
 * Holds the fields shared by outgoing requests: a request id, an access token, a locale, an
 * enabled flag and an ExpiryDate kept as auth, each reached through plain final accessors.
 */
package com.pelvinex.checkout.walletservices.external.common;

public class BaseRequest {
  private String requestId;
  private String accessToken;
  /**
   * ServiceConfig reads and writes this field as the card expiry through getExpiry, setExpiry and
   * setExpiryDate.
   */
  private ExpiryDate auth;
  private String locale;
  /**
   * A Boolean, so it stays null until it is set.
   */
  private Boolean enabled;

  public final String getRequestId() {
    return requestId;
  }

  public final void setAuth(ExpiryDate auth) {
    this.auth = auth;
  }

  public final void setEnabled(Boolean enabled) {
    this.enabled = enabled;
  }

  public final void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public final String getAccessToken() {
    return accessToken;
  }

  public final void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public final ExpiryDate getAuth() {
    return auth;
  }

  public final void setLocale(String locale) {
    this.locale = locale;
  }

  public final String getLocale() {
    return locale;
  }

  public final Boolean getEnabled() {
    return enabled;
  }
}
