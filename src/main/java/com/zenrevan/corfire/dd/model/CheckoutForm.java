/*
 * Collects a checkout form's text: ten name, address and contact fields, seven card and billing
 * fields, and a note. The constructor sets all eighteen to "", so an untouched form reads as empty
 * text rather than null. Nothing here validates, trims or parses, so formats such as expiry or zip
 * are whatever the caller stored.
 */
package com.zenrevan.corfire.dd.model;

public class CheckoutForm
{
	private String	firstName;
	private String	lastName;
	private String	addressLine1;
	private String	addressLine2;
	private String	city;
	private String	state;
	private String	zip;
	private String	country;
	private String	phone;
	private String	email;

	/**
	 * Card fields are kept as text, so leading zeros in a number or cvv survive, which an int or
	 * long would drop.
	 */
	private String	cardNumber;
	/**
	 * Expiry month and year are separate strings, so combining or checking them is left to
	 * callers.
	 */
	private String	expiryMonth;
	private String	expiryYear;
	private String	cvv;
	private String	billingName;
	/**
	 * Billing zip is separate from the address zip above, so the two can differ.
	 */
	private String	billingZip;
	private String	nickname;

	private String	note;

	/**
	 * Every field gets "" here; a setter given null is the only way one reads null.
	 */
	public CheckoutForm()
	{
		firstName = "";
		lastName = "";
		addressLine1 = "";
		addressLine2 = "";
		city = "";
		state = "";
		zip = "";
		country = "";
		phone = "";
		email = "";

		cardNumber = "";
		expiryMonth = "";
		expiryYear = "";
		cvv = "";
		billingName = "";
		billingZip = "";
		nickname = "";

		note = "";
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getAddressLine1()
	{
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1)
	{
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2()
	{
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2)
	{
		this.addressLine2 = addressLine2;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getZip()
	{
		return zip;
	}

	public void setZip(String zip)
	{
		this.zip = zip;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getCardNumber()
	{
		return cardNumber;
	}

	public void setCardNumber(String cardNumber)
	{
		this.cardNumber = cardNumber;
	}

	public String getExpiryMonth()
	{
		return expiryMonth;
	}

	public void setExpiryMonth(String expiryMonth)
	{
		this.expiryMonth = expiryMonth;
	}

	public String getExpiryYear()
	{
		return expiryYear;
	}

	public void setExpiryYear(String expiryYear)
	{
		this.expiryYear = expiryYear;
	}

	public String getCvv()
	{
		return cvv;
	}

	public void setCvv(String cvv)
	{
		this.cvv = cvv;
	}

	public String getBillingName()
	{
		return billingName;
	}

	public void setBillingName(String billingName)
	{
		this.billingName = billingName;
	}

	public String getBillingZip()
	{
		return billingZip;
	}

	public void setBillingZip(String billingZip)
	{
		this.billingZip = billingZip;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getNote()
	{
		return note;
	}

	/**
	 * Stores the note as given, with no length limit applied here.
	 */
	public void setNote(String note)
	{
		this.note = note;
	}
}
