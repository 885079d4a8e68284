/*
 * Reply bean for a service call, holding ids, an int status code, a message, an errors list and a
 * ResponseBody. The message is also exposed as getCode and getReason, and getReasonCode derives a
 * name from the response.
 */
package com.pelvinex.checkout.walletservices.external.common;

import java.util.ArrayList;

public final class ServiceResult {
  private String requestId;
  private String sessionId;
  /**
   * A primitive, so it reads 0 until setStatusCode is called.
   */
  private int statusCode;
  private String message;
  /**
   * Has no setter. getErrors creates an empty list on first read and returns that same list
   * afterwards, so errors can only be added through the returned list.
   */
  private ArrayList errors;
  private ResponseBody response;

  public final ArrayList getErrors() {
    if (errors == null) {
      errors = new ArrayList();
    }
    return errors;
  }

  public final int getStatusCode() {
    return statusCode;
  }

  public final void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  public final void setResponse(ResponseBody response) {
    this.response = response;
  }

  public final void setMessage(String message) {
    this.message = message;
  }

  public final String getMessage() {
    return message;
  }

  public final void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public final ResponseBody getResponse() {
    return response;
  }

  public final void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public final String getRequestId() {
    return requestId;
  }

  public final String getSessionId() {
    return sessionId;
  }

  // The reply's message and outcome under the names the sign-in, sign-up and step-up handlers read.
  public final String getCode() {
    // getCode and getReason both return the message field, so they always agree.
    return message;
  }

  public final String getReason() {
    return message;
  }

  public final String getReasonCode() {
    // Returns null when no response is set, otherwise the response's name().
    return response != null ? response.name() : null;
  }
}
