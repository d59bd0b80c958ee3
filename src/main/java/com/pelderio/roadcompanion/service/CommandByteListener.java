package com.pelderio.roadcompanion.service;

/**
 * Listener for the raw command bytes that a connection receives and sends.
 */
public interface CommandByteListener
{
    public void onBytesReceived(byte[] bytes);

    public void onBytesSent(byte[] bytes);

    public void onBytesReceivingFailed(Throwable throwable);

    public void onBytesSendingFailed(Throwable throwable);
}
