/*
 * Holds one session's vehicle and radio configuration and saves it to and loads it from key-value
 * storage through PlatformAbstraction. persist writes every field under its own fixed key: enums
 * as constant names, Version values as strings, flags as Boolean. restoreFromPersistedData reads
 * the same keys into a fresh instance and keeps a field's default whenever its key reads null. The
 * instance also filters vehicle parameter ids for the radio. It combines the per-id minimum API
 * version and C1A flag from VehicleParameters with this session's apiVersion and CAN
 * configuration. equals and hashCode compare every field except licenseConfiguration.
 */
package com.pelderio.roadcompanion.api.session.model;

import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleParameters;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Class containing all information related to current session:
 * <ul>
 * <li>VIN</li>
 * <li>API version</li>
 * <li>Vehicle parameters list version</li>
 * <li>Car specific information (fitted devices and other)</li>
 * <li>Radio specific information (software versions, country)</li>
 * </ul>
 */
public class SessionConfiguration implements Cloneable {

    /**
     * Fixed set of five CAN configurations that hasC1AArchitecture treats as C1A. Adding or
     * removing a constant here changes which parameters isCompatibleWithArchitecture accepts for
     * those vehicles.
     */
    private static final HashSet<VehicleCANConfiguration> c1aArchitectureConfigurations =
            new HashSet<VehicleCANConfiguration>(
                    Arrays.asList(new VehicleCANConfiguration[]{VehicleCANConfiguration.BJA,
                            VehicleCANConfiguration.HJB, VehicleCANConfiguration.HJE,
                            VehicleCANConfiguration.LJH, VehicleCANConfiguration.XFK}));

    /**
     * Defaults to an empty string, not null, so a fresh instance persists a non-null VIN value.
     */
    private String vin = "";

    /**
     * M0 is not in the C1A set, so a fresh instance passes the architecture check for every known
     * parameter.
     */
    private VehicleCANConfiguration vehicleCANConfiguration = VehicleCANConfiguration.M0;

    /**
     * API version of the current session.
     */
    private Version apiVersion = new Version(0, 0, 0, 0);

    /**
     * All Version fields start at 0.0.0.0. Restore replaces them only when a non-empty string was
     * stored, so this is also the value after restoring an empty or missing entry.
     */
    private Version vehicleParametersListVersion = new Version(0, 0, 0, 0);

    /**
     * Enum fields start at a fixed constant, and restore overwrites them only when their key holds
     * a stored name.
     */
    private AudioEquipmentLevel audioEquipmentLevel = AudioEquipmentLevel.CLASSIC;

    private Version vehicleMmSoftwareVersion = new Version(0, 0, 0, 0);

    private PropulsionType propulsionType = PropulsionType.COMBUSTION;

    private DriverPosition driverPosition = DriverPosition.LEFT;

    private GearBoxTypeConfig gearBoxTypeConfig = GearBoxTypeConfig.AUTOMATIC;

    private VehicleBrand vehicleBrand = VehicleBrand.RENAULT;

    /**
     * true if CD drive present
     */
    private boolean cdFitted;

    /**
     * true if DAB module present
     */
    private boolean dabFitted;

    /**
     * Like the other flags here, defaults to false, which restore keeps when the key for the flag
     * reads null.
     */
    private boolean spvrButtonSupported;

    private boolean avrcpControlSupported;

    private boolean journeyRecordingSupported;

    private boolean mapProfileSupported;

    private RadioCountry radioCountry = RadioCountry.EUROPE;

    /**
     * The radio version strings default to null, unlike vin. equals and hashCode handle null for
     * them explicitly.
     */
    private String radioCanSwVersion = null;

    private String radioMmSwVersion = null;

    private String radioHwVersion = null;

    /**
     * Persisted and restored like the other enums, but left out of equals and hashCode. Two
     * configurations that differ only here compare equal.
     */
    private LicenseConfiguration licenseConfiguration = LicenseConfiguration.RADIO_FIRST_GENERATION;

