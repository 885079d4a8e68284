/*
 * Describes one payment card as nine strings that start empty, and provides a static helper that
 * picks the default card from a list.
 */
package com.zenrevan.corfire.dd.model;

import java.util.ArrayList;

public class CardDetails
{
	private String	cardNumber;
	private String	cardType;
	private String	expiryDate;
	private String	cardholderName;
	private String	billingZip;

	private String	cardId;
	private String	nickname;
	private String	lastFour;
	private String	defaultFlag;

	public CardDetails()
	{
		cardNumber = "";
		cardType = "";
		expiryDate = "";
		cardholderName = "";
		billingZip = "";
		cardId = "";
		nickname = "";
		lastFour = "";
		defaultFlag = "";
	}

	/**
	 * Scans in list order and returns the first card whose flag equals Y in any case; if none is
	 * flagged it falls back to the first card. For flags N, y, Y the second card is returned; for
	 * N, N it is the first.
	 */
	public static CardDetails findDefault(ArrayList<CardDetails> cards)
	{
		if (cards != null)
		{
			// Each element and its flag must be non-null, since equalsIgnoreCase is called on the
			// flag.
			for (CardDetails card : cards)
				if (card.getDefaultFlag().equalsIgnoreCase("Y"))
					return card;

			// Force select first card
			if (cards.size() > 0)
				return cards.get(0);
		}

		// Reached only for a null or empty list.
		return null;
	}

	public String getCardNumber()
	{
		return cardNumber;
	}

	public void setCardNumber(String cardNumber)
	{
		this.cardNumber = cardNumber;
	}

	public String getCardType()
	{
		return cardType;
	}

	public void setCardType(String cardType)
	{
		this.cardType = cardType;
	}

	public String getExpiryDate()
	{
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate)
	{
		this.expiryDate = expiryDate;
	}

	public String getCardholderName()
	{
		return cardholderName;
	}

	public void setCardholderName(String cardholderName)
	{
		this.cardholderName = cardholderName;
	}

	public String getBillingZip()
	{
		return billingZip;
	}

	public void setBillingZip(String billingZip)
	{
		this.billingZip = billingZip;
	}

	public String getCardId()
	{
		return cardId;
	}

	public void setCardId(String cardId)
	{
		this.cardId = cardId;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getLastFour()
	{
		return lastFour;
	}

	public void setLastFour(String lastFour)
	{
		this.lastFour = lastFour;
	}

	public String getDefaultFlag()
	{
		return defaultFlag;
	}

	public void setDefaultFlag(String defaultFlag)
	{
		this.defaultFlag = defaultFlag;
	}
}
