package com.pelderio.roadcompanion.service;

import com.pelderio.roadcompanion.command.AbstractCommand;

/**
 * The facade through which the library sends messages to the radio and listens to it.
 */
public interface RoadCompanionServiceFacade
{
    public void addConnectionStatusListener(ConnectionStatusListener connectionStatusListener);

    public void removeConnectionStatusListener(ConnectionStatusListener connectionStatusListener);

    public void addMessageListener(MessageListener messageListener);

    public void removeMessageListener(MessageListener messageListener);

    public void sendCommand(AbstractCommand message);

    public void startBluetoothConnection(String deviceID);

    public void stopBluetoothConnection();

    public void stopBluetoothConnection(boolean resetBluetoothAddress);
}
