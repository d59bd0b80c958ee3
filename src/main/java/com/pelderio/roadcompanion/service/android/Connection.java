package com.pelderio.roadcompanion.service.android;

import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;
import com.pelderio.roadcompanion.service.CommandByteListener;
import com.pelderio.roadcompanion.service.ConnectionStatusListener;

/**
 * A {@code Connection} interface represents a bluetooth SPP-Connection to an
 * Android head-unit.
 */
public interface Connection
{

    /**
     * Add a command byte listener.
     * @param commandByteListener The {@link CommandByteListener} to add
     */
    public void addCommandByteListener(CommandByteListener commandByteListener);

    /**
     * Add a connection status listener.
     * @param connectionStatusListener The {@link ConnectionStatusListener} to
     * add
     */
    public void addConnectionStatusListener(ConnectionStatusListener connectionStatusListener);

    /**
     * Tries to connect to the android head-unit.
     */
    public void connect();

    /**
     * Disconnects from the Android head-unit.
     */
    public void disconnect();

    /**
     * Returns the status of the {@link Connection}.
     * @return current connection status
     * @see ConnectionStatus
     */
    public ConnectionStatus getConnectionStatus();

    /**
     * Remove a previously added command byte listener.
     * @param commandByteListener The {@link CommandByteListener} to remove.
     */
    public void removeCommandByteListener(CommandByteListener commandByteListener);

    /**
     * Remove a previously added connection status listener.
     * @param connectionStatusListener The connection status listener to remove.
     */
    public void removeConnectionStatusListener(ConnectionStatusListener connectionStatusListener);

    /**
     * Sends RC-MP commands through the {@link Connection}.
     * @param bytes the command to send as a byte array
     */
    public void sendCommand(byte[] bytes);
}
