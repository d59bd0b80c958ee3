/*
 * Decides whether an app feature can be used right now and, if not, why, then reacts to that
 * answer. getFeatureLockReason first applies the shared connection rules: vehicle-data features
 * need an established session, and driving-data features need an x07 CAN configuration. It then
 * runs one feature-specific check, which reads the session configuration, vehicle parameters,
 * granted permissions, network, driving state or installed navigation apps. The resulting
 * LockReason carries a LockAction, and handleLockReason uses it either to request runtime
 * permissions or to open a warning dialog through the activity's navigator. Nothing is cached
 * between calls, so every answer reflects the state at the moment of the call.
 */
package com.pelderio.rngo.util;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.common.warning.NoInternetDialog;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.dialer.ContactUtils;
import com.pelderio.rngo.support.AppInfo;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.parkassist.ParkAssist;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitConsumptionParameter;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every method is static and reads its inputs from session, vehicle-data, permission and
 * preference helpers at call time.
 */
public final class FeatureLockChecker {

    /**
     * Each constant is bound to the LockAction that handleLockReason dispatches on. A new
     * WARNING_DIALOG constant therefore also needs a case in showLockWarning, or it only logs an
     * error. A new REQUEST_PERMISSION constant needs a case in requestPermission, or nothing
     * happens.
     */
    public enum LockReason {

        /* feature works only when session is established */
        NO_SESSION(LockAction.WARNING_DIALOG),

        /* feature works only with Internet connection */
        NO_INTERNET(LockAction.WARNING_DIALOG),

        /* feature works only with x07 car */
        NOT_CONNECTED_TO_X07(LockAction.WARNING_DIALOG),

        /* feature works only if there is RPM data from the car */
        NO_RPM_DATA(LockAction.WARNING_DIALOG),

        /* not enough data to show engine temperature gauge */
        NO_ENGINE_TEMP_DATA(LockAction.WARNING_DIALOG),

        /* not enough data to show oil level gauge */
        NO_OIL_LEVEL_DATA(LockAction.WARNING_DIALOG),

        /* feature works only if there is fuel consumption data from the car */
        NO_FUEL_DATA(LockAction.WARNING_DIALOG),

        /* fuel unit is not supported for fuel consumption display */
        WRONG_FUEL_UNIT(LockAction.WARNING_DIALOG),

        /* device doesn't have a phone function */
        NO_PHONE_FUNCTION_AVAILABLE(LockAction.WARNING_DIALOG),

        /* find my car is not available while a session is established */
        NO_FIND_MY_CAR_AVAILABLE(LockAction.WARNING_DIALOG),

        /* feature is not available while the car is moving */
        NOT_AVAILABLE_WHILE_DRIVING(LockAction.WARNING_DIALOG),

        /* the current car does not support the feature */
        UNSUPPORTED_VEHICLE(LockAction.WARNING_DIALOG),


        /*
         * Required permissions to make a feature available
         */
        /* contact access permission not granted */
        MISSING_PERMISSION_CONTACT(LockAction.REQUEST_PERMISSION),

        /* SMS permission not granted */
        MISSING_PERMISSION_SMS(LockAction.REQUEST_PERMISSION),

        /* calendar access permission not granted */
        MISSING_PERMISSION_CALENDAR(LockAction.REQUEST_PERMISSION),

        /* call log access permission not granted */
        MISSING_PERMISSION_CALL_LOG(LockAction.REQUEST_PERMISSION),

        /* phone call permission not granted */
        MISSING_PERMISSION_PHONE_CALL(LockAction.REQUEST_PERMISSION),

        /* read phone state permission not granted */
        MISSING_PERMISSION_READ_PHONE_STATE(LockAction.REQUEST_PERMISSION),

        /* read local storage permission not granted */
        MISSING_PERMISSION_EMBEDDED_PLAYER(LockAction.REQUEST_PERMISSION),

        /* access find my car not granted */
        MISSING_PERMISSION_FIND_MY_CAR(LockAction.REQUEST_PERMISSION),

        /* shortcut: contact access & phone call permission not granted */
        MISSING_PERMISSION_SHORTCUT_CONTACT_PHONE(LockAction.REQUEST_PERMISSION),

