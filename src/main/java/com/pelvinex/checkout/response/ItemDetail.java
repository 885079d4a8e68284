/*
 * Describes one product by SKU and description and links it to a WalletProfile. All three are
 * stored by reference through final accessors with no checks.
 */
package com.pelvinex.checkout.response;

import com.pelvinex.checkout.model.WalletProfile;

public final class ItemDetail {

	private String sku;

	private String description;

	private WalletProfile productProfile;

	public ItemDetail() {
	}

	public final String getSku() {
		return sku;
	}

	public final void setSku(String sku) {
		this.sku = sku;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String d) {
		this.description = d;
	}

	public final void setProductProfile(WalletProfile p) {
		this.productProfile = p;
	}

	public final WalletProfile getProductProfile()
	{
		return this.productProfile;
	}
}
