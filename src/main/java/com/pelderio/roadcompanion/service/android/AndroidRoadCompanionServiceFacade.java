/*
 * Concrete singleton of the Android facade that adds a replaceable list of supported vehicle
 * brands. The single INSTANCE, returned by getInstance, is created when the class loads, and the
 * private constructor prevents any other instance.
 */
package com.pelderio.roadcompanion.service.android;

import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.service.RoadCompanionSupportedVehicles;

import java.util.ArrayList;
import java.util.List;

public class AndroidRoadCompanionServiceFacade 
	extends AbstractAndroidRoadCompanionServiceFacade
	implements RoadCompanionSupportedVehicles
{
	public static final AndroidRoadCompanionServiceFacade INSTANCE = new AndroidRoadCompanionServiceFacade(); 
	
	private final List<SessionConfiguration.VehicleBrand> supportedVehicleBrands = new ArrayList<>();
	
	private AndroidRoadCompanionServiceFacade() {
		super();
	}
	
	public static AndroidRoadCompanionServiceFacade getInstance() {
		return INSTANCE;
	}

	@Override
	public List<SessionConfiguration.VehicleBrand> getSupportedVehicleBrands() {
		// Returns the live list, so callers see later changes made by setSupportedVehicleBrands.
		return this.supportedVehicleBrands;
	}
	
	@Override
	public void setSupportedVehicleBrands(List<SessionConfiguration.VehicleBrand> newSupportedVehicleBrands) {
		// Null leaves the list empty; otherwise the given brands replace the old ones in order.
		this.supportedVehicleBrands.clear();
		if (newSupportedVehicleBrands != null) {
			this.supportedVehicleBrands.addAll(newSupportedVehicleBrands);
		}
	}
}
