package com.pelvinex.checkout.walletservices.external.common;

/**
 * What the 3-D Secure page needs: the access control server URL and the payload posted to it.
 */
public class ThreeDSData {
    private String acsUrl;
    private String payload;

    public String getAcsUrl() {
        return acsUrl;
    }

    public void setAcsUrl(String acsUrl) {
        this.acsUrl = acsUrl;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
