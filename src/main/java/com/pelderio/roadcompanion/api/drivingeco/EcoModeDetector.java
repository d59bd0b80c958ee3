/*
 * Reports whether the vehicle signals eco mode, taking the signal from a parameter chosen by the
 * current session configuration. currentEcoParameter returns parameter 132 on C1A architecture or
 * 24 otherwise, but only when the vehicle data model holds a non-null value with VALID status.
 * isEcoModeActive and getTimestamp both rely on it, so they return false or null when the session
 * configuration is missing or the parameter is invalid.
 */
package com.pelderio.roadcompanion.api.drivingeco;

import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.DriveModeRequest_C1AParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.EcoModeStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleParameter;

class EcoModeDetector
{	
	static boolean isEcoModeActive(VehicleDataModel vehicleDataModel )
	{
		VehicleParameter ecoParameter = currentEcoParameter(vehicleDataModel ); 
		
		if (ecoParameter instanceof DriveModeRequest_C1AParameter)
		{
			return ((DriveModeRequest_C1AParameter) ecoParameter).getDriveModeRequest_C1AValue() == DriveModeRequest_C1AParameter.DriveModeRequest_C1A.ECO_MODE_REQUESTED;
		}
		else if (ecoParameter instanceof EcoModeStatusParameter)
		{
			return ((EcoModeStatusParameter) ecoParameter).getEcoModeStatusValue() == EcoModeStatusParameter.EcoModeStatus.ECOMODE_ON;
		}
		
		// Any other parameter type, or none at all, counts as inactive.
		return false;
	}
	
	private static boolean isParameterValid(VehicleDataModel vehicleDataModel, int parameterId) {
		VehicleParameter ecoMode = vehicleDataModel.currentParameterValue(parameterId);
		VehicleParameterStatus status = vehicleDataModel.currentParameterStatus(parameterId);
		return (ecoMode != null && (status == VehicleParameterStatus.VALID));
	}

	/**
	 * Returns a boxed Long so callers can tell an absent or invalid parameter (null) from a real
	 * timestamp.
	 */
	static Long getTimestamp(VehicleDataModel vehicleDataModel )
	{
		VehicleParameter ecoParameter = currentEcoParameter(vehicleDataModel); 
		return ecoParameter != null ? ecoParameter.timestamp() : null;
	}

	private static VehicleParameter currentEcoParameter(VehicleDataModel vehicleDataModel )
	{
		// Read from the global session model on each call, so the parameter choice follows
		// whatever session is current.
		SessionConfiguration sessionConfig = SessionFacade.getSessionModel().currentSessionConfigParams();
	
		if (sessionConfig != null)
		{
			boolean hasC1AArchitecture = sessionConfig.hasC1AArchitecture();
			// 132: drive mode request parameter (C1A architecture), 24: eco mode status parameter
			if (hasC1AArchitecture && isParameterValid(vehicleDataModel, 132)) {
				return vehicleDataModel.currentParameterValue(132);
			} else
			if (!hasC1AArchitecture && isParameterValid(vehicleDataModel, 24)) {
				return vehicleDataModel.currentParameterValue(24);
			}
		}
		return null;
	}
}
