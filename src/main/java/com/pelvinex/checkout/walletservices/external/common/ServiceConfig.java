package com.pelvinex.checkout.walletservices.external.common;

/**
 * Request settings with a title and one Option, plus the common fields from BaseRequest.
 */
public final class ServiceConfig extends BaseRequest {
  private String title;
  private Option option;

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final Option getOption() {
    return option;
  }

  public final void setOption(Option option) {
    this.option = option;
  }
}
