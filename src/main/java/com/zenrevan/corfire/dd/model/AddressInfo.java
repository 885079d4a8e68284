/*
 * Holds one address with a name as five strings, each set to "" by the constructor, so getters
 * never return null unless a setter stores null.
 */
package com.zenrevan.corfire.dd.model;

public class AddressInfo
{
	private String	name;
	private String	address;
	private String	city;
	private String	postalCode;
	private String	country;

	// Public Constructor
	public AddressInfo()
	{
		name = "";
		address = "";
		city = "";
		postalCode = "";
		country = "";
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Setters store the argument as given, with no trimming or checks.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getPostalCode()
	{
		return postalCode;
	}

	public void setPostalCode(String postalCode)
	{
		this.postalCode = postalCode;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}
}
