package com.pelderio.roadcompanion.api.vehicledata.event;

import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;

/**
 * Listener on vehicle data events.
 * 
 */
public interface VehicleDataEventListener {

	/**
	 * Method called to report data events for vehicle parameters.
	 * 
	 * @param dataEvent
	 *            Event type
	 * @param parameter
	 *            Parameter related to the event
	 * @param parameterValue
	 *            Parameter value
	 */
	void onVehicleDataEvent(final VehicleDataEvent dataEvent, final int parameter,
			final VehicleDataModel parameterValue);

}
