/*
 * Status bean with a code, a message, an error description, details, a retry count and a status
 * code. Only the message and the error description can be read back through getters.
 */
package com.pelvinex.checkout.walletservices.external.common;

public final class TransactionStatus {
  private String code;
  private String message;
  private String errorDescription;
  private String details;
  /**
   * An Integer, like statusCode, so both stay null until they are set.
   */
  private Integer retryCount;
  private Integer statusCode;

  public final String getMessage() {
    return message;
  }

  public final void setStatusCode(Integer statusCode) {
    this.statusCode = statusCode;
  }

  public final void setCode(String code) {
    this.code = code;
  }

  public final String getErrorDescription() {
    return errorDescription;
  }

  public final void setRetryCount(Integer retryCount) {
    this.retryCount = retryCount;
  }

  public final void setMessage(String message) {
    this.message = message;
  }

  public final void setDetails(String details) {
    this.details = details;
  }

  public final void setErrorDescription(String errorDescription) {
    this.errorDescription = errorDescription;
  }
}
