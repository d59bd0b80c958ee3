package com.pelderio.roadcompanion.api.vehicledata.event;

import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;

/**
 * Listener on parameter status events.
 * 
 */
public interface VehicleParameterStatusListener {

	/**
	 * Method called to report status events for vehicle parameters.
	 * 
	 * @param status
	 *            Parameter status.
	 * @param parameter
	 *            Parameter related to the event.
	 * @param model
	 *            Parameter value.
	 */
	void onVehicleParameterStatusUpdate(final VehicleParameterStatus status, final int parameter,
			final VehicleDataModel model);

}
