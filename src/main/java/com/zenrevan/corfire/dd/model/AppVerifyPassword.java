/*
 * Carries first name, last name, zip and password as strings that stay null until set.
 */
package com.zenrevan.corfire.dd.model;

public class AppVerifyPassword
{
	private String	firstName;
	private String	lastName;
	private String	zip;
	private String	password;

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

	public String getZip()
	{
		return zip;
	}

	public void setZip(String zip)
	{
		this.zip = zip;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	@Override
	public String toString()
	{
		// The password is left out, so printing or logging this object shows only the other three
		// fields.
		return "AppVerifyPassword [firstName=" + firstName + ", lastName=" + lastName + ", zip=" + zip + "]";
	}
}
