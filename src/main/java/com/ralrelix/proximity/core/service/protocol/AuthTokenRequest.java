/*
 * Mutable holder for the fields of an authorization-code token request. It has a no-argument
 * constructor and a setter for each field, so it can be filled one field at a time.
 */
package com.ralrelix.proximity.core.service.protocol;

public class AuthTokenRequest {
    private String code;

    private String clientId;

    private String grantType;

    private String clientSecret;

    private String redirectUri;

    public AuthTokenRequest() {
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getClientSecret() {
        return this.clientSecret;
    }

    public String getCode() {
        return this.code;
    }

    public String getGrantType() {
        return this.grantType;
    }

    public String getRedirectUri() {
        return this.redirectUri;
    }

    public void setClientId(String s) {
        this.clientId = s;
    }

    public void setClientSecret(String s) {
        this.clientSecret = s;
    }

    public void setCode(String s) {
        this.code = s;
    }

    public void setGrantType(String s) {
        this.grantType = s;
    }

    public void setRedirectUri(String s) {
        this.redirectUri = s;
    }

    @Override
    public String toString() {
        // Prints every field as stored under snake_case labels, including clientSecret; unset
        // fields appear as null.
        return String.format("AuthTokenRequest [code=%s, client_id=%s, grant_type=%s, client_secret=%s, redirect_uri=%s]", new Object[] {
            this.code, this.clientId, this.grantType, this.clientSecret, this.redirectUri
        });
    }

}