    /**
     * Rebuilds a configuration from the values written by persist. Returns null when nothing is
     * stored under the VIN key, so that key decides whether any restore happens at all.
     */
    public static SessionConfiguration restoreFromPersistedData() {
        // Only the VIN key is checked here. Every other key may be absent and falls back to the
        // field default.
        if (PlatformAbstraction
                .readObjectFromPersistence("SESSION_CONFIGURATION_VIN_INTERNAL_KEY") == null) {
            return null;
        }

        // Starts from a fresh instance so each absent key leaves the field initializer's value in
        // place.
        SessionConfiguration sessionConfiguration = new SessionConfiguration();

        // The VIN key is read again here even though the guard already read it. Both reads must
        // agree for the null guard to mean anything.
        Object vinObject = PlatformAbstraction
                .readObjectFromPersistence("SESSION_CONFIGURATION_VIN_INTERNAL_KEY");
        Object radioCanSwVersionObject = PlatformAbstraction
                .readObjectFromPersistence("SESSION_CONFIGURATION_RADIO_CAN_SW_VERSION_INTERNAL_KEY");
        Object radioMmSwVersionObject = PlatformAbstraction
                .readObjectFromPersistence("SESSION_CONFIGURATION_RADIO_MM_SW_VERSION_INTERNAL_KEY");
        Object radioHwVersionObject = PlatformAbstraction
                .readObjectFromPersistence("SESSION_CONFIGURATION_RADIO_HW_VERSION_INTERNAL_KEY");

        // Stored values are cast straight to String. A value of another type under one of these
        // keys throws ClassCastException and aborts the whole restore.
        if (vinObject != null) {
            sessionConfiguration.setVin((String) vinObject);
        }
        if (radioCanSwVersionObject != null) {
            sessionConfiguration.setRadioCanSwVersion((String) radioCanSwVersionObject);
        }
        if (radioMmSwVersionObject != null) {
            sessionConfiguration.setRadioMmSwVersion((String) radioMmSwVersionObject);
        }
        if (radioHwVersionObject != null) {
            sessionConfiguration.setRadioHwVersion((String) radioHwVersionObject);
        }

        // Enums are stored by name(), so each value is read back as a String and mapped with
        // valueOf.
        Object vehicleCANConfigurationObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_VEHICLE_CAN_CONFIGURATION_INTERNAL_KEY");
        Object audioEquipmentLevelObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_AUDIO_EQUIPMENT_LEVEL_INTERNAL_KEY");
        Object propulsionTypeObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_PROPULSION_TYPE_INTERNAL_KEY");
        Object driverPositionObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_DRIVER_POSITION_INTERNAL_KEY");
        Object gearBoxTypeConfigObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_GEAR_BOX_TYPE_INTERNAL_KEY");
        Object vehicleBrandObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_VEHICLE_BRAND_INTERNAL_KEY");
        Object radioCountryObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_RADIO_COUNTRY_INTERNAL_KEY");
        Object licenseConfigurationObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_LICENSE_CONFIGURATION_INTERNAL_KEY");

        // valueOf throws IllegalArgumentException for a name that is no longer a constant.
        // Renaming or removing an enum constant therefore breaks restoring data saved with the old
        // name.
        if (vehicleCANConfigurationObject != null) {
            sessionConfiguration
                    .setVehicleCANConfiguration(VehicleCANConfiguration.valueOf((String) vehicleCANConfigurationObject));
        }
        if (audioEquipmentLevelObject != null) {
            sessionConfiguration.setAudioEquipmentLevel(AudioEquipmentLevel.valueOf((String) audioEquipmentLevelObject));
        }
        if (propulsionTypeObject != null) {
            sessionConfiguration.setPropulsionType(PropulsionType.valueOf((String) propulsionTypeObject));
        }
        if (driverPositionObject != null) {
            sessionConfiguration.setDriverPosition(DriverPosition.valueOf((String) driverPositionObject));
        }
        if (gearBoxTypeConfigObject != null) {
            sessionConfiguration.setGearBoxTypeConfig(GearBoxTypeConfig.valueOf((String) gearBoxTypeConfigObject));
        }
        if (vehicleBrandObject != null) {
            sessionConfiguration.setVehicleBrand(VehicleBrand.valueOf((String) vehicleBrandObject));
        }
        if (radioCountryObject != null) {
            sessionConfiguration.setRadioCountry(RadioCountry.valueOf((String) radioCountryObject));
        }
        if (licenseConfigurationObject != null) {
            sessionConfiguration.setLicenseConfiguration(LicenseConfiguration.valueOf((String) licenseConfigurationObject));
        }

        // Versions were written with toString() and are parsed back through the Version(String)
        // constructor.
        Object apiVersionObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_API_VERSION_INTERNAL_KEY");
        if (SessionConfiguration.isNonEmptyString(apiVersionObject)) {

            sessionConfiguration.setApiVersion(new Version((String) apiVersionObject));
        }

        Object vehicleMmSoftwareVersionObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_VEHICLE_MM_SOFTWARE_VERSION_INTERNAL_KEY");
        if (SessionConfiguration.isNonEmptyString(vehicleMmSoftwareVersionObject)) {
            sessionConfiguration.setVehicleMmSoftwareVersion(new Version((String) vehicleMmSoftwareVersionObject));
        }

        Object vehicleParametersListVersionObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_VEHICLE_PARAMETERS_LIST_VERSION_INTERNAL_KEY");
        if (SessionConfiguration.isNonEmptyString(vehicleParametersListVersionObject)) {
            sessionConfiguration
                    .setVehicleParametersListVersion(new Version((String) vehicleParametersListVersionObject));
        }

        // Flags were written as boolean values, so they are read back as Boolean objects and
        // unboxed by the setters.
        Object cdFittedObject = PlatformAbstraction
                .readObjectFromPersistence("SESSION_CONFIGURATION_CD_FITTED_INTERNAL_KEY");
        Object dabFittedObject = PlatformAbstraction
                .readObjectFromPersistence("SESSION_CONFIGURATION_DAB_FITTED_INTERNAL_KEY");
        Object spvrButtonSupportedObject = PlatformAbstraction
                .readObjectFromPersistence("SESSION_CONFIGURATION_SPVR_BUTTON_SUPPORTED_INTERNAL_KEY");
        Object avrcpControlSuportedObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_AVRCP_CONTROL_SUPPORTED_INTERNAL_KEY");
        Object journeyRecordingSupportedObject = PlatformAbstraction.readObjectFromPersistence(
                "SESSION_CONFIGURATION_JOURNEY_RECORDING_SUPPORTED_INTERNAL_KEY");
        Object mapProfileSupportedObject = PlatformAbstraction
                .readObjectFromPersistence("SESSION_CONFIGURATION_MAP_PROFILE_SUPPORTED_INTERNAL_KEY");
        // A null entry leaves the flag at false. A stored non-Boolean value throws
        // ClassCastException here.
        if (cdFittedObject != null) {
            sessionConfiguration.setCdFitted((Boolean) cdFittedObject);
        }
        if (dabFittedObject != null) {
            sessionConfiguration.setDabFitted((Boolean) dabFittedObject);
        }
        if (spvrButtonSupportedObject != null) {
            sessionConfiguration.setSpvrButtonSupported((Boolean) spvrButtonSupportedObject);
        }
        if (avrcpControlSuportedObject != null) {
            sessionConfiguration.setAvrcpControlSupported((Boolean) avrcpControlSuportedObject);
        }
        if (journeyRecordingSupportedObject != null) {
            sessionConfiguration.setJourneyRecordingSupported((Boolean) journeyRecordingSupportedObject);
        }
        if (mapProfileSupportedObject != null) {
            sessionConfiguration.setMapProfileSupported((Boolean) mapProfileSupportedObject);
        }

        return sessionConfiguration;
    }

