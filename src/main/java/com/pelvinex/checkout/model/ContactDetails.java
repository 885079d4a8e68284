/*
 * Stores a person's contact fields (first and last name, email, phone, company and website) as
 * plain strings. The final getters and setters do no validation or trimming, so a value read back
 * is exactly the last one set, or null.
 */
package com.pelvinex.checkout.model;

public class ContactDetails {

	private String firstName;

	private String lastName;

	private String email;

	private String phone;

	private String company;

	private String website;

	/**
	 * Calls only Object's constructor, so every field starts null.
	 */
	public ContactDetails() {
		super();
	}

	/**
	 * Gets the firstName
	 */
	public final String getFirstName() {
		return firstName;
	}

	public final void setFirstName(String v) {
		firstName = v;
	}

	/**
	 * Gets the lastName
	 */
	public final String getLastName() {
		return lastName;
	}

	public final void setLastName(String v) {
		lastName = v;
	}

	/**
	 * Gets the email
	 */
	public final String getEmail() {
		return email;
	}

	public final void setEmail(String v) {
		email = v;
	}

	/**
	 * Gets the phone
	 */
	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String v) {
		phone = v;
	}

	/**
	 * Gets the company
	 */
	public final String getCompany() {
		return company;
	}

	public final void setCompany(String v) {
		company = v;
	}

	/**
	 * Gets the website
	 */
	public final String getWebsite() {
		return website;
	}

	public final void setWebsite(String v) {
		website = v;
	}

}
