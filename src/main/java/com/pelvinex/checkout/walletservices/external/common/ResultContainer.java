/*
 * Base type that carries a single ServiceResult, which is null until it is set.
 */
package com.pelvinex.checkout.walletservices.external.common;

public class ResultContainer {
  private ServiceResult result;

  public final void setResult(ServiceResult result) {
    this.result = result;
  }

  public final ServiceResult getResult() {
    return result;
  }
}
