/*
 * Holds a card's brand, token and ServiceRequest data. It also keeps a SecurityInfo that this
 * class can only clear, not set or read.
 */
package com.pelvinex.checkout.payment;

import com.pelvinex.checkout.walletservices.external.common.SecurityInfo;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;

public final class PaymentInfo
{
	private ServiceRequest cardData;

	private String cardToken;

	private SecurityInfo securityInfo;

	private String cardBrand;

	public PaymentInfo()
	{
		super();
	}

    public final String getCardBrand() {
        return cardBrand;
    }

    public final void setCardBrand(String b) {
        this.cardBrand = b;
    }

    public final void setCardData(ServiceRequest cardData)
    {
    	this.cardData = cardData;
    }

    public final ServiceRequest getCardData()
    {
    	return this.cardData;
    }

	public final void setCardToken(String cardToken)
	{
		this.cardToken = cardToken;
	}

	public final String getCardToken()
	{
		return this.cardToken;
	}

	/**
	 * Drops the reference to the security info. With no setter in this class, the field stays null
	 * afterwards.
	 */
	public final void clearSecurityInfo() {
		this.securityInfo = null;
	}

}
