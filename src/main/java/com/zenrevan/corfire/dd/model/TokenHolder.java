/*
 * Wraps one token string, which stays null until setToken stores one.
 */
package com.zenrevan.corfire.dd.model;

public class TokenHolder
{
	private String	token;

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}
}
