package com.zenrevan.corfire.dd.request;

/**
 * Tells the server how many marketing messages are still unread on this device, so that it can show the
 * same count as the badge.
 */
public class UpdateUnreadMessageCountRequest extends UpdateUnreadCountRequest {

    public static final int REQUEST_TYPE = 71;

    public UpdateUnreadMessageCountRequest() {
        super("updateUnreadMessageCount", REQUEST_TYPE);
    }
}
