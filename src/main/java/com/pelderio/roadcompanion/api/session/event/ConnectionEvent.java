package com.pelderio.roadcompanion.api.session.event;

import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;

/**
 * This class contains the data a listener of connection events gets when it is notified about an event.
 * It contains the new {@link ConnectionStatus} as well as the previous one to allow for easier event handling.
 */
public class ConnectionEvent {

	/**
	 * Both statuses are stored exactly as given. Nothing checks them for null or requires them to
	 * differ, so a listener may receive identical values.
	 */
	private ConnectionStatus connectionStatus;
	private ConnectionStatus previousConnectionStatus;

	public ConnectionEvent(ConnectionStatus connectionStatus, ConnectionStatus previousConnectionStatus) {
		this.connectionStatus = connectionStatus;
		this.previousConnectionStatus = previousConnectionStatus;
	}

	/**
	 * Gets the new connection status.
	 */
	public ConnectionStatus getConnectionStatus() {
		return this.connectionStatus;
	}

	/**
	 * Gets the previous connection status.
	 */
	public ConnectionStatus getPreviousConnectionStatus() {
		return this.previousConnectionStatus;
	}

}
