/*
 * Holder that pairs a receiver id with an access token for user registration. Unlike
 * DeleteSessionDataRequest, it has no toString.
 */
package com.ralrelix.proximity.core.service.protocol;

public class RegisterUserRequest {
    private String receiverId;

    private String accessToken;

    public RegisterUserRequest() {
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getReceiverId() {
        return this.receiverId;
    }

    public void setAccessToken(String s) {
        this.accessToken = s;
    }

    public void setReceiverId(String s) {
        this.receiverId = s;
    }

}