        /* shortcut: contact access permission not granted */
        MISSING_PERMISSION_SHORTCUT_CONTACT_ADDRESS(LockAction.REQUEST_PERMISSION),

        /*
         * Required installed apps to make a feature available
         */
        PROMOTED_APPS_NOT_INSTALLED(LockAction.WARNING_DIALOG),

        /* no navigation app is installed */
        MAP_PROVIDERS_NOT_AVAILABLE(LockAction.WARNING_DIALOG),

        /* Selected map provider (CoPilot) is not installed on the device */
        MAP_PROVIDER_COPILOT_NOT_INSTALLED(LockAction.WARNING_DIALOG),

        /*
         * Feature not available for electric vehicles
         */
        COMBUSTION_ONLY(LockAction.WARNING_DIALOG),


        /**
         * Feature is unlocked
         */
        NONE(LockAction.NONE);

        /**
         * Read only by handleLockReason, to choose between a permission request, a warning dialog
         * or no reaction.
         */
        private LockAction action;

        LockReason(@NonNull final LockAction action) {
            this.action = action;
        }

    }


    /**
     * Private, so callers never see it directly; it only steers handleLockReason.
     */
    private enum LockAction {


        /**
         * Used only by LockReason.NONE, for which handleLockReason does nothing.
         */
        NONE,

        // a dialog should be shown to explain the lock event
        WARNING_DIALOG,

        // the application should request permission from the system
        REQUEST_PERMISSION
    }


    /**
     * The numbers passed in skip 3, 10 and 23, and the constructor drops them. Anything using
     * ordinal() gets list positions rather than these numbers; for example,
     * RCLockableFeatureRpmGauge has ordinal 3, not 4.
     */
    public enum LockableFeature {
        /**
         * Unlocked by default
         */
        RCLockableFeatureNone(0),

        /**
         * Listed only in the session-required set and has no switch case, so it locks with
         * NO_SESSION and is otherwise unlocked.
         */
        RCLockableFeatureTunerControls(1),

        /**
         * Same as tuner controls: locked only by a missing session.
         */
        RCLockableFeatureExternalRadioSource(2),

        RCLockableFeatureRpmGauge(4),

        RCLockableFeatureFuelConsumptionGauge(5),

        RCLockableFeatureContacts(6),

        RCLockableFeaturePhoneCallLogs(7),

        RCLockableFeatureCalendar(8),

        /**
         * Has no switch case; it can only be locked by the x07 rule in isDrivingDataFeature, which
         * applies only when the radio is not second generation.
         */
        RCLockableFeatureCoPilot(9),

        /**
         * Locked only by a missing session, like the other session-required features without their
         * own case.
         */
        RCLockableFeatureTTS(11),

        RCLockableFeatureSMS(12),

        RCLockableFeaturePhone(13),

        RCLockableFeatureFindMyCar(14),

        RCLockableFeatureEGuide(15),

        RCLockableFeatureParkAssist(16),

        RCLockableFeatureDrivingStyle(17),

        RCLockableFeatureEngineTemp(18),

        RCLockableFeatureOilLevel(19),

        RCLockableFeatureEmbeddedPlayer(20),

        RCLockableFeatureShortcutContactPhone(21),

        RCLockableFeatureShortcutContactAddress(22),

        /**
         * Waze deep link
         */
        RCLockableFeatureWaze(24),

        /**
         * Locked when driving
         */
        LockedWhenDriving(25),

        /**
         * WarningLights locked when driving
         */
        RCLockableFeatureWarningLights(26),

        /**
         * Lock promoted apps when there is no available navigation provider
         */
        RCLockableFeatureNoNavigationProvider(27),

        /**
         * Locked for electric vehicles
         */
        RCLockableFeatureDrivingEco(28);

        // the numeric value is not kept
        LockableFeature(int value) {}
    }

    /**
     * The tag comes from LockReason's simple name, so showLockWarning's error entries carry that
     * name.
     */
    private static final String logTag = LockReason.class.getSimpleName();

