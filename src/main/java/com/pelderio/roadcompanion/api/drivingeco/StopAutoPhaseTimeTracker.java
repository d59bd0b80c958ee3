/*
 * Accumulates, in stopAutoDuration, the time during which the stop auto phase is AUTO or
 * AUTO_AND_RESTART with VALID status, the mission is at MISSION_START and the session is
 * initialized.
 */
package com.pelderio.roadcompanion.api.drivingeco;

import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.MissionStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.StopAutoPhaseParameter;

/**
 * This class tracks the Time spent with StopAutoPhase in AUTO, AUTO_AND_RESTART state.
 */
final class StopAutoPhaseTimeTracker
{
	Long phaseStartTime = null;
	long stopAutoDuration = 0;

	public StopAutoPhaseTimeTracker() {
		super();
	}
	
	public void update(long timestamp, StopAutoPhaseParameter.StopAutoPhase phase, VehicleParameterStatus phaseStatus, MissionStatusParameter.MissionStatus missionStatus, SessionStatus sessionStatus)
	{	
		// Each call closes the interval opened by the previous qualifying call, so a state is
		// credited with the time up to the next sample: phaseStartTime 1000 and timestamp 1500 add
		// 500.
		if (phaseStartTime != null) {
			stopAutoDuration += (timestamp - phaseStartTime); 
			phaseStartTime = null;
		}
		
		if (((phase == StopAutoPhaseParameter.StopAutoPhase.AUTO) || (phase == StopAutoPhaseParameter.StopAutoPhase.AUTO_AND_RESTART))
		&& (phaseStatus == VehicleParameterStatus.VALID) 
		&& (missionStatus == MissionStatusParameter.MissionStatus.MISSION_START)
		&& (sessionStatus == SessionStatus.SESSION_INITIALIZED))
		{
			phaseStartTime = timestamp;
		}
	}
}
