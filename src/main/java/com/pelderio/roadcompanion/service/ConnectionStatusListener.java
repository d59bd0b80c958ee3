package com.pelderio.roadcompanion.service;

import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;

/**
 * Listener for changes of the connection status.
 */
public interface ConnectionStatusListener
{
    public void onConnectionStatusChanged(ConnectionStatus connectionStatus);
}
