/*
 * Holds one postal address as plain mutable fields: first line, city, postal code, a country
 * string and a Region. The final accessors store and return values with no checks, so any field
 * may be null until its setter runs.
 */
package com.pelvinex.checkout.model;

public class AddressDetails2
{
    private String addressLine1;

    private String city;

    private String postalCode;

    private String country;

    private Region region;

	public AddressDetails2() {
		super();
	}

	/**
	 * All accessors here are final, so ShippingAddress cannot override them. It keeps its own
	 * same-named private fields behind suffixed accessors instead.
	 */
	public final String getAddressLine1() {
		return addressLine1;
	}

    public final void setRegion(Region region)
    {
    	this.region=region;
    }

    public final void setAddressLine1(String l1)
    {
        this.addressLine1 = l1;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getPostalCode() {
        return postalCode;
    }

    public final void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public final String getCountry() {
        return country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final Region getRegion() {
        return region;
    }
}
