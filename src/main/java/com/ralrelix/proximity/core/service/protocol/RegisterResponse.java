/*
 * Holder for a registration reply: a uuid and a callback URL, both kept as unparsed strings and
 * set one at a time.
 */
package com.ralrelix.proximity.core.service.protocol;

public class RegisterResponse {
    private String uuid;

    private String callbackUrl;

    public RegisterResponse() {
    }

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setCallbackUrl(String s) {
        this.callbackUrl = s;
    }

    public void setUuid(String s) {
        this.uuid = s;
    }

    @Override
    public String toString() {
        // Uses snake_case labels, and unset fields print as null.
        return String.format("RegisterResponse [uuid=%s, callback_url=%s]", new Object[] {
            this.uuid, this.callbackUrl
        });
    }

}