    /**
     * Get the lock reason for a specific feature.
     * This methods returns NONE in case the corresponding feature should be unlocked (i.e. no user interaction is required).
     *
     * @param feature feature for which we want to know the lock reason
     * @return the reason why the feature is locked, or NONE feature is unlocked at the moment of the check
     */
    public static LockReason getFeatureLockReason(final LockableFeature feature) {
        // Check session and x07 connection for specific features
        LockReason lockReason = getConnectionLockReason(isVehicleDataFeature(feature), isDrivingDataFeature(feature));
        // Connection rules take precedence: a feature that needs a session or an x07 vehicle
        // returns that reason without running its own check below.
        if (!lockReason.equals(LockReason.NONE)) {
            return lockReason;
        }
        // lockReason is NONE on entry, and each case may overwrite it; features without a case
        // reach default and stay unlocked.
        switch (feature) {

            case RCLockableFeatureParkAssist:
                // The answer comes entirely from the park-assist model for the connected car; the
                // session was already required above.
                if (!ParkAssist.getInstance().getModel().isUnlockedForCurrentCar()) {
                    lockReason = LockReason.UNSUPPORTED_VEHICLE;
                }
                break;
            case RCLockableFeatureRpmGauge:
                // Electric vehicles get COMBUSTION_ONLY before any parameter is read; otherwise
                // the gauge locks when DeviceUtils reports its parameter as unknown.
                if (!isElectricVehicle()) {
                    if (DeviceUtils.isParameterUnknown(28)) {
                        lockReason = LockReason.NO_RPM_DATA;
                    }

                } else {
                    lockReason = LockReason.COMBUSTION_ONLY;
                }
                break;

            // Same pattern as the RPM gauge, but with its own parameter and reason, and with no
            // x07 requirement.
            case RCLockableFeatureEngineTemp:
                if (!isElectricVehicle()) {
                    if (DeviceUtils.isParameterUnknown(27)) {
                        lockReason = LockReason.NO_ENGINE_TEMP_DATA;
                    }
                } else {
                    lockReason = LockReason.COMBUSTION_ONLY;
                }
                break;

            // Three outcomes are checked in order: an electric vehicle, then a vehicle API that
            // isVehicleApiSupported rejects, then an unknown parameter.
            case RCLockableFeatureOilLevel:
                if (!isElectricVehicle()) {
                    if (isVehicleApiSupported()) {
                        if (DeviceUtils.isParameterUnknown(124)) {
                            lockReason = LockReason.NO_OIL_LEVEL_DATA;
                        }
                    } else {
                        lockReason = LockReason.UNSUPPORTED_VEHICLE;
                    }
                } else {
                    lockReason = LockReason.COMBUSTION_ONLY;
                }
                break;

            case RCLockableFeatureFuelConsumptionGauge:
                if (!isElectricVehicle()) {
                    // If any one of the four parameters is unknown, the result is NO_FUEL_DATA;
                    // the consumption unit is checked only once all four are known.
                    if (DeviceUtils.isParameterUnknown(81)
                            || DeviceUtils.isParameterUnknown(77)
                            || DeviceUtils.isParameterUnknown(55)
                            || DeviceUtils.isParameterUnknown(85)) {
                        lockReason = LockReason.NO_FUEL_DATA;
                    } else {
                        TripUnitConsumptionParameter tripUnitConsumptionParameter = (TripUnitConsumptionParameter) VehicleDataFacade
                                .getVehicleDataModel().currentParameterValue(81);

                        // The empty branch leaves lockReason at NONE for the three accepted units;
                        // a null parameter or any other unit locks with WRONG_FUEL_UNIT.
                        if (tripUnitConsumptionParameter != null
                                && (tripUnitConsumptionParameter.getTripUnitConsumptionValue() == TripUnitConsumptionParameter.TripUnitConsumption.LITER_PER_100KM
                                || tripUnitConsumptionParameter.getTripUnitConsumptionValue() == TripUnitConsumptionParameter.TripUnitConsumption.KM_PER_LITER
                                || tripUnitConsumptionParameter.getTripUnitConsumptionValue() == TripUnitConsumptionParameter.TripUnitConsumption.MILES_PER_UK_GALLON)) {

                        } else {
                            lockReason = LockReason.WRONG_FUEL_UNIT;
                        }
                    }
                } else {
                    lockReason = LockReason.COMBUSTION_ONLY;
                }
                break;

            // Driving style reuses NO_FUEL_DATA when any of its three parameters is unknown, so it
            // shows the same fuel warning dialog.
            case RCLockableFeatureDrivingStyle:
                if (!isElectricVehicle()) {
                    if (DeviceUtils.isParameterUnknown(5)
                            || DeviceUtils.isParameterUnknown(60)
                            || DeviceUtils.isParameterUnknown(85)) {
                        lockReason = LockReason.NO_FUEL_DATA;
                    }
                } else {
                    lockReason = LockReason.COMBUSTION_ONLY;
                }
                break;

            // Only the electric check applies here, and this feature is in neither connection set.
            // With no session configuration, isElectricVehicle returns false, so the feature stays
            // unlocked.
            case RCLockableFeatureDrivingEco:
                if (isElectricVehicle()) {
                    lockReason = LockReason.COMBUSTION_ONLY;
                }
                break;

            case RCLockableFeatureNoNavigationProvider:
                AppInfo selectedNavigationApp = NavigationAppManager.getSelectedNavigationApp(RoadCompanionApplication.getContext());
                List<AppInfo> installedNavigationApps = NavigationAppManager.getInstalledNavigationApps(RoadCompanionApplication.getContext());

                // Having no installed navigation app takes precedence; the selected app is only
                // examined when at least one is installed.
                if (installedNavigationApps.isEmpty()) {
                    lockReason = LockReason.MAP_PROVIDERS_NOT_AVAILABLE;

                } else if (selectedNavigationApp.getPackageName().equals("com.alk.copilot.mapviewer")) {
                    // Selection and installation are checked separately: if this hard-coded
                    // package is selected but not installed, the reason is one that
                    // showLockWarning maps to an install prompt for the same package.
                    if (!NavigationAppManager.isPackageInstalled("com.alk.copilot.mapviewer", RoadCompanionApplication.getContext().getPackageManager())) {
                        lockReason = LockReason.MAP_PROVIDER_COPILOT_NOT_INSTALLED;
                    }
                }
                break;

            case RCLockableFeatureFindMyCar:
                if (!PermissionHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    lockReason = LockReason.MISSING_PERMISSION_FIND_MY_CAR;
                }

                // This check runs after the permission check and overwrites it, so while a session
                // is established NO_FIND_MY_CAR_AVAILABLE is returned even when location
                // permission is also missing.
                if (SessionFacade.getSessionModel().isSessionInitialized()) {
                    lockReason = LockReason.NO_FIND_MY_CAR_AVAILABLE;
                }
                break;

            // Needs only network access; no session or driving check applies.
            case RCLockableFeatureWaze:
                if (!DeviceUtils.isNetworkAvailable()) {
                    lockReason = LockReason.NO_INTERNET;
                }
                break;

            // Has no body and falls through, so it shares the moving-vehicle rule with the warning
            // lights.
            case LockedWhenDriving:

            case RCLockableFeatureWarningLights:
                if (DrivingStateMonitor.isVehicleMoving()) {
                    lockReason = LockReason.NOT_AVAILABLE_WHILE_DRIVING;
                }
                break;

            case RCLockableFeatureContacts:
                if (!PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS)) {
                    lockReason = LockReason.MISSING_PERMISSION_CONTACT;
                }
                break;

            case RCLockableFeaturePhone:
                // Permission is checked before the hardware, so without CALL_PHONE the user is
                // asked for it even on a device that cannot place calls.
                if (!PermissionHelper.hasPermission(Manifest.permission.CALL_PHONE)) {
                    lockReason = LockReason.MISSING_PERMISSION_PHONE_CALL;

                } else if (!ContactUtils.isPhoneCapable()) {
                    lockReason = LockReason.NO_PHONE_FUNCTION_AVAILABLE;
                }
                break;

            case RCLockableFeaturePhoneCallLogs:
                // READ_CALL_LOG is reported first, and CALL_PHONE is checked only once that is
                // granted; requestPermission asks for both on MISSING_PERMISSION_CALL_LOG.
                if (!PermissionHelper.hasPermission(Manifest.permission.READ_CALL_LOG)) {
                    lockReason = LockReason.MISSING_PERMISSION_CALL_LOG;
                }
                else if (!PermissionHelper.hasPermission(Manifest.permission.CALL_PHONE)) {
                    lockReason = LockReason.MISSING_PERMISSION_PHONE_CALL;
                }
                break;

            case RCLockableFeatureEGuide:
                // Moving takes precedence over a missing network, so a moving car with no network
                // gets NOT_AVAILABLE_WHILE_DRIVING.
                if (DrivingStateMonitor.isVehicleMoving()) {
                    lockReason = LockReason.NOT_AVAILABLE_WHILE_DRIVING;
                } else if (!DeviceUtils.isNetworkAvailable()) {
                    lockReason = LockReason.NO_INTERNET;
                }
                break;

            case RCLockableFeatureCalendar:
                if (!PermissionHelper.hasPermission(Manifest.permission.READ_CALENDAR)) {
                    lockReason = LockReason.MISSING_PERMISSION_CALENDAR;
                }
                break;

            case RCLockableFeatureEmbeddedPlayer:
                if (!PermissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    lockReason = LockReason.MISSING_PERMISSION_EMBEDDED_PLAYER;
                }
                break;

            case RCLockableFeatureSMS:
                // Both permissions must be granted, and one missing is enough to lock;
                // requestPermission then asks for both together.
                if (!PermissionHelper.hasAllPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS)) {
                    lockReason = LockReason.MISSING_PERMISSION_SMS;
                }
                break;

