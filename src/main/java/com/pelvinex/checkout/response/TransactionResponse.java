/*
 * Records a transaction's outcome: response and request ids, auth code, receipt URL, a lazily
 * created error list, a BillingAddress error detail and a NumberParser payment detail. requestId
 * and authCode have setters but no getters, so they cannot be read back through this class.
 */
package com.pelvinex.checkout.response;

import com.pelvinex.checkout.model.BillingAddress;
import com.pelvinex.checkout.model.NumberParser;

import java.util.ArrayList;

public final class TransactionResponse {

	private String responseId;

	private String requestId;

	private String authCode;

	private ArrayList errors;

	private String receiptUrl;

	private BillingAddress errorDetail;

	private NumberParser paymentDetail;

	/**
	 * Constructs an instance of this class.
	 */
	public TransactionResponse() {
	}

	public final NumberParser getPaymentDetail() {
		return paymentDetail;
	}

	public final void setPaymentDetail(NumberParser paymentDetail) {
		this.paymentDetail = paymentDetail;
	}

	public final void setErrorDetail(BillingAddress errorDetail) {
		this.errorDetail = errorDetail;
	}

	public final void setReceiptUrl(String receiptUrl) {
		this.receiptUrl = receiptUrl;
	}

	public final BillingAddress getErrorDetail() {
		return errorDetail;
	}

	public final void setRequestId(String requestId) {
		this.requestId = requestId;
	};

	/**
	 * Returns an empty list rather than null before any error is added. The list is created once
	 * and reused, so additions persist across calls.
	 */
	public final ArrayList getErrors() {
		if (this.errors == null) {
			this.errors = new ArrayList();
		}
		return errors;
	}

	public final void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	public final String getReceiptUrl()
	{
		return this.receiptUrl;
	}

	/**
	 * Returns whatever setResponseId stored last, or null if it was never called.
	 */
	public final String getResponseId()
	{
		return this.responseId;
	}
	
	public final void setAuthCode(String authCode)
	{
		this.authCode = authCode;
	}
}
