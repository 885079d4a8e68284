/*
 * Describes one ordered item along with its store and order: store fields, item name, quantity,
 * price and note, plus a WideRecord of options. The constructor sets the store and item strings to
 * "" and creates a new WideRecord, so getOptions returns an object unless setOptions replaces it.
 */
package com.zenrevan.corfire.dd.model;

public class OrderItem
{
	private String		storeId;
	private String		storeName;
	private String		storeAddress;
	private String		orderId;

	private String		itemName;
	/**
	 * Starts at 0, the int default, since the constructor leaves it alone.
	 */
	private int			quantity;
	private WideRecord	options;
	/**
	 * The price is kept as a string, so any arithmetic on it needs the caller to parse it first.
	 */
	private String		itemPrice;
	private String		itemNote;

	public OrderItem()
	{
		storeId = "";
		storeName = "";
		storeAddress = "";

		itemName = "";
		itemPrice = "";
		itemNote = "";

		options = new WideRecord();
	}

	public String getStoreId()
	{
		return storeId;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}

	/**
	 * Replaces the WideRecord built in the constructor with the caller's object, which may be
	 * null.
	 */
	public void setOptions(WideRecord options)
	{
		this.options = options;
	}

	public void setStoreId(String storeId)
	{
		this.storeId = storeId;
	}

	public String getStoreName()
	{
		return storeName;
	}

	public void setStoreName(String storeName)
	{
		this.storeName = storeName;
	}

	public String getStoreAddress()
	{
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress)
	{
		this.storeAddress = storeAddress;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public void setItemName(String itemName)
	{
		this.itemName = itemName;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public WideRecord getOptions()
	{
		return options;
	}

	public void setItemPrice(String itemPrice)
	{
		this.itemPrice = itemPrice;
	}

	public String getItemName()
	{
		return itemName;
	}

	public void setItemNote(String itemNote)
	{
		this.itemNote = itemNote;
	}

	public String getItemPrice()
	{
		return itemPrice;
	}

	public String getItemNote()
	{
		return itemNote;
	}
}
