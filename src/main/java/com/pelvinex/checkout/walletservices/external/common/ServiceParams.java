/*
 * Holds a key, a value, a token and a ResponseBody, each set through its own setter. The class
 * declares no getters.
 */
package com.pelvinex.checkout.walletservices.external.common;

public final class ServiceParams {

  public final void setValue(String value) {
    this.value = value;
  }

  public final void setKey(String key) {
    this.key = key;
  }

  public final void setToken(String token) {
    this.token = token;
  }

  public final void setResponse(ResponseBody responseBody) {
    this.response = responseBody;
  }

  private String key;
  private String value;
  private ResponseBody response;
  private String token;


}
