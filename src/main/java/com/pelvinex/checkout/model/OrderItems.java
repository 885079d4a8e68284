/*
 * Groups an order's primary item, a ChallengeStatus, with two lazily created untyped lists of
 * items and extra items, on top of the AddressDetails fields.
 */
package com.pelvinex.checkout.model;

import java.util.ArrayList;

public final class OrderItems extends AddressDetails {

	private ChallengeStatus primaryItem;

	private ArrayList items;

    private ArrayList extraItems;

	/**
	 * Creates a new instance of this class.
	 */
    public OrderItems() {
    }

    /**
     * Both list getters create their list on the first call and then return that same live list.
     * They never return null, and callers fill the lists in place.
     */
    public final ArrayList getExtraItems()
    {
    	if (this.extraItems == null)
    	{
    		this.extraItems = new ArrayList();
    	}

    	return this.extraItems;
    }

    public final void setPrimaryItem(ChallengeStatus detail)
    {
    	this.primaryItem = detail;
    }

    public final ChallengeStatus getPrimaryItem()
    {
    	return this.primaryItem;
    }

	public final ArrayList getItems()
	{
		if (this.items == null)
		{
			this.items = new ArrayList();
		}
		return this.items;
	}
}
