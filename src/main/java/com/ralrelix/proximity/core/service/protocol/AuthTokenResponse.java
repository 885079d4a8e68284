/*
 * Mutable holder for a token endpoint reply: access and refresh tokens, token type and expiry, all
 * kept as strings.
 */
package com.ralrelix.proximity.core.service.protocol;

public class AuthTokenResponse {
    private String accessToken;

    /**
     * Kept as a String, so any numeric lifetime has to be parsed by the caller.
     */
    private String expiresIn;

    private String tokenType;

    private String refreshToken;

    public AuthTokenResponse() {
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getExpiresIn() {
        return this.expiresIn;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public String getTokenType() {
        return this.tokenType;
    }

    public void setAccessToken(String s) {
        this.accessToken = s;
    }

    public void setExpiresIn(String s) {
        this.expiresIn = s;
    }

    public void setRefreshToken(String s) {
        this.refreshToken = s;
    }

    public void setTokenType(String s) {
        this.tokenType = s;
    }

    @Override
    public String toString() {
        // Uses snake_case labels and prints both tokens in full; unset fields appear as null.
        return String.format("AuthTokenResponse [access_token=%s, expires_in=%s, token_type=%s, refresh_token=%s]", new Object[] {
            this.accessToken, this.expiresIn, this.tokenType, this.refreshToken
        });
    }

}
