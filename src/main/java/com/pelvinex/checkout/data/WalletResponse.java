/*
 * Mutable carrier for a wallet service reply: message, HTTP-style status code, ServiceResult
 * detail, header map, ResponseBody config, and request and merchant ids. All fields start null,
 * except statusCode, which starts at 0.
 */
package com.pelvinex.checkout.data;

import android.support.v4.util.ArrayMap;

import com.pelvinex.checkout.walletservices.external.common.ResponseBody;
import com.pelvinex.checkout.walletservices.external.common.ServiceResult;

public final class WalletResponse {
	private String message;
	private int statusCode;
	private ServiceResult detail;
	/**
	 * Raw ArrayMap from the Android support library, so key and value types are not checked at
	 * compile time.
	 */
	private ArrayMap headers;
	private ResponseBody config;
	private String requestId;
	private String merchantId;
	public final String getMessage() {
		return message;
	}
	public final void setMessage(String message) {
		this.message = message;
	}
	public final int getStatusCode() {
		return statusCode;
	}
	public final void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public final ServiceResult getDetail() {
		return detail;
	}
	public final void setDetail(ServiceResult detail) {
		this.detail = detail;
	}
	public final void setHeaders(ArrayMap headers) {
		this.headers = headers;
	}
	public final void setConfig(ResponseBody config) {
		this.config = config;
	}
	public final void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public final void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
}
