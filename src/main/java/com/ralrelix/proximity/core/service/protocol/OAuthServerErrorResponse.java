/*
 * Holder for an OAuth-style error reply made of an error string and its description. It has no
 * toString, so logging shows only the default identity form.
 */
package com.ralrelix.proximity.core.service.protocol;

public class OAuthServerErrorResponse {
    private String error;

    private String errorDescription;

    public OAuthServerErrorResponse() {
    }

    public String getError() {
        return this.error;
    }

    public String getErrorDescription() {
        return this.errorDescription;
    }

    public void setError(String s) {
        this.error = s;
    }

    public void setErrorDescription(String s) {
        this.errorDescription = s;
    }

}
