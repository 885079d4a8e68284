/*
 * Pairs a key string with a value string; both start null and either setter accepts null.
 */
package com.zenrevan.corfire.dd.model;

public class KeyValuePair2
{
	private String	key;
	private String	value;

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
