/*
 * Plain holder for a transmitter's code and name, using the implicit no-argument constructor.
 */
package com.ralrelix.proximity.core.service.protocol;

public class TransmitterRequest {
	private String code;
	
	private String name;

	public String getCode() {
		return this.code;
	}

	public String getName() {
		return this.name;
	}

	public void setCode(String s) {
		this.code = s;
	}

	public void setName(String s) {
		this.name = s;
	}
}
