/*
 * Gathers a reply: a status string, the ShippingAddress answer, the RequestData that was sent, a
 * WalletProfile, and lists of errors and warnings. The scalar fields stay null until set, while
 * the lists appear on demand.
 */
package com.pelvinex.checkout.response;

import com.pelvinex.checkout.model.RequestData;
import com.pelvinex.checkout.model.ShippingAddress;
import com.pelvinex.checkout.model.WalletProfile;

import java.util.ArrayList;

public final class ResponseData {

	private String status;

	private ArrayList errors;

	private ArrayList warnings;

	private ShippingAddress response;

    private RequestData request;

	private WalletProfile profile;

	/**
	 * Constructs an instance of this class.
	 */
	public ResponseData() {
	}

	public final String getStatus() {
		return status;
	}

	public final RequestData getRequest() {
		return request;
	}

	public final ShippingAddress getResponse() {
		return response;
	}

	public final void setResponse(ShippingAddress response) {
		this.response = response;
	}

	public final void setRequest(RequestData request) {
		this.request = request;
	}

	public final void setProfile(WalletProfile p) {
		this.profile = p;
	}

	public final void setStatus(String status) {
		this.status = status;
	};

	/**
	 * Errors and warnings are each created empty on first access and then returned as the same
	 * live list, so callers append to them directly. An absent list reads as empty, never null.
	 */
	public final ArrayList getErrors() {
		if (this.errors == null) {
			this.errors = new ArrayList();
		}
		return errors;
	}


	public final WalletProfile getProfile() {
		return this.profile;
	}

	public final ArrayList getWarnings() {
		if (this.warnings == null) {
			this.warnings = new ArrayList();
		}
		return warnings;
	}
}
