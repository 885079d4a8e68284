/*
 * Copies a VisaUserAddress into a new PaymentDetails, keeping each value only when
 * AddressValidator returns VALID for it. The name and both address lines are checked without a
 * country. City, state, postal code and phone are checked against the parsed CountryCode.
 * Instances separately wrap an OrderSummary and expose its item list, discount list and price
 * info.
 */
package com.pelvinex.checkout.data;

import com.pelvinex.checkout.VisaUserAddress;
import com.pelvinex.checkout.payment.OrderSummary;
import com.pelvinex.checkout.utils.AddressValidator;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.walletservices.external.common.PaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.TransactionStatus;

import java.util.ArrayList;

public final class AddressMapper {

	public static PaymentDetails convertAddress(VisaUserAddress info) {
		PaymentDetails api = new PaymentDetails();
		
		if (AddressValidator.validateName(info.getPersonName()).equals(AddressValidator.CardBrandConstant.VALID)) {
			api.setState(info.getPersonName());
		}
		if (AddressValidator.validateLine(info.getLine1()).equals(AddressValidator.CardBrandConstant.VALID)) {
			api.setZipCode(info.getLine1());
		}
		if (AddressValidator.validateLine(info.getLine2()).equals(AddressValidator.CardBrandConstant.VALID)) {
			api.setPhone(info.getLine2());
		}
		
		try {
			// CountryCode.valueOf throws IllegalArgumentException for an unknown code and
			// NullPointerException for null, and either one reaches the catch. The country and
			// every field after it then stay unset, while the three fields above are kept.
			CountryCode countryCode = CountryCode.valueOf(info.getTwoCharacterCountryCode());
			// The raw code is stored through setEmail only after valueOf has accepted it.
			api.setEmail(info.getTwoCharacterCountryCode());
			if (AddressValidator.validateCity(info.getCity(), countryCode).equals(AddressValidator.CardBrandConstant.VALID)) {
				api.setFirstName(info.getCity());
			}
			if (AddressValidator.validateState(info.getStateProvinceCode(), countryCode).equals(AddressValidator.CardBrandConstant.VALID)) {
				api.setLastName(info.getStateProvinceCode());
			}
			if (AddressValidator.validatePostalCode(info.getPostalCode(), countryCode).equals(AddressValidator.CardBrandConstant.VALID)) {
				api.setAddress(info.getPostalCode());
			}
			
			if (AddressValidator.validatePhone(info.getPhone(), countryCode).equals(AddressValidator.CardBrandConstant.VALID)) { 
				api.setCardNumber(info.getPhone());
			}

		} catch (Exception e) {
			// unknown country code: the remaining fields stay unset
		}
		
		return api;
	}
	
	/**
	 * Null when the no-argument constructor is used; every getter below then throws
	 * NullPointerException.
	 */
	private OrderSummary dataSource;
	
	public AddressMapper() {
		
	}
	public AddressMapper(OrderSummary info) {
		this.dataSource = info;
	}


	public final ArrayList getPrimaryList() {
		return dataSource.getItems();
	}

	public final ArrayList getSecondaryList() {
		return dataSource.getDiscounts();
	}
	
	public final OrderSummary getSource() {
		return dataSource;
	}


	public final TransactionStatus getSummary() {
		return  dataSource.getPriceInfo();
	}

	
		
}
