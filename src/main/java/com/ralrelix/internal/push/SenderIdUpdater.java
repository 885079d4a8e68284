/*
 * Stores each sender ID received through SenderIdListener in PushProperties by reading the
 * properties, changing them and writing them back.
 */
package com.ralrelix.internal.push;

import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.internal.protocol.PushProperties;
import com.ralrelix.internal.storage.InternalStore;
import com.ralrelix.logger.LevelChecker;

public class SenderIdUpdater implements SenderIdListener {
    private static final LevelChecker log = LoggerFactory.getLevelChecker(SenderIdUpdater.class.getName());

    private final InternalStore store;

    public SenderIdUpdater(InternalStore store) {
        this.store = store;
    }

    @Override
    public final void onSenderId(String senderId) {
        // A null ID is rejected before the store is touched, so this path never writes a null
        // sender ID.
        if (senderId == null) {
            throw new IllegalArgumentException("Sender ID cannot be null");
        }
        PushProperties pushProps = store.getPushProperties();
        pushProps.setSenderId(senderId);
        store.setPushProperties(pushProps);
        LevelChecker levelChecker = log;
    }
}
