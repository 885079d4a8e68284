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
	
}
