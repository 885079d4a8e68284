/*
 * Wraps one string that starts as "" and is replaced by setValue.
 */
package com.zenrevan.corfire.dd.model;

public class TextHolder
{
	private String	value;

	public TextHolder()
	{
		value = "";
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
