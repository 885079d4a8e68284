/*
 * Holds the user's session: six strings for tokens and profile details, eight booleans for login,
 * registration, verification, permission and consent flags, and a last-error string. The
 * constructor sets each string to "" and seven of the booleans to false. Fields change only
 * through their own setters, which store arguments as given, so no two fields are kept in step
 * here.
 */
package com.zenrevan.corfire.dd.model;

public class UserSession
{
	// Strings
	private String					accessToken;
	/**
	 * Token strings are stored as given; nothing here checks their expiry or format.
	 */
	private String					refreshToken;
	private String					userId;
	private String					email;
	private String					phoneNumber;
	private String					displayName;

	// Booleans
	private boolean					loggedIn;
	private boolean					registered;
	private boolean					verified;
	private boolean					notificationsEnabled;
	private boolean					locationEnabled;
	private boolean					termsAccepted;
	private boolean					marketingOptIn;
	/**
	 * Not set in the constructor, so it reads false by Java's field default like the others.
	 */
	private boolean					anonymous;

	/**
	 * Starts as "" and is replaced whole by setLastError; no earlier errors are kept.
	 */
	private String					lastError;

	// Public Constructor
	public UserSession()
	{
		// Init strings with default values
		accessToken = "";
		refreshToken = "";
		userId = "";
		email = "";
		phoneNumber = "";
		displayName = "";

		// By default, these booleans are false
		loggedIn = false;
		registered = false;
		verified = false;
		notificationsEnabled = false;
		locationEnabled = false;
		termsAccepted = false;
		marketingOptIn = false;

		// Init Last Error with default value
		lastError = "";
	}

	public void reset()
	{

	}

	// Getters & Setters
	public void setAccessToken(String accessToken)
	{
		this.accessToken = accessToken;
	}

	public void setLoggedIn(boolean loggedIn)
	{
		// Stores the flag alone; accessToken and userId are neither checked nor cleared when it
		// changes.
		this.loggedIn = loggedIn;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public void setRefreshToken(String refreshToken)
	{
		this.refreshToken = refreshToken;
	}

	public void setRegistered(boolean registered)
	{
		this.registered = registered;
	}

	public String getRefreshToken()
	{
		return refreshToken;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setVerified(boolean verified)
	{
		this.verified = verified;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setNotificationsEnabled(boolean notificationsEnabled)
	{
		this.notificationsEnabled = notificationsEnabled;
	}

	public String getEmail()
	{
		return email;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public void setLocationEnabled(boolean locationEnabled)
	{
		this.locationEnabled = locationEnabled;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public void setTermsAccepted(boolean termsAccepted)
	{
		// Set apart from marketingOptIn and the other flags; each changes only through its own
		// setter.
		this.termsAccepted = termsAccepted;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setLastError(String lastError)
	{
		this.lastError = lastError;
	}

	public void setMarketingOptIn(boolean marketingOptIn)
	{
		this.marketingOptIn = marketingOptIn;
	}

	public boolean isLoggedIn()
	{
		return loggedIn;
	}

	public void setAnonymous(boolean anonymous)
	{
		this.anonymous = anonymous;
	}

	public boolean isRegistered()
	{
		return registered;
	}

	public boolean isVerified()
	{
		return verified;
	}

	public boolean isNotificationsEnabled()
	{
		return notificationsEnabled;
	}

	public boolean isLocationEnabled()
	{
		return locationEnabled;
	}

	public boolean isTermsAccepted()
	{
		return termsAccepted;
	}

	public boolean isAnonymous()
	{
		return anonymous;
	}

	public boolean isMarketingOptIn()
	{
		return marketingOptIn;
	}

	public String getLastError()
	{
		return lastError;
	}
}
