/*
 * Mutable pair of a text label, stored through setLabel as a card label, and a WalletProfile; both
 * stay null until set.
 */
package com.pelvinex.checkout.data;

import com.pelvinex.checkout.model.WalletProfile;

public final class ViewStateHolder {
	private String label;
	private WalletProfile detail;


	public final WalletProfile getDetail() {
		return detail;
	}

	public final void setDetail(WalletProfile detail) {
		this.detail = detail;
	}

	public final void setLabel(String cardLabel) {
		this.label =  cardLabel;
		
	}

	public final String getLabel() {
		return label;
	}

}