    /**
     * Returns a shallow copy of this object.
     *
     * @return a clone of this instance.
     */
    @Override
    public Object clone() {
        // Object.clone copies each field by reference, so the clone and the original refer to the
        // same Version instances.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable, so it is turned into an
            // unchecked error rather than declared.
            throw new InternalError(e.toString());
        }
    }

    /**
     * Compares field by field and returns false at the first mismatch. Enums use identity, and
     * strings and Version use equals with a null check.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Accepts subclasses as well, because instanceof rather than a class comparison is used.
        if (!(obj instanceof SessionConfiguration)) {
            return false;
        }
        SessionConfiguration other = (SessionConfiguration) obj;
        // Nullable object fields are equal when both sides are null or when equals holds. This
        // pattern repeats for each String and Version field below.
        if (apiVersion == null) {
            if (other.apiVersion != null) {
                return false;
            }
        } else if (!apiVersion.equals(other.apiVersion)) {
            return false;
        }
        // Enum constants are singletons, so != compares them correctly and also handles null on
        // either side.
        if (audioEquipmentLevel != other.audioEquipmentLevel) {
            return false;
        }
        if (cdFitted != other.cdFitted) {
            return false;
        }
        if (dabFitted != other.dabFitted) {
            return false;
        }
        if (spvrButtonSupported != other.spvrButtonSupported) {
            return false;
        }
        if (avrcpControlSupported != other.avrcpControlSupported) {
            return false;
        }
        if (journeyRecordingSupported != other.journeyRecordingSupported) {
            return false;
        }
        if (mapProfileSupported != other.mapProfileSupported) {
            return false;
        }
        if (gearBoxTypeConfig != other.gearBoxTypeConfig) {
            return false;
        }
        if (driverPosition != other.driverPosition) {
            return false;
        }
        if (propulsionType != other.propulsionType) {
            return false;
        }
        if (radioCanSwVersion == null) {
            if (other.radioCanSwVersion != null) {
                return false;
            }
        } else if (!radioCanSwVersion.equals(other.radioCanSwVersion)) {
            return false;
        }
        if (radioCountry != other.radioCountry) {
            return false;
        }
        if (radioHwVersion == null) {
            if (other.radioHwVersion != null) {
                return false;
            }
        } else if (!radioHwVersion.equals(other.radioHwVersion)) {
            return false;
        }
        if (radioMmSwVersion == null) {
            if (other.radioMmSwVersion != null) {
                return false;
            }
        } else if (!radioMmSwVersion.equals(other.radioMmSwVersion)) {
            return false;
        }
        if (vehicleBrand != other.vehicleBrand) {
            return false;
        }
        if (vehicleCANConfiguration != other.vehicleCANConfiguration) {
            return false;
        }
        if (vehicleMmSoftwareVersion == null) {
            if (other.vehicleMmSoftwareVersion != null) {
                return false;
            }
        } else if (!vehicleMmSoftwareVersion.equals(other.vehicleMmSoftwareVersion)) {
            return false;
        }
        if (vehicleParametersListVersion == null) {
            if (other.vehicleParametersListVersion != null) {
                return false;
            }
        } else if (!vehicleParametersListVersion.equals(other.vehicleParametersListVersion)) {
            return false;
        }
        if (vin == null) {
            if (other.vin != null) {
                return false;
            }
        } else if (!vin.equals(other.vin)) {
            return false;
        }
        // licenseConfiguration was never compared, matching its absence from hashCode.
        return true;
    }

    public Version getApiVersion() {
        return apiVersion;
    }

    public AudioEquipmentLevel getAudioEquipmentLevel() {
        return audioEquipmentLevel;
    }

    public DriverPosition getDriverPosition() {
        return driverPosition;
    }

    public GearBoxTypeConfig getGearBoxTypeConfig() {
        return gearBoxTypeConfig;
    }

    public LicenseConfiguration getLicenseConfiguration() {
        return licenseConfiguration;
    }

    public PropulsionType getPropulsionType() {
        return propulsionType;
    }

    public String getRadioCanSwVersion() {
        return radioCanSwVersion;
    }

    public RadioCountry getRadioCountry() {
        return radioCountry;
    }

    public String getRadioHwVersion() {
        return radioHwVersion;
    }

    public String getRadioMmSwVersion() {
        return radioMmSwVersion;
    }

    public VehicleBrand getVehicleBrand() {
        return vehicleBrand;
    }

    public VehicleCANConfiguration getVehicleCANConfiguration() {
        return vehicleCANConfiguration;
    }

    public Version getVehicleMmSoftwareVersion() {
        return vehicleMmSoftwareVersion;
    }

    public Version getVehicleParametersListVersion() {
        return vehicleParametersListVersion;
    }

    public String getVin() {
        return vin;
    }

    /**
     * True only when the current CAN configuration is one of the five in
     * c1aArchitectureConfigurations. A null configuration returns false, because HashSet.contains
     * accepts null.
     */
    public boolean hasC1AArchitecture() {
        return c1aArchitectureConfigurations.contains(vehicleCANConfiguration);
    }

    /**
     * Mixes the same fields that equals compares, in a fixed order with multiplier 31. Objects
     * that are equal therefore produce equal hash codes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null object fields contribute 0, so a null field and a field whose hashCode is 0 hash
        // the same but still differ in equals.
        result = prime * result + (apiVersion == null ? 0 : apiVersion.hashCode());
        result = prime * result + (audioEquipmentLevel == null ? 0 : audioEquipmentLevel.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (cdFitted ? 1231 : 1237);
        result = prime * result + (dabFitted ? 1231 : 1237);
        result = prime * result + (spvrButtonSupported ? 1231 : 1237);
        result = prime * result + (avrcpControlSupported ? 1231 : 1237);
        result = prime * result + (journeyRecordingSupported ? 1231 : 1237);
        result = prime * result + (mapProfileSupported ? 1231 : 1237);
        result = prime * result + (gearBoxTypeConfig == null ? 0 : gearBoxTypeConfig.hashCode());
        result = prime * result + (driverPosition == null ? 0 : driverPosition.hashCode());
        result = prime * result + (propulsionType == null ? 0 : propulsionType.hashCode());
        result = prime * result + (radioCanSwVersion == null ? 0 : radioCanSwVersion.hashCode());
        result = prime * result + (radioCountry == null ? 0 : radioCountry.hashCode());
        result = prime * result + (radioHwVersion == null ? 0 : radioHwVersion.hashCode());
        result = prime * result + (radioMmSwVersion == null ? 0 : radioMmSwVersion.hashCode());
        result = prime * result + (vehicleBrand == null ? 0 : vehicleBrand.hashCode());
        result = prime * result + (vehicleCANConfiguration == null ? 0 : vehicleCANConfiguration.hashCode());
        result = prime * result + (vehicleMmSoftwareVersion == null ? 0 : vehicleMmSoftwareVersion.hashCode());
        result = prime * result + (vehicleParametersListVersion == null ? 0 : vehicleParametersListVersion.hashCode());
        result = prime * result + (vin == null ? 0 : vin.hashCode());
        return result;
    }

    public boolean isAvrcpControlSupported() {
        return avrcpControlSupported;
    }

    public boolean isCdFitted() {
        return cdFitted;
    }

    public boolean isDabFitted() {
        return dabFitted;
    }

    public boolean isJourneyRecordingSupported() {
        return journeyRecordingSupported;
    }

    public boolean isMapProfileSupported() {
        return mapProfileSupported;
    }

    /*
     * Computes a sub-set of parameters which are compatible with radio (fits requirements related to minimum API version,
     * C1A architecture).
     *
     * @param parameterIdsList partial or full list of parameter ids
     *
     * @return all parameters from the 'parameterIdsList' set which are supported by the current configuration
     */
    public Set<Integer> isParameterSupportedByRadio(Set<Integer> parameterIdsList) {

        // Always returns a new set and never changes the argument. Null or empty input yields an
        // empty set.
        Set<Integer> result = new HashSet<Integer>();

        if (parameterIdsList == null) {
            return result;
        }

        // Each id is tested on its own. For {10, 20} where only 10 passes both checks, the result
        // is {10}.
        for (Integer parameterId : parameterIdsList) {
            if (isParameterSupportedByRadio(parameterId)) {
                result.add(parameterId);
            }
        }

        return result;
    }

    public boolean isParameterSupportedByRadio(int parameterId) {

        // Ids unknown to VehicleParameters are rejected before any version or architecture lookup.
        if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
            return false;
        }

        // Both conditions must hold. For example, a parameter meeting the API version minimum is
        // still refused on a C1A vehicle if it is not flagged C1A-compatible.
        return (isCompatibleWithApiVersion(parameterId) && isCompatibleWithArchitecture(parameterId));
    }

    public boolean isSpvrButtonSupported() {
        return spvrButtonSupported;
    }

    /**
     * Writes every field under the key that restoreFromPersistedData reads. The enum fields must
     * be non-null here, because name() is called on each of them.
     */
    public void persist() {
        // The VIN is written first, and restore uses its key to decide whether anything was saved.
        PlatformAbstraction.writeObjectToPersistence("SESSION_CONFIGURATION_VIN_INTERNAL_KEY", getVin());
        PlatformAbstraction.writeObjectToPersistence("SESSION_CONFIGURATION_RADIO_CAN_SW_VERSION_INTERNAL_KEY",
                getRadioCanSwVersion());
        PlatformAbstraction.writeObjectToPersistence("SESSION_CONFIGURATION_RADIO_MM_SW_VERSION_INTERNAL_KEY",
                getRadioMmSwVersion());
        PlatformAbstraction.writeObjectToPersistence("SESSION_CONFIGURATION_RADIO_HW_VERSION_INTERNAL_KEY",
                getRadioHwVersion());
        // Enums are saved as constant names rather than ordinals, so reordering constants does not
        // affect stored data, but renaming them does.
        PlatformAbstraction.writeObjectToPersistence(
                "SESSION_CONFIGURATION_VEHICLE_CAN_CONFIGURATION_INTERNAL_KEY",
                getVehicleCANConfiguration().name());
        PlatformAbstraction.writeObjectToPersistence(
                "SESSION_CONFIGURATION_PROPULSION_TYPE_INTERNAL_KEY", getPropulsionType().name());
        PlatformAbstraction.writeObjectToPersistence(
                "SESSION_CONFIGURATION_AUDIO_EQUIPMENT_LEVEL_INTERNAL_KEY", getAudioEquipmentLevel()
                .name());
        PlatformAbstraction.writeObjectToPersistence(
                "SESSION_CONFIGURATION_DRIVER_POSITION_INTERNAL_KEY", getDriverPosition().name());
        PlatformAbstraction.writeObjectToPersistence(
                "SESSION_CONFIGURATION_GEAR_BOX_TYPE_INTERNAL_KEY", getGearBoxTypeConfig()
                .name());
        PlatformAbstraction.writeObjectToPersistence(
                "SESSION_CONFIGURATION_VEHICLE_BRAND_INTERNAL_KEY", getVehicleBrand().name());
        PlatformAbstraction.writeObjectToPersistence(
                "SESSION_CONFIGURATION_RADIO_COUNTRY_INTERNAL_KEY", getRadioCountry().name());
        PlatformAbstraction.writeObjectToPersistence("SESSION_CONFIGURATION_LICENSE_CONFIGURATION_INTERNAL_KEY",
                getLicenseConfiguration().name());

        if (getApiVersion() != null) {
            PlatformAbstraction.writeObjectToPersistence("SESSION_CONFIGURATION_API_VERSION_INTERNAL_KEY",
                    getApiVersion().toString());
        } else {
            PlatformAbstraction.writeObjectToPersistence("SESSION_CONFIGURATION_API_VERSION_INTERNAL_KEY",
                    null);
        }

        if (getVehicleParametersListVersion() != null) {
            PlatformAbstraction.writeObjectToPersistence(
                    "SESSION_CONFIGURATION_VEHICLE_PARAMETERS_LIST_VERSION_INTERNAL_KEY",
                    getVehicleParametersListVersion().toString());
        } else {
            PlatformAbstraction.writeObjectToPersistence(
                    "SESSION_CONFIGURATION_VEHICLE_PARAMETERS_LIST_VERSION_INTERNAL_KEY", null);
        }

        if (getVehicleMmSoftwareVersion() != null) {
            PlatformAbstraction.writeObjectToPersistence(
                    "SESSION_CONFIGURATION_VEHICLE_MM_SOFTWARE_VERSION_INTERNAL_KEY",
                    getVehicleMmSoftwareVersion().toString());
        } else {
            PlatformAbstraction.writeObjectToPersistence(
                    "SESSION_CONFIGURATION_VEHICLE_MM_SOFTWARE_VERSION_INTERNAL_KEY", null);
        }

        // Flags are passed as boolean values and come back as Boolean objects in restore.
        PlatformAbstraction.writeObjectToPersistence("SESSION_CONFIGURATION_CD_FITTED_INTERNAL_KEY",
                isCdFitted());
        PlatformAbstraction.writeObjectToPersistence("SESSION_CONFIGURATION_DAB_FITTED_INTERNAL_KEY",
                isDabFitted());
        PlatformAbstraction.writeObjectToPersistence(
                "SESSION_CONFIGURATION_SPVR_BUTTON_SUPPORTED_INTERNAL_KEY", isSpvrButtonSupported());
        PlatformAbstraction.writeObjectToPersistence(
                "SESSION_CONFIGURATION_AVRCP_CONTROL_SUPPORTED_INTERNAL_KEY", isAvrcpControlSupported());
        PlatformAbstraction.writeObjectToPersistence(
                "SESSION_CONFIGURATION_JOURNEY_RECORDING_SUPPORTED_INTERNAL_KEY",
                isJourneyRecordingSupported());
        PlatformAbstraction.writeObjectToPersistence(
                "SESSION_CONFIGURATION_MAP_PROFILE_SUPPORTED_INTERNAL_KEY", isMapProfileSupported());
    }

    /**
     * Accepts null. persist then stores null for this key, and isCompatibleWithApiVersion compares
     * minimum versions against whatever value is held here.
     */
    public void setApiVersion(Version apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setAudioEquipmentLevel(AudioEquipmentLevel audioEquipmentLevel) {
        this.audioEquipmentLevel = audioEquipmentLevel;
    }

    public void setAvrcpControlSupported(boolean avrcpControlSupported) {
        this.avrcpControlSupported = avrcpControlSupported;
    }

    public void setCdFitted(boolean cdFitted) {
        this.cdFitted = cdFitted;
    }

    public void setDabFitted(boolean dabFitted) {
        this.dabFitted = dabFitted;
    }

    public void setDriverPosition(DriverPosition driverPosition) {
        this.driverPosition = driverPosition;
    }

    public void setGearBoxTypeConfig(GearBoxTypeConfig gearBoxTypeConfig) {
        this.gearBoxTypeConfig = gearBoxTypeConfig;
    }

    public void setJourneyRecordingSupported(boolean journeyRecordingSupported) {
        this.journeyRecordingSupported = journeyRecordingSupported;
    }

    public void setLicenseConfiguration(LicenseConfiguration licenseConfiguration) {
        this.licenseConfiguration = licenseConfiguration;
    }

    public void setMapProfileSupported(boolean mapProfileSupported) {
        this.mapProfileSupported = mapProfileSupported;
    }

    public void setPropulsionType(PropulsionType propulsionType) {
        this.propulsionType = propulsionType;
    }

    /**
     * Accepts null, which is the field default. equals and hashCode treat null as a distinct
     * value.
     */
    public void setRadioCanSwVersion(String radioCanSwVersion) {
        this.radioCanSwVersion = radioCanSwVersion;
    }

    public void setRadioCountry(RadioCountry radioCountry) {
        this.radioCountry = radioCountry;
    }

    public void setRadioHwVersion(String radioHwVersion) {
        this.radioHwVersion = radioHwVersion;
    }

    public void setRadioMmSwVersion(String radioMmSwVersion) {
        this.radioMmSwVersion = radioMmSwVersion;
    }

    public void setSpvrButtonSupported(boolean spvrButtonSupported) {
        this.spvrButtonSupported = spvrButtonSupported;
    }

    public void setVehicleBrand(VehicleBrand vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    /**
     * Changing this value changes hasC1AArchitecture, and through it which parameters
     * isParameterSupportedByRadio accepts.
     */
    public void setVehicleCANConfiguration(VehicleCANConfiguration vehicleCANConfiguration) {
        this.vehicleCANConfiguration = vehicleCANConfiguration;
    }

    public void setVehicleMmSoftwareVersion(Version vehicleMmSoftwareVersion) {
        this.vehicleMmSoftwareVersion = vehicleMmSoftwareVersion;
    }

    public void setVehicleParametersListVersion(Version vehicleParametersListVersion) {
        this.vehicleParametersListVersion = vehicleParametersListVersion;
    }

    /**
     * Null is accepted here. A null VIN is then what persist writes under the key that restore
     * checks first.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Lists the field values for logging. licenseConfiguration is labelled cnfRc and
     * gearBoxTypeConfig is labelled gearBoxType.
     */
    @Override
    public String toString() {
        return "SessionConfiguration [vin=" + vin + ", apiVersion=" + apiVersion + ", vehicleParametersListVersion="
                + vehicleParametersListVersion + ", cdFitted=" + cdFitted + ", dabFitted=" + dabFitted
                + ", spvrButtonSupported=" + spvrButtonSupported + ", avrcpControlSupported=" + avrcpControlSupported
                + ", journeyRecordingSupported=" + journeyRecordingSupported + ", mapProfileSupported="
                + mapProfileSupported + ", audioEquipmentLevel=" + audioEquipmentLevel + ", propulsionType="
                + propulsionType + ", driverPosition=" + driverPosition + ", gearBoxType=" + gearBoxTypeConfig
                + ", vehicleBrand=" + vehicleBrand + ", vehicleMmSoftwareVersion=" + vehicleMmSoftwareVersion
                + ", vehicleCANConfiguration=" + vehicleCANConfiguration + ", radioCountry=" + radioCountry
                + ", radioCanSwVersion=" + radioCanSwVersion + ", radioMmSwVersion=" + radioMmSwVersion
                + ", radioHwVersion=" + radioHwVersion + ", cnfRc=" + licenseConfiguration + "]";
    }

    /**
     * The instanceof test already fails for null, so the leading null check does not change the
     * result. Only a String of length 1 or more returns true.
     */
    private static boolean isNonEmptyString(Object obj) {
        return ((obj != null) && (obj instanceof String) && (!((String) obj).isEmpty()));
    }

    private boolean isCompatibleWithApiVersion(int parameterId) {

        // Repeats the known-id check so this method also holds on its own for ids outside
        // VehicleParameters.
        if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
            return false;
        }

        // Looked up only after the id check passed, so the lookup is only done for a known id.
        Version minApiVersion = VehicleParameters.parameterMinApiVersionForId(parameterId);

        return (minApiVersion.equals(apiVersion) || minApiVersion.isLessThan(apiVersion));
    }

    /**
     * C1A-compatible parameters pass on any vehicle. Other parameters pass only when the CAN
     * configuration is not in the C1A set. For example, with HJB a non-flagged parameter is
     * refused, and with M0 it is accepted.
     */
    private boolean isCompatibleWithArchitecture(int parameterId) {
        if (!VehicleParameters.allVehicleParameterIds().contains(parameterId)) {
            return false;
        }

        // The per-parameter flag is evaluated first, so hasC1AArchitecture is consulted only for
        // parameters not marked C1A-compatible.
        return VehicleParameters.parameterC1aCompatibilityForId(parameterId) || (!hasC1AArchitecture());
    }

    /**
     * The constant names of these enums are what persist stores and what valueOf must find again
     * on restore.
     */
    public enum AudioEquipmentLevel {
        CLASSIC, AUDITORIUM
    }

    public enum DriverPosition {
        LEFT, RIGHT
    }

    public enum GearBoxTypeConfig {
        AUTOMATIC, MANUAL
    }

    /**
     * Persisted and restored like the other enums, but not part of equality.
     */
    public enum LicenseConfiguration {
        RADIO_FIRST_GENERATION, RADIO_SECOND_GENERATION, DONGLE_SECOND_GENERATION
    }

    public enum PropulsionType {
        ELECTRICAL, COMBUSTION
    }

    public enum RadioCountry {
        EUROPE, ASIA, AFRICA, JAPAN, LATIN_AMERICA, NORTH_AMERICA, SOUTH_KOREA, AUSTRALIA
    }

    public enum VehicleBrand {
        RENAULT, DAIMLER, RSM, DACIA, RENAULT_TRUCKS, GM, NISSAN, OTHER
    }

    /**
     * Only BJA, HJB, HJE, LJH and XFK are treated as C1A. Any constant added here counts as
     * non-C1A unless it is also added to c1aArchitectureConfigurations.
     */
    public enum VehicleCANConfiguration {
        M0, X61, X62, X82, X07_CAN_V, X07_CAN_M, HFE, HZH, X98_CAN_V, X98_CAN_M, X87_CAN_V, X87_CAN_M, X52, X52_PH2, X67, X67_PH2, X92, X92_PH2, X79_PH2, HJD, X79, X98_RS_CAN_V, X98_RS_CAN_M, X07_RS_CAN_V, X07_RS_CAN_M, BJA, HJB, HJE, LJC, LJL, LJH, HHA, XJK, RBC, HBC, XFK, XJI, XJF, B10, BBG, X82_PH2
    }
}
