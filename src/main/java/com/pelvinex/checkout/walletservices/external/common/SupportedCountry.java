package com.pelvinex.checkout.walletservices.external.common;

/**
 * A country the wallet accepts, by its two-letter code.
 */
public class SupportedCountry {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
