/*
 * Carries an app id, a consumer key and a consumer secret as strings, with two getter and setter
 * pairs over the one secret field.
 */
package com.zenrevan.corfire.dd.model;

public class AppTwInfo
{
	private String	appId;
	private String	consumerKey;
	private String	consumerSecret;

	public String getAppId()
	{
		return appId;
	}

	public void setAppId(String appId)
	{
		// Also copies the id into consumerKey, so setConsumerKey must run after setAppId for the
		// two to differ.
		this.appId = appId;
		this.consumerKey = appId;
	}

	public String getConsumerSecret()
	{
		return consumerSecret;
	}

	public void setConsumerSecret(String consumerSecret)
	{
		this.consumerSecret = consumerSecret;
	}
	
	public String getConsumerKey()
	{
		return consumerKey;
	}

	public void setConsumerKey(String consumerKey)
	{
		this.consumerKey = consumerKey;
	}

	public String getSecret()
	{
		return consumerSecret;
	}

	/**
	 * Writes the same field as setConsumerSecret, so whichever runs last wins.
	 */
	public void setSecret(String consumerSecret)
	{
		this.consumerSecret = consumerSecret;
	}

	@Override
	public String toString()
	{
		return "AppTwInfo [appId=" + appId + ", consumerKey=" + consumerKey + ", consumerSecret=" + consumerSecret + "]";
	}	
}
