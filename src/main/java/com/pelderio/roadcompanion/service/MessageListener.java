package com.pelderio.roadcompanion.service;

import com.pelderio.roadcompanion.command.AbstractCommand;

/**
 * Listener for the messages received from and sent to the radio.
 */
public interface MessageListener
{
    /**
     * @param messageId the uid of a message
     * @return true if this listener wants the messages with this uid
     */
    public boolean isRegisteredForMessage(int messageId);

    /**
     * Called with each received message this listener is registered for.
     * @param command the received message
     */
    public void onMessageReceived(AbstractCommand command);

    /**
     * Called with each message sent to the radio.
     * @param command the sent message
     */
    public void onMessageSent(AbstractCommand command);
}
