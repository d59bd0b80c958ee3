/*
 * Accumulates time spent in MISSION_START while the session is initialized. Each update first
 * closes any open interval by adding timestamp minus missionStartTime to missionDuration. It then
 * opens a new one at this timestamp if the conditions still hold, so time is counted between
 * consecutive calls.
 */
package com.pelderio.roadcompanion.api.drivingeco;

import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.MissionStatusParameter;

/**
 * This class tracks the Time spent in "mission start" state.
 */
final class MissionTimeTracker
{
	private Long missionStartTime = null;
	long missionDuration = 0;
	
	public MissionTimeTracker() {
		super();
	}
	
	public void update(long timestamp, boolean isMissionStatusValid, MissionStatusParameter.MissionStatus missionStatus, SessionStatus sessionStatus)
	{	
		if (missionStartTime != null)
		{
			missionDuration += timestamp - missionStartTime; 
			missionStartTime = null;
		}
		
		if (isMissionStatusValid
				&& (missionStatus == MissionStatusParameter.MissionStatus.MISSION_START)
				&& (sessionStatus == SessionStatus.SESSION_INITIALIZED))
		{
			missionStartTime = timestamp;
		}
	}
}
