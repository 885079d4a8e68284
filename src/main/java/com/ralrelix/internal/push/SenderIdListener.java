/*
 * Callback that receives a sender ID; SenderIdUpdater stores it in PushProperties.
 */
package com.ralrelix.internal.push;

public interface SenderIdListener {
    void onSenderId(String senderId);
}
