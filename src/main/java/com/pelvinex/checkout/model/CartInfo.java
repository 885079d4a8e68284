/*
 * Carries a cart's id, its WalletProfile and an untyped list of items, on top of the inherited
 * AddressDetails fields.
 */
package com.pelvinex.checkout.model;

import java.util.ArrayList;

public final class CartInfo extends AddressDetails {

	private String cartId;

	private WalletProfile cartProfile;

	private ArrayList cartItems;

	public CartInfo() {}

	public final String getCartId()
	{
		return this.cartId;
	}

	public final void setCartId(String cartId)
	{
		this.cartId = cartId;
	}

	/**
	 * Creates the list on the first call and then returns that same live list, so callers add
	 * items to it directly. It never returns null.
	 */
	public final ArrayList getCartItems()
	{
		if (this.cartItems == null)
		{
			this.cartItems = new ArrayList();
		}
		return this.cartItems;
	}

	public final void setCartProfile(WalletProfile cartProfile)
	{
		this.cartProfile = cartProfile;
	}

	/**
	 *
	 * @return WalletProfile
	 */
	public final WalletProfile getCartProfile()
	{
		return this.cartProfile;
	}
}
