package com.ralrelix.internal.protocol;

/**
 * What is kept about push registration: the sender ID, the registration id (token) and the
 * application version code it was obtained under.
 */
public class PushProperties {
    private String senderId;
    private String pushRegistrationId;
    private int applicationVersion;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getPushRegistrationId() {
        return pushRegistrationId;
    }

    public void setPushRegistrationId(String pushRegistrationId) {
        this.pushRegistrationId = pushRegistrationId;
    }

    public int getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(int applicationVersion) {
        this.applicationVersion = applicationVersion;
    }
}
