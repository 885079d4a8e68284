package com.pelvinex.checkout.payment;

import com.pelvinex.checkout.walletservices.external.common.LinkItem;
import com.pelvinex.checkout.walletservices.external.common.LinkedResult;
import com.pelvinex.checkout.walletservices.external.common.ShippingConfig;

/**
 * Checkout settings carried on LinkedResult. The two flags are primitive booleans, so an unset
 * flag reads as false rather than null; the configs and locale start null.
 */
public final class CheckoutOptions extends LinkedResult {

	private boolean autoSubmit;

	private boolean rememberMe;

	private LinkItem billingConfig;

	private ShippingConfig shippingConfig;

	/**
	 * Locale is stored as given; no parsing or validation happens here.
	 */
	private String locale;

	public CheckoutOptions() {
		super();
	}

    /**
     * @return the rememberMe
     */
    public final boolean getRememberMe() {
        return rememberMe;
    }

    /**
     * @return the shippingConfig
     */
    public final ShippingConfig getShippingConfig() {
         return shippingConfig;
    }


    /**
     * @param shippingConfig the shippingConfig to set
     */
     public final void setShippingConfig(ShippingConfig shippingConfig) {
          this.shippingConfig = shippingConfig;
     }

    /**
     * @param autoSubmit the autoSubmit to set
     */
    public final void setAutoSubmit(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
    }


   public final void setRememberMe(boolean rememberMe) {
       this.rememberMe = rememberMe;
   }

    /**
     * Gets the locale
     * @return String
     */
     public final String getLocale() {
         return locale;
     }

     /**
      * Sets the locale
      */
     public final void setLocale(String locale) {

     	this.locale = locale;
     }

	public final void setBillingConfig(LinkItem billingConfig) {
		this.billingConfig = billingConfig;
	}

    public final LinkItem getBillingConfig() {
        return billingConfig;
    }

    /**
     * Returns false until setAutoSubmit(true) has been called.
     */
    public final boolean getAutoSubmit() {
        return autoSubmit;
    }

    // The members below are the ones the checkout reply parser and the flow handler use.
    private String currency;
    private String country;
    private String status;

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getStatus() {
        return status;
    }
}
