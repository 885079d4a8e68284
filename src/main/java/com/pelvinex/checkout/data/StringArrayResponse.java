package com.pelvinex.checkout.data;

import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;

/**
 * Adds a string array to the inherited payment details. The setter stores the caller's array
 * reference.
 */
public final class StringArrayResponse extends ExtendedPaymentDetails {
	private String[] values;

	public final void setValues(String[] values) {
		this.values = values;
	}

	public final String[] getValues() {
		return values;
	}
	

  // Whether the suggestions are offered, as the suggestion screen reads it.
  private boolean enabled;

  public final boolean isEnabled() {
    return enabled;
  }

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
