/*
 * Wraps one string; setValue returns its argument, so a call can sit inside an expression.
 */
package com.zenrevan.corfire.dd.model;

public class ValueHolder
{
	private String	value;

	public String getValue()
	{
		return value;
	}

	public String setValue(String value)
	{
		this.value = value;
		return value;
	}

}
