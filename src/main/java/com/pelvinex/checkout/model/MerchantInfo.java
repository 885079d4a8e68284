/*
 * Describes the merchant and the charge: label, URL, timestamp, float amount, currency code, id
 * and an AmountInfo. Amount, timestamp, merchant id and amountInfo have setters but no getters in
 * this class. getTitle and getSubtitle expose the label and URL under the names the terms mapper
 * reads.
 */
package com.pelvinex.checkout.model;

public final class MerchantInfo {


	private String merchantLabel;

	private String merchantUrl;

	private Long timestamp;

	private float amount;

	private String currencyCode;


    private String merchantId;

    private AmountInfo amountInfo;

	public MerchantInfo()
	{
	}

	public final void setAmount(float amount)
	{
		this.amount = amount;
	}

    public final void setAmountInfo(AmountInfo amountInfo) {
         this.amountInfo = amountInfo;
     }

    public final void setTimestamp(Long timestamp)
	{
		this.timestamp = timestamp;
	}

	public final void setCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}

    /**
     * @return the currencyCode
     */
    public final String getCurrencyCode() {
        return currencyCode;
    }

    public final String getMerchantUrl()
    {
        return this.merchantUrl;
    }

	public final void setMerchantUrl(String m) {
	  this.merchantUrl = m;
	}

	public final String getMerchantLabel()
	{
		return merchantLabel;
	}

	public final void setMerchantLabel(String label)
	{
		this.merchantLabel = label;
	}


    public final void setMerchantId(String id) {
        this.merchantId = id;
    };

    /** The label, as the terms mapper reads it. */
    public final String getTitle() {
        return merchantLabel;
    }

    /** The URL, as the terms mapper reads it. */
    public final String getSubtitle() {
        return merchantUrl;
    }
}
