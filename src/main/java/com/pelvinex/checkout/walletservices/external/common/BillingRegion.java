package com.pelvinex.checkout.walletservices.external.common;

/**
 * A billing region the merchant accepts, named by its two-letter code.
 */
public class BillingRegion extends SupportedCountry {

    public void setName(String name) {
        setCode(name);
    }
}