            case RCLockableFeatureShortcutContactAddress:
                if (!PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS)) {
                    lockReason = LockReason.MISSING_PERMISSION_SHORTCUT_CONTACT_ADDRESS;
                }
                break;

            case RCLockableFeatureShortcutContactPhone:
                // Same two-permission rule as SMS, and requestPermission again asks for the pair.
                if (!PermissionHelper.hasAllPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE)) {
                    lockReason = LockReason.MISSING_PERMISSION_SHORTCUT_CONTACT_PHONE;
                }
                break;
            default:
                // no lock reason for the other features
                break;
        }
        // NONE unless a case above set a reason.
        return lockReason;
    }

    /**
     * Checks whether a session is established with an x07 vehicle.
     *
     * @return true iff a session is established and the CAN configuration is X07_CAN_M or X07_CAN_V.
     */
    public static boolean isX07Vehicle() {
        // Defaults to false, and the configuration is not read at all while no session is
        // initialized.
        boolean isX07 = false;
        if (SessionFacade.getSessionModel().isSessionInitialized()) {
            SessionConfiguration.VehicleCANConfiguration canConfig = SessionFacade.getSessionModel().currentSessionConfigParams()
                    .getVehicleCANConfiguration();
            // Only the two x07 CAN configurations count; any other value, including null, leaves
            // the result false.
            if (canConfig == SessionConfiguration.VehicleCANConfiguration.X07_CAN_M || canConfig == SessionConfiguration.VehicleCANConfiguration.X07_CAN_V) {
                isX07 = true;
            }
        }
        return isX07;
    }

    /**
     * Checks whether the given feature requires an established session.
     *
     * @param featureToCheck Feature to check.
     * @return true iff a session is required to make the feature to check available.
     */
    public static boolean isVehicleDataFeature(final LockableFeature featureToCheck) {
        // The set is rebuilt on every call. Features in it are locked with NO_SESSION by
        // getConnectionLockReason before their own check runs.
        final Set<LockableFeature> featuresToCheck = new HashSet<>();
        featuresToCheck.add(LockableFeature.RCLockableFeatureTunerControls);
        featuresToCheck.add(LockableFeature.RCLockableFeatureRpmGauge);
        featuresToCheck.add(LockableFeature.RCLockableFeatureExternalRadioSource);
        featuresToCheck.add(LockableFeature.RCLockableFeatureFuelConsumptionGauge);
        featuresToCheck.add(LockableFeature.RCLockableFeatureTTS);
        featuresToCheck.add(LockableFeature.RCLockableFeatureParkAssist);
        featuresToCheck.add(LockableFeature.RCLockableFeatureDrivingStyle);
        featuresToCheck.add(LockableFeature.RCLockableFeatureEngineTemp);
        featuresToCheck.add(LockableFeature.RCLockableFeatureOilLevel);

        return featuresToCheck.contains(featureToCheck);
    }

    /**
     * Reports true only for an ELECTRICAL propulsion type, and only when that type is trusted for
     * the current CAN configuration and API. With no session configuration or a null propulsion
     * type it returns false, so unknown vehicles pass the COMBUSTION_ONLY checks.
     */
    public static boolean isElectricVehicle(){
        SessionConfiguration sessionConfig = SessionFacade.getSessionModel().currentSessionConfigParams();
        if (sessionConfig == null) {
            return false;
        }
        Version apiVersion = sessionConfig.getApiVersion();
        SessionConfiguration.VehicleCANConfiguration vehicleCANConfiguration = sessionConfig.getVehicleCANConfiguration();
        boolean isApiUpdated = !(apiVersion != null && apiVersion.isLessThan(new Version(2, 1, 4, 0)));

        // older APIs on these CAN configurations do not report the propulsion type reliably
        if((vehicleCANConfiguration == null || (!vehicleCANConfiguration.equals(SessionConfiguration.VehicleCANConfiguration.HJB)
                && !vehicleCANConfiguration.equals(SessionConfiguration.VehicleCANConfiguration.BJA)
                && !vehicleCANConfiguration.equals(SessionConfiguration.VehicleCANConfiguration.XJK)
                && !vehicleCANConfiguration.equals(SessionConfiguration.VehicleCANConfiguration.X62)
                && !vehicleCANConfiguration.equals(SessionConfiguration.VehicleCANConfiguration.X82)))
            || isApiUpdated)
        {
            // Reached when the CAN configuration is null or not one of the five listed, or when
            // the API is updated. For example, HJB on an older API skips this block and ends at
            // the false below.
            SessionConfiguration.PropulsionType propulsionType = sessionConfig.getPropulsionType();
            if (propulsionType == null)
            {
                return false;
            }

            switch (propulsionType)
            {
                case ELECTRICAL:
                    return true;
                default:
                    return false;
            }
        }

        // Listed CAN configurations on an older API are reported as non-electric, whatever
        // propulsion type they carry.
        return false;
    }

    /**
     * Checks whether the given feature requires a connection to an x07 vehicle.
     *
     * @param feature Feature to check.
     * @return true iff a connection to an x07 vehicle is required to make the feature to check available.
     */
    private static boolean isDrivingDataFeature(@NonNull final LockableFeature feature) {
        // The RPM gauge always requires an x07 vehicle, so it is in both this set and the session
        // set.
        final Set<LockableFeature> featuresToCheck = new HashSet<>();
        featuresToCheck.add(LockableFeature.RCLockableFeatureRpmGauge);
        // With no session, isSecondGenRadio is false, so the second feature is added and then also
        // needs an x07 vehicle.
        if (!isSecondGenRadio()){
            featuresToCheck.add(LockableFeature.RCLockableFeatureCoPilot);
        }

        return featuresToCheck.contains(feature);
    }

    /**
     * The && short-circuits, so the license configuration is read only once a session is
     * initialized; with no session this returns false.
     */
    public static boolean isSecondGenRadio() {
        return SessionFacade.getSessionModel().isSessionInitialized() && SessionFacade.getSessionModel().currentSessionConfigParams().getLicenseConfiguration() == SessionConfiguration.LicenseConfiguration.RADIO_SECOND_GENERATION;
    }

    /**
     * Shows a warning dialog or requests the missing permissions, depending on the lock reason.
     */
    public static void handleLockReason(@NonNull final MasterActivity activity, LockReason reason) {
        // Permission reasons go to requestPermission, warning reasons go to showLockWarning with
        // the activity as Context, and NONE does nothing.
        switch (reason.action) {
            case REQUEST_PERMISSION:
                FeatureLockChecker.requestPermission(activity, reason);
                break;

            case WARNING_DIALOG:
                showLockWarning(activity, reason, activity.getNavigator());
                break;

            case NONE:
                break;
        }
    }

    /**
     * Checks whether the vehicle API supports the oil level data.
     *
     * @return true if no common session was established before, or the API major version is at least 2
     * and the oil level status is valid
     */
    public static boolean isVehicleApiSupported() {

        SessionConfiguration currentSessionConfigParams = SessionFacade.getSessionModel().currentSessionConfigParams();
        // A missing configuration gives a null version, which fails the version test below.
        Version apiVersion = currentSessionConfigParams != null ? currentSessionConfigParams.getApiVersion() : null;
        // Parsed as !established || (version != null && major >= 2 && !oilInvalid). Before any
        // common session, every vehicle passes. Afterwards, for example, major version 1 fails,
        // and major version 2 with an invalid oil status also fails.
        return !AppPreferences.isCommonSessionEstablishedBefore() || apiVersion != null && apiVersion.getMajor() >= 2 && !AppPreferences.isVehicleOilLevelStatusInvalid();
    }

    /**
     * Check if x07 car connected
     *
     * @return true if no common session was established before or the current vehicle is x07, else false
     */
    public static boolean isX07Compatible(){
        // Before any common session has been established the check passes by default; afterwards
        // it depends on the stored vehicle id rather than the live session.
        if (!AppPreferences.isCommonSessionEstablishedBefore()) {
            return true;
        }
        return AppPreferences.getCurrentVehicleId() == AppPreferences.VehicleId.X07;
    }

    /**
     * The session requirement is checked first and returns at once. A feature in both sets, such
     * as the RPM gauge, therefore reports NO_SESSION rather than NOT_CONNECTED_TO_X07 when no
     * session is initialized.
     */
    private static LockReason getConnectionLockReason(boolean isVehicleDataFeature, boolean isDrivingDataFeature){
        LockReason lockReason = LockReason.NONE;
        if (isVehicleDataFeature) {
            if (!SessionFacade.getSessionModel().isSessionInitialized()) {
                return LockReason.NO_SESSION;
            }
        }
        if (isDrivingDataFeature){
            if (!isX07Vehicle()) {
                lockReason = LockReason.NOT_CONNECTED_TO_X07;
            }
        }
        return lockReason;
    }
    /**
     * The context both resolves strings and creates the dialogs; the dialog is opened only through
     * the given navigator.
     */
    public static void showLockWarning(Context context, LockReason lockReason, @NonNull ScreenNavigator navigator) {
        WarningDialogFragment dialog = null;

        // Some reasons use predefined dialogs chosen by numeric id, while others build a dialog
        // from a title and message resolved from string resources.
        switch (lockReason) {
            case NO_SESSION:
                dialog = WarningDialogFragment.newInstanceForId(context, 1);
                break;
            case NO_INTERNET:
                dialog = NoInternetDialog.newInstanceForId(context, -1);
                break;
            case NOT_CONNECTED_TO_X07:
                dialog = WarningDialogFragment.newInstanceForId(context, 2);
                break;
            case NO_RPM_DATA:
                String title = context.getString(R.string.vehicle_rpm_datanotavailable);
                String infoMessage = context.getString(R.string.vehicle_nodata);

                dialog = WarningDialogFragment.newInstance(-1, title, infoMessage, null,null);
                break;
            // Engine temperature and oil level share one title and the generic no-data message.
            case NO_ENGINE_TEMP_DATA:
                // fall through
            case NO_OIL_LEVEL_DATA:
                String dialogTitle = context.getString(R.string.warning_dialog_featureunavailableoncar_title);
                String dialogMessage = context.getString(R.string.vehicle_nodata);
                dialog = WarningDialogFragment.newInstance(-1, dialogTitle, dialogMessage, null,null);
                break;
            case NO_FUEL_DATA:
                String titleText = context.getString(R.string.vehicle_fuel_title);
                String noDataMessage = context.getString(R.string.vehicle_nodata);
                dialog = WarningDialogFragment.newInstance(-1, titleText,noDataMessage, null,null);
                break;
            case WRONG_FUEL_UNIT:
                String infoTitle = context.getString(R.string.warning_dialog_featureunavailableoncar_title);
                String infoMessageString = context.getString(R.string.warning_dialog_featureunavailableoncar_text);

                dialog = WarningDialogFragment.newInstance(-1, infoTitle, infoMessageString, null,null);
                break;
            case MAP_PROVIDERS_NOT_AVAILABLE:
                dialog = WarningDialogFragment.newNoAlternativesInstance(context);
                break;

            case MAP_PROVIDER_COPILOT_NOT_INSTALLED:
                dialog = WarningDialogFragment.newInstallPromotedAppInstance(context, "CoPilot", "com.alk.copilot.mapviewer");
                break;
            case NO_PHONE_FUNCTION_AVAILABLE:
                dialog = WarningDialogFragment.newInstanceForId(context, 41);
                break;
            case NO_FIND_MY_CAR_AVAILABLE:
                dialog = WarningDialogFragment.newInstanceForId(context, 42);
                break;
            case NOT_AVAILABLE_WHILE_DRIVING:
                dialog = WarningDialogFragment.newInstanceForId(context, 47);
                break;
            case UNSUPPORTED_VEHICLE:
                dialog = WarningDialogFragment.newInstanceForId(context, 48);
                break;

            case COMBUSTION_ONLY:
                String emTitle = context.getString(R.string.warning_dialog_title);
                String emInfoMessage = context.getString(R.string.warning_dialog_featureunavailableonevcar_text);

                dialog = WarningDialogFragment.newInstance(-1, emTitle, emInfoMessage, null,null);
                break;

            // Permission reasons, PROMOTED_APPS_NOT_INSTALLED and NONE land here: an error is
            // logged, dialog stays null, and nothing opens.
            default:
                RCLog.e(logTag, "No warning dialog available for: " + lockReason.name());
        }

        // Skips the default branch, where no dialog was built.
        if (dialog != null) {
            navigator.openDialog(dialog);
        }
    }
    /**
     * The permission sets match the checks in getFeatureLockReason; for example,
     * MISSING_PERMISSION_SMS asks for READ_SMS and READ_CONTACTS, the same pair hasAllPermissions
     * requires.
     */
    private static void requestPermission(@NonNull MasterActivity activity, @NonNull LockReason reason) {
        switch (reason) {
            case MISSING_PERMISSION_CONTACT:
                PermissionHelper.requestPermissions(activity, PermissionHelper.PermissionRequestTarget.fromIssueType(reason), Manifest.permission.READ_CONTACTS);
                break;
            case MISSING_PERMISSION_SMS:
                PermissionHelper.requestPermissions(activity, PermissionHelper.PermissionRequestTarget.fromIssueType(reason), Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
                break;
            case MISSING_PERMISSION_CALENDAR:
                PermissionHelper.requestPermissions(activity, PermissionHelper.PermissionRequestTarget.fromIssueType(reason), Manifest.permission.READ_CALENDAR);
                break;
            case MISSING_PERMISSION_CALL_LOG:
                PermissionHelper.requestPermissions(activity, PermissionHelper.PermissionRequestTarget.fromIssueType(reason), Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
                break;
            case MISSING_PERMISSION_PHONE_CALL:
                PermissionHelper.requestPermissions(activity, PermissionHelper.PermissionRequestTarget.fromIssueType(reason), Manifest.permission.CALL_PHONE);
                break;
            case MISSING_PERMISSION_READ_PHONE_STATE:
                PermissionHelper.requestPermissions(activity, PermissionHelper.PermissionRequestTarget.fromIssueType(reason), Manifest.permission.READ_PHONE_STATE);
                break;
            case MISSING_PERMISSION_EMBEDDED_PLAYER:
                PermissionHelper.requestPermissions(activity, PermissionHelper.PermissionRequestTarget.fromIssueType(reason), Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case MISSING_PERMISSION_FIND_MY_CAR:
                PermissionHelper.requestPermissions(activity, PermissionHelper.PermissionRequestTarget.fromIssueType(reason), Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case MISSING_PERMISSION_SHORTCUT_CONTACT_PHONE:
                PermissionHelper.requestPermissions(activity, PermissionHelper.PermissionRequestTarget.fromIssueType(reason), Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
                break;
            case MISSING_PERMISSION_SHORTCUT_CONTACT_ADDRESS:
                PermissionHelper.requestPermissions(activity, PermissionHelper.PermissionRequestTarget.fromIssueType(reason), Manifest.permission.READ_CONTACTS);
                break;

            // Reasons without a permission mapping trigger no request.
            default:
                break;
        }
    }

}
