/*
 * Keeps a static registry that maps each vehicle parameter ID to three facts taken from that
 * parameter's class: its minimal API version, whether it is C1A compatible, and a factory that
 * turns a raw value and timestamp into a typed VehicleParameter. The static initializer fills
 * three parallel HashMaps through register when the class is first initialized, and nothing shown
 * writes to them afterwards. Every later lookup therefore reads fixed data. The public methods are
 * plain lookups on those maps, with fallbacks for IDs that were never registered: a null version,
 * false compatibility, an UnknownVehicleParameter, and absence from the ID set.
 */
package com.pelderio.roadcompanion.api.vehicledata.facade;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.*;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The table of all known vehicle parameters by ID: each one's minimal API version, C1A
 * compatibility and factory.
 */
public final class VehicleParameters {

    /**
     * Matches the (long value, long timestamp) shape of each parameter class's static
     * createInstance, which is what lets the method references in the static block be stored as
     * factories. A class whose createInstance takes other arguments or returns something that is
     * not a VehicleParameter fails to compile on its register line.
     */
    private interface Factory {
        VehicleParameter createInstance(long value, long timestamp);
    }

    /**
     * The three maps are parallel: register writes all three under the same key, so their key sets
     * stay equal and any one of them can stand for the set of known IDs. They must be declared
     * above the static block, because static initializers run in textual order and the block would
     * otherwise put into maps that are still null.
     */
    private static final Map<Integer, Version> minApiVersions = new HashMap<Integer, Version>();
    /**
     * Values are boxed Booleans, and a lookup yields null for an ID that was never registered.
     * That is why the accessor compares against Boolean.TRUE instead of unboxing, which would
     * throw NullPointerException on null.
     */
    private static final Map<Integer, Boolean> c1aCompatibilities = new HashMap<Integer, Boolean>();
    /**
     * Read by allVehicleParameterIds and createVehicleParameterInstance. A missing entry here is
     * what turns a raw reading into an UnknownVehicleParameter.
     */
    private static final Map<Integer, Factory> factories = new HashMap<Integer, Factory>();

    /**
     * Never instantiated; all state and behavior are static.
     */
    private VehicleParameters() {
    }

    /**
     * Writes one ID into all three maps, with the int key autoboxed to Integer. HashMap.put
     * replaces an existing key, so if two lines register the same ID, the later line's version,
     * flag and factory all replace the earlier ones together, with no error. The version is stored
     * as given, null included.
     */
    private static void register(int id, Version minApiVersion, boolean c1aCompatibility, Factory factory) {
        minApiVersions.put(id, minApiVersion);
        c1aCompatibilities.put(id, c1aCompatibility);
        factories.put(id, factory);
    }

