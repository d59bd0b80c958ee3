package com.pelderio.roadcompanion.api.session.event;

/**
 * Interface for classes that want to be notified when
 * events occur that have an impact on the connection status.
 */
public interface ConnectionEventListener {

	/**
	 * This method gets called when an event occurs that has an impact on the connection status.
	 */
	public void onConnectionEvent(ConnectionEvent connectionEvent);

}
