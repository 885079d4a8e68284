package com.ralrelix.internal.communication.services;

import com.ralrelix.internal.communication.InternalCommunication;

/**
 * Handles a communication that arrived by push; called off the receiving thread.
 */
public interface CommunicationService {
    void handleCommunication(InternalCommunication communication);
}
