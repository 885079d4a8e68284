/*
 * Holder that pairs a receiver id with an access token for a session-data delete request, filled
 * through setters.
 */
package com.ralrelix.proximity.core.service.protocol;

public class DeleteSessionDataRequest {

    private String receiverId;

    private String accessToken;

    public DeleteSessionDataRequest() {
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

    @Override
    public String toString() {
        // Unset fields print as null.
        return String.format("DeleteSessionDataRequest [receiver_id=%s, access_token=%s]", new Object[] {
            this.receiverId, this.accessToken
        });
    }

}
