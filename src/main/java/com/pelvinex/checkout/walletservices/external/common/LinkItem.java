/*
 * Pairs a URL with an Option through plain final getters and setters.
 */
package com.pelvinex.checkout.walletservices.external.common;

public final class LinkItem {
  private String url;
	private Option option;

	public final String getUrl() {
		return url;
	}

	public final void setOption(Option option) {
	  this.option = option;
	}

	public final void setUrl(String url) {
	  this.url = url;
	}

	public final Option getOption() {
		return option;
	}
}