    static {
        // Each line passes the four members of a single class; a line that mixed classes would
        // pair one parameter's ID with another's version, flag or factory. All these calls run
        // once, during class initialization. The JVM completes that under its class-init lock
        // before any public method can run, so readers on other threads see the filled maps
        // without further synchronization.
        register(MissionStatusParameter.ID, MissionStatusParameter.MINAPI, MissionStatusParameter.C1A_COMPATIBILITY, MissionStatusParameter::createInstance);
        register(ABSInRegulationParameter.ID, ABSInRegulationParameter.MINAPI, ABSInRegulationParameter.C1A_COMPATIBILITY, ABSInRegulationParameter::createInstance);
        register(AccelerationIndicatorParameter.ID, AccelerationIndicatorParameter.MINAPI, AccelerationIndicatorParameter.C1A_COMPATIBILITY, AccelerationIndicatorParameter::createInstance);
        register(OdometerParameter.ID, OdometerParameter.MINAPI, OdometerParameter.C1A_COMPATIBILITY, OdometerParameter::createInstance);
        register(DrivingAmbilightParameter.ID, DrivingAmbilightParameter.MINAPI, DrivingAmbilightParameter.C1A_COMPATIBILITY, DrivingAmbilightParameter::createInstance);
        register(AirbagCrashOrderParameter.ID, AirbagCrashOrderParameter.MINAPI, AirbagCrashOrderParameter.C1A_COMPATIBILITY, AirbagCrashOrderParameter::createInstance);
        register(InstantaneousAuxConsumptionParameter.ID, InstantaneousAuxConsumptionParameter.MINAPI, InstantaneousAuxConsumptionParameter.C1A_COMPATIBILITY, InstantaneousAuxConsumptionParameter::createInstance);
        register(AverageConsumptionParameter.ID, AverageConsumptionParameter.MINAPI, AverageConsumptionParameter.C1A_COMPATIBILITY, AverageConsumptionParameter::createInstance);
        register(BrakeInfoStatusParameter.ID, BrakeInfoStatusParameter.MINAPI, BrakeInfoStatusParameter.C1A_COMPATIBILITY, BrakeInfoStatusParameter::createInstance);
        register(BrakingPressureParameter.ID, BrakingPressureParameter.MINAPI, BrakingPressureParameter.C1A_COMPATIBILITY, BrakingPressureParameter::createInstance);
        register(ClimateCoolingRequestParameter.ID, ClimateCoolingRequestParameter.MINAPI, ClimateCoolingRequestParameter.C1A_COMPATIBILITY, ClimateCoolingRequestParameter::createInstance);
        register(ClimTemperatureDisplayUnitParameter.ID, ClimTemperatureDisplayUnitParameter.MINAPI, ClimTemperatureDisplayUnitParameter.C1A_COMPATIBILITY, ClimTemperatureDisplayUnitParameter::createInstance);
        register(ClutchSwitchMaximumTravelParameter.ID, ClutchSwitchMaximumTravelParameter.MINAPI, ClutchSwitchMaximumTravelParameter.C1A_COMPATIBILITY, ClutchSwitchMaximumTravelParameter::createInstance);
        register(ClutchSwitchMinimumTravelParameter.ID, ClutchSwitchMinimumTravelParameter.MINAPI, ClutchSwitchMinimumTravelParameter.C1A_COMPATIBILITY, ClutchSwitchMinimumTravelParameter::createInstance);
        register(CruiseControlSelectedSpeedParameter.ID, CruiseControlSelectedSpeedParameter.MINAPI, CruiseControlSelectedSpeedParameter.C1A_COMPATIBILITY, CruiseControlSelectedSpeedParameter::createInstance);
        register(CruiseControlStatusDisplayParameter.ID, CruiseControlStatusDisplayParameter.MINAPI, CruiseControlStatusDisplayParameter.C1A_COMPATIBILITY, CruiseControlStatusDisplayParameter::createInstance);
        register(DayNightStatusForBacklightsParameter.ID, DayNightStatusForBacklightsParameter.MINAPI, DayNightStatusForBacklightsParameter.C1A_COMPATIBILITY, DayNightStatusForBacklightsParameter::createInstance);
        // Line order only matters when two classes share an ID. Lookups go through HashMap, so
        // moving a line changes nothing else, and allVehicleParameterIds does not reflect this
        // order either.
        register(DistanceTotalizerParameter.ID, DistanceTotalizerParameter.MINAPI, DistanceTotalizerParameter.C1A_COMPATIBILITY, DistanceTotalizerParameter::createInstance);
        register(DriverDoorStatusParameter.ID, DriverDoorStatusParameter.MINAPI, DriverDoorStatusParameter.C1A_COMPATIBILITY, DriverDoorStatusParameter::createInstance);
        register(EcoModeStatusParameter.ID, EcoModeStatusParameter.MINAPI, EcoModeStatusParameter.C1A_COMPATIBILITY, EcoModeStatusParameter::createInstance);
        register(EconometerParameter.ID, EconometerParameter.MINAPI, EconometerParameter.C1A_COMPATIBILITY, EconometerParameter::createInstance);
        register(EngineAirTempParameter.ID, EngineAirTempParameter.MINAPI, EngineAirTempParameter.C1A_COMPATIBILITY, EngineAirTempParameter::createInstance);
        register(EngineCoolantTempParameter.ID, EngineCoolantTempParameter.MINAPI, EngineCoolantTempParameter.C1A_COMPATIBILITY, EngineCoolantTempParameter::createInstance);
        register(RPMParameter.ID, RPMParameter.MINAPI, RPMParameter.C1A_COMPATIBILITY, RPMParameter::createInstance);
        register(EngineStatusParameter.ID, EngineStatusParameter.MINAPI, EngineStatusParameter.C1A_COMPATIBILITY, EngineStatusParameter::createInstance);
        register(ESPStatusParameter.ID, ESPStatusParameter.MINAPI, ESPStatusParameter.C1A_COMPATIBILITY, ESPStatusParameter::createInstance);
        register(ExternalTempUnitParameter.ID, ExternalTempUnitParameter.MINAPI, ExternalTempUnitParameter.C1A_COMPATIBILITY, ExternalTempUnitParameter::createInstance);
        // RawExternalTempParameter here and FilteredExternalTempParameter further down are two
        // separate registrations. They stay separate only if their ID constants differ; otherwise
        // the later one replaces this one in all three maps.
        register(RawExternalTempParameter.ID, RawExternalTempParameter.MINAPI, RawExternalTempParameter.C1A_COMPATIBILITY, RawExternalTempParameter::createInstance);
        register(KmTillNextMaintenanceParameter.ID, KmTillNextMaintenanceParameter.MINAPI, KmTillNextMaintenanceParameter.C1A_COMPATIBILITY, KmTillNextMaintenanceParameter::createInstance);
        register(FlashingIndicatorStatusParameter.ID, FlashingIndicatorStatusParameter.MINAPI, FlashingIndicatorStatusParameter.C1A_COMPATIBILITY, FlashingIndicatorStatusParameter::createInstance);
        register(AnticipationIndicatorParameter.ID, AnticipationIndicatorParameter.MINAPI, AnticipationIndicatorParameter.C1A_COMPATIBILITY, AnticipationIndicatorParameter::createInstance);
        register(FrontFogLightsStatusParameter.ID, FrontFogLightsStatusParameter.MINAPI, FrontFogLightsStatusParameter.C1A_COMPATIBILITY, FrontFogLightsStatusParameter::createInstance);
        // Pressure and status for each wheel are registered as separate classes, so a reading with
        // one of these IDs is built by that class's own factory and never by its pair's.
        register(FrontLeftWheelPressureParameter.ID, FrontLeftWheelPressureParameter.MINAPI, FrontLeftWheelPressureParameter.C1A_COMPATIBILITY, FrontLeftWheelPressureParameter::createInstance);
        register(FrontLeftWheelStatusParameter.ID, FrontLeftWheelStatusParameter.MINAPI, FrontLeftWheelStatusParameter.C1A_COMPATIBILITY, FrontLeftWheelStatusParameter::createInstance);
        register(FrontRightWheelPressureParameter.ID, FrontRightWheelPressureParameter.MINAPI, FrontRightWheelPressureParameter.C1A_COMPATIBILITY, FrontRightWheelPressureParameter::createInstance);
        register(FrontRightWheelStatusParameter.ID, FrontRightWheelStatusParameter.MINAPI, FrontRightWheelStatusParameter.C1A_COMPATIBILITY, FrontRightWheelStatusParameter::createInstance);
        register(FrontWiperStatusParameter.ID, FrontWiperStatusParameter.MINAPI, FrontWiperStatusParameter.C1A_COMPATIBILITY, FrontWiperStatusParameter::createInstance);
        register(VehicleAutonomyParameter.ID, VehicleAutonomyParameter.MINAPI, VehicleAutonomyParameter.C1A_COMPATIBILITY, VehicleAutonomyParameter::createInstance);
        register(FuelLevelParameter.ID, FuelLevelParameter.MINAPI, FuelLevelParameter.C1A_COMPATIBILITY, FuelLevelParameter::createInstance);
        register(FuelLowWarningParameter.ID, FuelLowWarningParameter.MINAPI, FuelLowWarningParameter.C1A_COMPATIBILITY, FuelLowWarningParameter::createInstance);
        register(GearLeverPositionParameter.ID, GearLeverPositionParameter.MINAPI, GearLeverPositionParameter.C1A_COMPATIBILITY, GearLeverPositionParameter::createInstance);
        register(GlobalVehicleWarningStatusParameter.ID, GlobalVehicleWarningStatusParameter.MINAPI, GlobalVehicleWarningStatusParameter.C1A_COMPATIBILITY, GlobalVehicleWarningStatusParameter::createInstance);
        register(GSIIndicatorParameter.ID, GSIIndicatorParameter.MINAPI, GSIIndicatorParameter.C1A_COMPATIBILITY, GSIIndicatorParameter::createInstance);
        register(HighBeamStatusParameter.ID, HighBeamStatusParameter.MINAPI, HighBeamStatusParameter.C1A_COMPATIBILITY, HighBeamStatusParameter::createInstance);
        register(HVBatteryLevelParameter.ID, HVBatteryLevelParameter.MINAPI, HVBatteryLevelParameter.C1A_COMPATIBILITY, HVBatteryLevelParameter::createInstance);
        register(LightStatusParameter.ID, LightStatusParameter.MINAPI, LightStatusParameter.C1A_COMPATIBILITY, LightStatusParameter::createInstance);
        register(LongitudinalAccelerationParameter.ID, LongitudinalAccelerationParameter.MINAPI, LongitudinalAccelerationParameter.C1A_COMPATIBILITY, LongitudinalAccelerationParameter::createInstance);
        register(LowBatteryWarningParameter.ID, LowBatteryWarningParameter.MINAPI, LowBatteryWarningParameter.C1A_COMPATIBILITY, LowBatteryWarningParameter::createInstance);
        register(LowBeamStatusParameter.ID, LowBeamStatusParameter.MINAPI, LowBeamStatusParameter.C1A_COMPATIBILITY, LowBeamStatusParameter::createInstance);
        // TorqueParameter here and Torque_C1AParameter further down are independent register
        // calls. If their ID constants were equal, the later call would overwrite this entry's
        // version, flag and factory without any error, and this class would never be instantiated
        // from the registry.
        register(TorqueParameter.ID, TorqueParameter.MINAPI, TorqueParameter.C1A_COMPATIBILITY, TorqueParameter::createInstance);
        register(InstantaneousFuelConsumptionParameter.ID, InstantaneousFuelConsumptionParameter.MINAPI, InstantaneousFuelConsumptionParameter.C1A_COMPATIBILITY, InstantaneousFuelConsumptionParameter::createInstance);
        register(TripConsumptionParameter.ID, TripConsumptionParameter.MINAPI, TripConsumptionParameter.C1A_COMPATIBILITY, TripConsumptionParameter::createInstance);
        register(OilPressureWarningParameter.ID, OilPressureWarningParameter.MINAPI, OilPressureWarningParameter.C1A_COMPATIBILITY, OilPressureWarningParameter::createInstance);
        register(PassengerDoorStatusParameter.ID, PassengerDoorStatusParameter.MINAPI, PassengerDoorStatusParameter.C1A_COMPATIBILITY, PassengerDoorStatusParameter::createInstance);
        register(PowerTrainSetPointParameter.ID, PowerTrainSetPointParameter.MINAPI, PowerTrainSetPointParameter.C1A_COMPATIBILITY, PowerTrainSetPointParameter::createInstance);
        register(RawAccelerationPedalParameter.ID, RawAccelerationPedalParameter.MINAPI, RawAccelerationPedalParameter.C1A_COMPATIBILITY, RawAccelerationPedalParameter::createInstance);
        register(RearFogLightStatusParameter.ID, RearFogLightStatusParameter.MINAPI, RearFogLightStatusParameter.C1A_COMPATIBILITY, RearFogLightStatusParameter::createInstance);
        register(RearGearEngagedParameter.ID, RearGearEngagedParameter.MINAPI, RearGearEngagedParameter.C1A_COMPATIBILITY, RearGearEngagedParameter::createInstance);
        register(RearLeftDoorStatusParameter.ID, RearLeftDoorStatusParameter.MINAPI, RearLeftDoorStatusParameter.C1A_COMPATIBILITY, RearLeftDoorStatusParameter::createInstance);
        register(RearLeftWheelPressureParameter.ID, RearLeftWheelPressureParameter.MINAPI, RearLeftWheelPressureParameter.C1A_COMPATIBILITY, RearLeftWheelPressureParameter::createInstance);
        register(RearLeftWheelStatusParameter.ID, RearLeftWheelStatusParameter.MINAPI, RearLeftWheelStatusParameter.C1A_COMPATIBILITY, RearLeftWheelStatusParameter::createInstance);
        register(RearRightDoorStatusParameter.ID, RearRightDoorStatusParameter.MINAPI, RearRightDoorStatusParameter.C1A_COMPATIBILITY, RearRightDoorStatusParameter::createInstance);
        register(RearRightWheelPressureParameter.ID, RearRightWheelPressureParameter.MINAPI, RearRightWheelPressureParameter.C1A_COMPATIBILITY, RearRightWheelPressureParameter::createInstance);
        register(RearRightWheelStatusParameter.ID, RearRightWheelStatusParameter.MINAPI, RearRightWheelStatusParameter.C1A_COMPATIBILITY, RearRightWheelStatusParameter::createInstance);
        register(GearShiftIndicatorParameter.ID, GearShiftIndicatorParameter.MINAPI, GearShiftIndicatorParameter.C1A_COMPATIBILITY, GearShiftIndicatorParameter::createInstance);
        register(SteeringWheelAngleParameter.ID, SteeringWheelAngleParameter.MINAPI, SteeringWheelAngleParameter.C1A_COMPATIBILITY, SteeringWheelAngleParameter::createInstance);
        register(SteeringWheelAngleOffsetParameter.ID, SteeringWheelAngleOffsetParameter.MINAPI, SteeringWheelAngleOffsetParameter.C1A_COMPATIBILITY, SteeringWheelAngleOffsetParameter::createInstance);
        register(SteeringWheelRotationSpeedParameter.ID, SteeringWheelRotationSpeedParameter.MINAPI, SteeringWheelRotationSpeedParameter.C1A_COMPATIBILITY, SteeringWheelRotationSpeedParameter::createInstance);
        register(StopAutoPhaseParameter.ID, StopAutoPhaseParameter.MINAPI, StopAutoPhaseParameter.C1A_COMPATIBILITY, StopAutoPhaseParameter::createInstance);
        register(TailgateStatusParameter.ID, TailgateStatusParameter.MINAPI, TailgateStatusParameter.C1A_COMPATIBILITY, TailgateStatusParameter::createInstance);
        register(InstantaneousTractionConsumptionParameter.ID, InstantaneousTractionConsumptionParameter.MINAPI, InstantaneousTractionConsumptionParameter.C1A_COMPATIBILITY, InstantaneousTractionConsumptionParameter::createInstance);
        register(TransversalAccelerationParameter.ID, TransversalAccelerationParameter.MINAPI, TransversalAccelerationParameter.C1A_COMPATIBILITY, TransversalAccelerationParameter::createInstance);
        register(TripAverageConsumptionParameter.ID, TripAverageConsumptionParameter.MINAPI, TripAverageConsumptionParameter.C1A_COMPATIBILITY, TripAverageConsumptionParameter::createInstance);
        register(TripAverageSpeedParameter.ID, TripAverageSpeedParameter.MINAPI, TripAverageSpeedParameter.C1A_COMPATIBILITY, TripAverageSpeedParameter::createInstance);
        // Every entry, including this one, gets its factory called only through
        // createVehicleParameterInstance; nothing in this table calls createInstance directly.
        register(TripDataResetParameter.ID, TripDataResetParameter.MINAPI, TripDataResetParameter.C1A_COMPATIBILITY, TripDataResetParameter::createInstance);
        register(TripDistanceParameter.ID, TripDistanceParameter.MINAPI, TripDistanceParameter.C1A_COMPATIBILITY, TripDistanceParameter::createInstance);
        register(TripUnitConsumptionParameter.ID, TripUnitConsumptionParameter.MINAPI, TripUnitConsumptionParameter.C1A_COMPATIBILITY, TripUnitConsumptionParameter::createInstance);
        register(TripUnitDistanceParameter.ID, TripUnitDistanceParameter.MINAPI, TripUnitDistanceParameter.C1A_COMPATIBILITY, TripUnitDistanceParameter::createInstance);
        register(VehicleAutonomyEVParameter.ID, VehicleAutonomyEVParameter.MINAPI, VehicleAutonomyEVParameter.C1A_COMPATIBILITY, VehicleAutonomyEVParameter::createInstance);
        register(VehicleSpeedParameter.ID, VehicleSpeedParameter.MINAPI, VehicleSpeedParameter.C1A_COMPATIBILITY, VehicleSpeedParameter::createInstance);
        register(WaterTempWarningParameter.ID, WaterTempWarningParameter.MINAPI, WaterTempWarningParameter.C1A_COMPATIBILITY, WaterTempWarningParameter::createInstance);
        register(FrontLeftWheelSpeedParameter.ID, FrontLeftWheelSpeedParameter.MINAPI, FrontLeftWheelSpeedParameter.C1A_COMPATIBILITY, FrontLeftWheelSpeedParameter::createInstance);
        register(FrontRightWheelSpeedParameter.ID, FrontRightWheelSpeedParameter.MINAPI, FrontRightWheelSpeedParameter.C1A_COMPATIBILITY, FrontRightWheelSpeedParameter::createInstance);
        register(RearLeftWheelSpeedParameter.ID, RearLeftWheelSpeedParameter.MINAPI, RearLeftWheelSpeedParameter.C1A_COMPATIBILITY, RearLeftWheelSpeedParameter::createInstance);
        register(RearRightWheelSpeedParameter.ID, RearRightWheelSpeedParameter.MINAPI, RearRightWheelSpeedParameter.C1A_COMPATIBILITY, RearRightWheelSpeedParameter::createInstance);
        register(YawRateParameter.ID, YawRateParameter.MINAPI, YawRateParameter.C1A_COMPATIBILITY, YawRateParameter::createInstance);
        register(FilteredExternalTempParameter.ID, FilteredExternalTempParameter.MINAPI, FilteredExternalTempParameter.C1A_COMPATIBILITY, FilteredExternalTempParameter::createInstance);
        // The obstacle-zone entries each need a distinct ID to keep their own factory. The static
        // block does no collision check, so a clash would silently drop the earlier entry.
        register(ObstacleZoneFrontRightParameter.ID, ObstacleZoneFrontRightParameter.MINAPI, ObstacleZoneFrontRightParameter.C1A_COMPATIBILITY, ObstacleZoneFrontRightParameter::createInstance);
        register(ObstacleZoneFrontCenterParameter.ID, ObstacleZoneFrontCenterParameter.MINAPI, ObstacleZoneFrontCenterParameter.C1A_COMPATIBILITY, ObstacleZoneFrontCenterParameter::createInstance);
        register(ObstacleZoneFrontLeftParameter.ID, ObstacleZoneFrontLeftParameter.MINAPI, ObstacleZoneFrontLeftParameter.C1A_COMPATIBILITY, ObstacleZoneFrontLeftParameter::createInstance);
        register(ObstacleZoneRearCenterParameter.ID, ObstacleZoneRearCenterParameter.MINAPI, ObstacleZoneRearCenterParameter.C1A_COMPATIBILITY, ObstacleZoneRearCenterParameter::createInstance);
        register(ObstacleZoneRearLeftParameter.ID, ObstacleZoneRearLeftParameter.MINAPI, ObstacleZoneRearLeftParameter.C1A_COMPATIBILITY, ObstacleZoneRearLeftParameter::createInstance);
        register(ObstacleZoneRearRightParameter.ID, ObstacleZoneRearRightParameter.MINAPI, ObstacleZoneRearRightParameter.C1A_COMPATIBILITY, ObstacleZoneRearRightParameter::createInstance);
        register(ObstacleZoneStatusDisplayParameter.ID, ObstacleZoneStatusDisplayParameter.MINAPI, ObstacleZoneStatusDisplayParameter.C1A_COMPATIBILITY, ObstacleZoneStatusDisplayParameter::createInstance);
        // Seat-belt entries follow the same pattern. Removing one of these lines makes readings
        // with its ID come back as UnknownVehicleParameter, and its version lookup returns null.
        register(DriverSafetyBeltStateParameter.ID, DriverSafetyBeltStateParameter.MINAPI, DriverSafetyBeltStateParameter.C1A_COMPATIBILITY, DriverSafetyBeltStateParameter::createInstance);
        register(FrontPassengerSafetyBeltStateParameter.ID, FrontPassengerSafetyBeltStateParameter.MINAPI, FrontPassengerSafetyBeltStateParameter.C1A_COMPATIBILITY, FrontPassengerSafetyBeltStateParameter::createInstance);
        register(SecondRowCenterSafetyBeltStateParameter.ID, SecondRowCenterSafetyBeltStateParameter.MINAPI, SecondRowCenterSafetyBeltStateParameter.C1A_COMPATIBILITY, SecondRowCenterSafetyBeltStateParameter::createInstance);
        register(SecondRowLeftSafetyBeltStateParameter.ID, SecondRowLeftSafetyBeltStateParameter.MINAPI, SecondRowLeftSafetyBeltStateParameter.C1A_COMPATIBILITY, SecondRowLeftSafetyBeltStateParameter::createInstance);
        register(SecondRowRightSafetyBeltStateParameter.ID, SecondRowRightSafetyBeltStateParameter.MINAPI, SecondRowRightSafetyBeltStateParameter.C1A_COMPATIBILITY, SecondRowRightSafetyBeltStateParameter::createInstance);
        // Each malfunction class gets its own entry; the C1A flag stored for it is whatever its
        // C1A_COMPATIBILITY constant holds, and nothing here derives it.
        register(EmergencybrakingParameter.ID, EmergencybrakingParameter.MINAPI, EmergencybrakingParameter.C1A_COMPATIBILITY, EmergencybrakingParameter::createInstance);
        register(DAEDefaultParameter.ID, DAEDefaultParameter.MINAPI, DAEDefaultParameter.C1A_COMPATIBILITY, DAEDefaultParameter::createInstance);
        register(BrakingMalfunctionParameter.ID, BrakingMalfunctionParameter.MINAPI, BrakingMalfunctionParameter.C1A_COMPATIBILITY, BrakingMalfunctionParameter::createInstance);
        register(ESPMalfunctionParameter.ID, ESPMalfunctionParameter.MINAPI, ESPMalfunctionParameter.C1A_COMPATIBILITY, ESPMalfunctionParameter::createInstance);
        register(ASRMalfunctionParameter.ID, ASRMalfunctionParameter.MINAPI, ASRMalfunctionParameter.C1A_COMPATIBILITY, ASRMalfunctionParameter::createInstance);
        register(ABSMalfunctionParameter.ID, ABSMalfunctionParameter.MINAPI, ABSMalfunctionParameter.C1A_COMPATIBILITY, ABSMalfunctionParameter::createInstance);
        register(AYCMalfunctionParameter.ID, AYCMalfunctionParameter.MINAPI, AYCMalfunctionParameter.C1A_COMPATIBILITY, AYCMalfunctionParameter::createInstance);
        register(AFUMalfunctionParameter.ID, AFUMalfunctionParameter.MINAPI, AFUMalfunctionParameter.C1A_COMPATIBILITY, AFUMalfunctionParameter::createInstance);
        register(TyreStatusLowcostParameter.ID, TyreStatusLowcostParameter.MINAPI, TyreStatusLowcostParameter.C1A_COMPATIBILITY, TyreStatusLowcostParameter::createInstance);
        register(ASRStatusParameter.ID, ASRStatusParameter.MINAPI, ASRStatusParameter.C1A_COMPATIBILITY, ASRStatusParameter::createInstance);
        register(AIRBAGMalfunctionParameter.ID, AIRBAGMalfunctionParameter.MINAPI, AIRBAGMalfunctionParameter.C1A_COMPATIBILITY, AIRBAGMalfunctionParameter::createInstance);
        register(WaterInFuelAlertParameter.ID, WaterInFuelAlertParameter.MINAPI, WaterInFuelAlertParameter.C1A_COMPATIBILITY, WaterInFuelAlertParameter::createInstance);
        // The numbered alerts are distinct classes and distinct register calls; which of them a
        // reading maps to depends only on the ID passed to createVehicleParameterInstance.
        register(EngineAlert1Parameter.ID, EngineAlert1Parameter.MINAPI, EngineAlert1Parameter.C1A_COMPATIBILITY, EngineAlert1Parameter::createInstance);
        register(EngineAlert2Parameter.ID, EngineAlert2Parameter.MINAPI, EngineAlert2Parameter.C1A_COMPATIBILITY, EngineAlert2Parameter::createInstance);
        register(FrontWiperSpeedParameter.ID, FrontWiperSpeedParameter.MINAPI, FrontWiperSpeedParameter.C1A_COMPATIBILITY, FrontWiperSpeedParameter::createInstance);
        register(TimeBeforeOverhaulParameter.ID, TimeBeforeOverhaulParameter.MINAPI, TimeBeforeOverhaulParameter.C1A_COMPATIBILITY, TimeBeforeOverhaulParameter::createInstance);
        register(TimeBeforeDrainingParameter.ID, TimeBeforeDrainingParameter.MINAPI, TimeBeforeDrainingParameter.C1A_COMPATIBILITY, TimeBeforeDrainingParameter::createInstance);
        register(AlertMinBeforeOverhaulParameter.ID, AlertMinBeforeOverhaulParameter.MINAPI, AlertMinBeforeOverhaulParameter.C1A_COMPATIBILITY, AlertMinBeforeOverhaulParameter::createInstance);
        register(MilageMinBeforeOverhaulParameter.ID, MilageMinBeforeOverhaulParameter.MINAPI, MilageMinBeforeOverhaulParameter.C1A_COMPATIBILITY, MilageMinBeforeOverhaulParameter::createInstance);
        register(OilLevelParameter.ID, OilLevelParameter.MINAPI, OilLevelParameter.C1A_COMPATIBILITY, OilLevelParameter::createInstance);
        register(SCR_DistanceAutonomyDisplayParameter.ID, SCR_DistanceAutonomyDisplayParameter.MINAPI, SCR_DistanceAutonomyDisplayParameter.C1A_COMPATIBILITY, SCR_DistanceAutonomyDisplayParameter::createInstance);
        register(SCR_WarningDISDisplayParameter.ID, SCR_WarningDISDisplayParameter.MINAPI, SCR_WarningDISDisplayParameter.C1A_COMPATIBILITY, SCR_WarningDISDisplayParameter::createInstance);
        // From here the class names carry a _C1A suffix, but they pass through the same register
        // path with no special handling. Their compatibility comes only from their own constant,
        // and parameterC1aCompatibilityForId reads nothing but that stored flag.
        register(AirbagCrashOrder_C1AParameter.ID, AirbagCrashOrder_C1AParameter.MINAPI, AirbagCrashOrder_C1AParameter.C1A_COMPATIBILITY, AirbagCrashOrder_C1AParameter::createInstance);
        register(FrontLeftWheelStatus_C1AParameter.ID, FrontLeftWheelStatus_C1AParameter.MINAPI, FrontLeftWheelStatus_C1AParameter.C1A_COMPATIBILITY, FrontLeftWheelStatus_C1AParameter::createInstance);
        register(FrontRightWheelStatus_C1AParameter.ID, FrontRightWheelStatus_C1AParameter.MINAPI, FrontRightWheelStatus_C1AParameter.C1A_COMPATIBILITY, FrontRightWheelStatus_C1AParameter::createInstance);
        register(RearLeftWheelStatus_C1AParameter.ID, RearLeftWheelStatus_C1AParameter.MINAPI, RearLeftWheelStatus_C1AParameter.C1A_COMPATIBILITY, RearLeftWheelStatus_C1AParameter::createInstance);
        register(RearRightWheelStatus_C1AParameter.ID, RearRightWheelStatus_C1AParameter.MINAPI, RearRightWheelStatus_C1AParameter.C1A_COMPATIBILITY, RearRightWheelStatus_C1AParameter::createInstance);
        register(DriveModeRequest_C1AParameter.ID, DriveModeRequest_C1AParameter.MINAPI, DriveModeRequest_C1AParameter.C1A_COMPATIBILITY, DriveModeRequest_C1AParameter::createInstance);
        register(DriverDoorStatus_C1AParameter.ID, DriverDoorStatus_C1AParameter.MINAPI, DriverDoorStatus_C1AParameter.C1A_COMPATIBILITY, DriverDoorStatus_C1AParameter::createInstance);
        register(PassengerDoorStatus_C1AParameter.ID, PassengerDoorStatus_C1AParameter.MINAPI, PassengerDoorStatus_C1AParameter.C1A_COMPATIBILITY, PassengerDoorStatus_C1AParameter::createInstance);
        register(RearLeftDoorStatus_C1AParameter.ID, RearLeftDoorStatus_C1AParameter.MINAPI, RearLeftDoorStatus_C1AParameter.C1A_COMPATIBILITY, RearLeftDoorStatus_C1AParameter::createInstance);
        register(RearRightDoorStatus_C1AParameter.ID, RearRightDoorStatus_C1AParameter.MINAPI, RearRightDoorStatus_C1AParameter.C1A_COMPATIBILITY, RearRightDoorStatus_C1AParameter::createInstance);
        register(FrontWiperStatus_C1AParameter.ID, FrontWiperStatus_C1AParameter.MINAPI, FrontWiperStatus_C1AParameter.C1A_COMPATIBILITY, FrontWiperStatus_C1AParameter::createInstance);
        register(Torque_C1AParameter.ID, Torque_C1AParameter.MINAPI, Torque_C1AParameter.C1A_COMPATIBILITY, Torque_C1AParameter::createInstance);
        register(FuelLowWarning_C1AParameter.ID, FuelLowWarning_C1AParameter.MINAPI, FuelLowWarning_C1AParameter.C1A_COMPATIBILITY, FuelLowWarning_C1AParameter::createInstance);
        register(DayNightStatusForBacklights_C1AParameter.ID, DayNightStatusForBacklights_C1AParameter.MINAPI, DayNightStatusForBacklights_C1AParameter.C1A_COMPATIBILITY, DayNightStatusForBacklights_C1AParameter::createInstance);
        register(LongitudinalAcceleration_C1AParameter.ID, LongitudinalAcceleration_C1AParameter.MINAPI, LongitudinalAcceleration_C1AParameter.C1A_COMPATIBILITY, LongitudinalAcceleration_C1AParameter::createInstance);
        register(YawRate_C1AParameter.ID, YawRate_C1AParameter.MINAPI, YawRate_C1AParameter.C1A_COMPATIBILITY, YawRate_C1AParameter::createInstance);
        register(ESPStatus_C1AParameter.ID, ESPStatus_C1AParameter.MINAPI, ESPStatus_C1AParameter.C1A_COMPATIBILITY, ESPStatus_C1AParameter::createInstance);
        register(GearLeverPosition_C1AParameter.ID, GearLeverPosition_C1AParameter.MINAPI, GearLeverPosition_C1AParameter.C1A_COMPATIBILITY, GearLeverPosition_C1AParameter::createInstance);
        // Several autonomy classes are registered across the table, each under its own ID
        // constant; the registry keeps them apart only as long as those constants differ.
        register(VehicleAutonomyZEVParameter.ID, VehicleAutonomyZEVParameter.MINAPI, VehicleAutonomyZEVParameter.C1A_COMPATIBILITY, VehicleAutonomyZEVParameter::createInstance);
        // The energy-flow entries are plain registrations like the rest; their factories receive
        // the raw long value unchanged, and any scaling happens inside each class's
        // createInstance.
        register(EngineMotorEnergyFlowParameter.ID, EngineMotorEnergyFlowParameter.MINAPI, EngineMotorEnergyFlowParameter.C1A_COMPATIBILITY, EngineMotorEnergyFlowParameter::createInstance);
        register(EngineWheelEnergyFlowParameter.ID, EngineWheelEnergyFlowParameter.MINAPI, EngineWheelEnergyFlowParameter.C1A_COMPATIBILITY, EngineWheelEnergyFlowParameter::createInstance);
        register(BatteryMotorEnergyFlowParameter.ID, BatteryMotorEnergyFlowParameter.MINAPI, BatteryMotorEnergyFlowParameter.C1A_COMPATIBILITY, BatteryMotorEnergyFlowParameter::createInstance);
        register(MotorWheelEnergyFlowParameter.ID, MotorWheelEnergyFlowParameter.MINAPI, MotorWheelEnergyFlowParameter.C1A_COMPATIBILITY, MotorWheelEnergyFlowParameter::createInstance);
        register(AuxEnergyFlowParameter.ID, AuxEnergyFlowParameter.MINAPI, AuxEnergyFlowParameter.C1A_COMPATIBILITY, AuxEnergyFlowParameter::createInstance);
        register(VehicleAutonomyZEVdisplayParameter.ID, VehicleAutonomyZEVdisplayParameter.MINAPI, VehicleAutonomyZEVdisplayParameter.C1A_COMPATIBILITY, VehicleAutonomyZEVdisplayParameter::createInstance);
        register(InstantConsumptionZEVdisplayParameter.ID, InstantConsumptionZEVdisplayParameter.MINAPI, InstantConsumptionZEVdisplayParameter.C1A_COMPATIBILITY, InstantConsumptionZEVdisplayParameter::createInstance);
        register(BatteryChargePercentageParameter.ID, BatteryChargePercentageParameter.MINAPI, BatteryChargePercentageParameter.C1A_COMPATIBILITY, BatteryChargePercentageParameter::createInstance);
        register(ElecMachineSpeed_EDRParameter.ID, ElecMachineSpeed_EDRParameter.MINAPI, ElecMachineSpeed_EDRParameter.C1A_COMPATIBILITY, ElecMachineSpeed_EDRParameter::createInstance);
        register(HVbatInstantCurrentDisplayParameter.ID, HVbatInstantCurrentDisplayParameter.MINAPI, HVbatInstantCurrentDisplayParameter.C1A_COMPATIBILITY, HVbatInstantCurrentDisplayParameter::createInstance);
        // A new parameter needs one more line like this. Without it, readings for that ID come
        // back as UnknownVehicleParameter, the ID is absent from allVehicleParameterIds, its
        // version lookup gives null and its compatibility gives false.
        register(AverageConsumptionZEV_LastTripParameter.ID, AverageConsumptionZEV_LastTripParameter.MINAPI, AverageConsumptionZEV_LastTripParameter.C1A_COMPATIBILITY, AverageConsumptionZEV_LastTripParameter::createInstance);
    }

