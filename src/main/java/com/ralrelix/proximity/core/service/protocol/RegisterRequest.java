/*
 * Holder for an app registration request that carries an app id and secret.
 */
package com.ralrelix.proximity.core.service.protocol;

public class RegisterRequest {
    private String appId;

    private String appSecret;

    public RegisterRequest() {
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public void setAppId(String s) {
        this.appId = s;
    }

    public void setAppSecret(String s) {
        this.appSecret = s;
    }

    @Override
    public String toString() {
        // Prints both fields, including the secret, under snake_case labels; unset fields show as
        // null.
        return String.format("RegisterRequest [app_id=%s, app_secret=%s]", new Object[] {
            this.appId, this.appSecret
        });
    }

}
