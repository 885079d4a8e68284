/*
 * Extends AddressDetails2 with a second address line and its own addressLine1, city and postal
 * code fields. Because the parent's fields are private, these are separate copies reached only
 * through the suffixed accessors, while getCity, getPostalCode and getCountry still read the
 * parent's values. The later members are the ones the checkout JSON builder reads.
 */
package com.pelvinex.checkout.model;

import com.pelvinex.checkout.utils.CountryCode;

public final class ShippingAddress extends AddressDetails2
{
	private String addressLine1;

	private String addressLine2;

    private String city;

    private String postalCode;

	public ShippingAddress() {}

	public final String getAddressLine12() {
		return addressLine1;
	}

	public final void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public final String getAddressLine2() {
		return addressLine2;
	}

	public final void setCity2(String city)
	{
		this.city = city;
	}

	public final String getCity2()
	{
		return this.city;
	}

	public final void setPostalCode2(String postalCode)
	{
		this.postalCode = postalCode;
	}

	public final String getPostalCode2()
	{

		return this.postalCode;
	}

    public final void setAddressLine12(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    // The members below are the ones the checkout JSON builder reads on a shipping address.
    private String addressId;
    /**
     * These five fields have getters only. Nothing in this class assigns them.
     */
    private String firstName;
    private String lastName;
    private String stateCode;
    private String phone;

    public final String getAddressId() {
        return addressId;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    /**
     * Returns this class's addressLine1 through getAddressLine12, not the parent's
     * getAddressLine1. setAddressLine1 therefore has no effect on it, and only setAddressLine12
     * does.
     */
    public final String getLine1() {
        return getAddressLine12();
    }

    public final String getStateCode() {
        return stateCode;
    }

    public final String getPhone() {
        return phone;
    }

    /**
     * Converts the parent's country string with CountryCode.fromCode. What an unknown or null code
     * yields is up to that method.
     */
    public final CountryCode getCountryCode() {
        return CountryCode.fromCode(getCountry());
    }
}
