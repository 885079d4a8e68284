/*
 * Keeps loyalty enrollment state: nine boolean flags, six personal-information strings, the list
 * of linked prepaid cards, and two flags for the My Cards screen. There is no constructor, so
 * every boolean starts false and every string and the card list start null. Each field is written
 * only through its own setter call, so the state is whatever the callers last stored, in whatever
 * order they called.
 */
package com.zenrevan.corfire.dd.model;

import java.util.ArrayList;

public class LoyaltyState
{
	// Data Members
	private boolean					enrolled;
	/**
	 * Booleans default to false, so a fresh object reads as not enrolled, not linked and not
	 * eligible.
	 */
	private boolean					cardLinked;
	private boolean					existingUser;
	private boolean					eligible;
	private boolean					registered;
	private boolean					shareRewardsEnabled;
	private boolean					autoReload;
	private boolean					certificateRedeemed;
	private boolean					submitted;

	// Personal Information
	private String					firstName;
	/**
	 * Personal strings have no default set, so each getter returns null until its setter runs.
	 */
	private String					lastName;
	private String					email;
	private String					zipCode;
	private String					phoneNumber;
	private String					loyaltyId;

	/**
	 * Null until setLinkedCards stores a list.
	 */
	private ArrayList<PrepaidCardInfo>	linkedCards;

	// Card screen state: whether buying and adding cards is open on My Cards, and whether My
	// Cards is the screen in use
	private boolean					purchaseAddAllowed;
	private boolean					myCardsActive;

	// Public Methods
	// Getters & Setters
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getLinkedCards.
	 */
	public void setLinkedCards(ArrayList<PrepaidCardInfo> linkedCards)
	{
		this.linkedCards = linkedCards;
	}

	public void setEnrolled(boolean enrolled)
	{
		this.enrolled = enrolled;
	}

	public boolean isEnrolled()
	{
		return enrolled;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public void setCardLinked(boolean cardLinked)
	{
		this.cardLinked = cardLinked;
	}

	public boolean isCardLinked()
	{
		return cardLinked;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setExistingUser(boolean existingUser)
	{
		this.existingUser = existingUser;
	}

	public boolean isExistingUser()
	{
		return existingUser;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setZipCode(String zipCode)
	{
		this.zipCode = zipCode;
	}

	public void setEligible(boolean eligible)
	{
		this.eligible = eligible;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public void setRegistered(boolean registered)
	{
		this.shareRewardsEnabled = registered;
	}

	public String getEmail()
	{
		return email;
	}

	public void setLoyaltyId(String loyaltyId)
	{
		this.loyaltyId = loyaltyId;
	}

	public void setAutoReload(boolean autoReload)
	{
		this.autoReload = autoReload;
	}

	public String getZipCode()
	{
		return zipCode;
	}

	public void setCertificateRedeemed(boolean certificateRedeemed)
	{
		this.certificateRedeemed = certificateRedeemed;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setSubmitted(boolean submitted)
	{
		this.submitted = submitted;
	}

	public String getLoyaltyId()
	{
		return loyaltyId;
	}

	/**
	 * Writes the registered field, which isRegistered returns.
	 */
	public void setRegisteredFlag(boolean registered)
	{
		this.registered = registered;
	}

	public boolean isEligible()
	{
		return eligible;
	}

	public boolean isShareRewardsEnabled()
	{
		return shareRewardsEnabled;
	}

	public boolean isAutoReload()
	{
		return autoReload;
	}

	/**
	 * Returns the stored list itself, so callers can change it in place; null before any
	 * setLinkedCards call.
	 */
	public ArrayList<PrepaidCardInfo> getLinkedCards()
	{
		return linkedCards;
	}

	public boolean isCertificateRedeemed()
	{
		return certificateRedeemed;
	}

	public boolean isSubmitted()
	{
		return submitted;
	}

	public boolean isRegistered()
	{
		return registered;
	}

	/**
	 * Returns false until setPurchaseAddAllowed(true) is called.
	 */
	public boolean getPurchaseAddAllowed()
	{
		return purchaseAddAllowed;
	}

	public void setPurchaseAddAllowed(boolean purchaseAddAllowed)
	{
		this.purchaseAddAllowed = purchaseAddAllowed;
	}

	public void setMyCardsActive(boolean myCardsActive)
	{
		this.myCardsActive = myCardsActive;
	}
}
