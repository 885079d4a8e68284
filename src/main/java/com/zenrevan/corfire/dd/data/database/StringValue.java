package com.zenrevan.corfire.dd.data.database;

/**
 * Mutable holder for a single String, which stays null until setValue is called.
 */
public class StringValue {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
