/*
 * Wraps one code string, which stays null until setCode stores one.
 */
package com.zenrevan.corfire.dd.model;

public class CodeHolder
{
	private String	code;

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}
}