    /**
     * Returns a read-only view over the factory map's key set, not a copy; it stays stable only
     * because the maps are not changed after initialization. Iteration follows HashMap order, not
     * registration order. A caller that tries to remove an element gets
     * UnsupportedOperationException.
     */
    public static Set<Integer> allVehicleParameterIds() {
        return Collections.unmodifiableSet(factories.keySet());
    }

    /**
     * @return the minimal API version of the parameter, or null for an unknown ID
     */
    public static Version parameterMinApiVersionForId(int parameterId) {
        // The int is autoboxed for the lookup. Null comes back both for an unregistered ID and for
        // a registered class whose MINAPI constant is null, so null alone does not tell the two
        // apart.
        return minApiVersions.get(parameterId);
    }

    /**
     * @return whether the parameter is C1A compatible; false for an unknown ID
     */
    public static boolean parameterC1aCompatibilityForId(int parameterId) {
        // Boolean.TRUE.equals(null) is false, so an ID that was never registered reads as not
        // compatible instead of failing on unboxing. Example: an unknown ID makes get return null,
        // which gives false; an ID registered with true gives true; one registered with false
        // gives false.
        return Boolean.TRUE.equals(c1aCompatibilities.get(parameterId));
    }

    /**
     * Builds the parameter from its raw value; an ID without a parameter class gives an
     * {@link UnknownVehicleParameter}.
     *
     * @throws com.pelderio.roadcompanion.command.ParameterStatusException if the raw value is invalid
     */
    public static VehicleParameter createVehicleParameterInstance(int parameterId, long value, long timestamp) {
        // This single lookup decides the path; an ID present in the registry always goes to its
        // class's factory.
        Factory factory = factories.get(parameterId);
        if (factory == null) {
            // Passes the ID, value and timestamp on unchanged, so an unknown ID still produces a
            // parameter object instead of an exception or null.
            return new UnknownVehicleParameter(parameterId, value, timestamp);
        }
        // Nothing is caught here, so whatever the factory throws reaches the caller unchanged; the
        // value and timestamp are passed through without any range check of their own.
        return factory.createInstance(value, timestamp);
    }
}
