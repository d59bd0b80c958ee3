package com.pelderio.roadcompanion.service;

import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;

import java.util.List;

/**
 * A service facade that restricts the session to a list of vehicle brands.
 */
public interface RoadCompanionSupportedVehicles
{
    public List<SessionConfiguration.VehicleBrand> getSupportedVehicleBrands();

    public void setSupportedVehicleBrands(List<SessionConfiguration.VehicleBrand> supportedVehicleBrands);
}
