package com.pelvinex.checkout.walletservices.external.common;

/**
 * The authorisation link of a request.
 */
public class LinkUrl {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
