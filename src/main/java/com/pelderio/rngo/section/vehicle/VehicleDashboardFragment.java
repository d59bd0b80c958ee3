/*
 * Shows the vehicle's on-board computer values (trip distance, trip average speed, trip average
 * consumption and total distance) in a grid list. It can also show a wheel-pressure row, and it
 * closes itself when it was not opened by the user and no wheel is flat or underinflated.
 * refresh() is where the list is rebuilt: it checks whether a session is initialized, takes either
 * live parameter values from the vehicle data model or values stored in AppPreferences, and fills
 * the adapter in a fixed order. Listener objects created in onCreateView are registered in
 * onResume and removed in onPause, and they feed vehicle data, session and wheel-status changes
 * back into refresh() through postToMain or runOnMain. The supported-parameter set is stored in
 * AppPreferences and read back into a static field that all instances share.
 */
package com.pelderio.rngo.section.vehicle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.rngo.section.common.ui.list.ListFragment;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.ColorUtils2;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.rngo.util.TimeFormatUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.DistanceTotalizerParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripAverageConsumptionParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripAverageSpeedParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripDistanceParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitConsumptionParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitDistanceParameter;
import com.pelderio.roadcompanion.api.wheelstatus.WheelDisplayStatus;
import com.pelderio.roadcompanion.api.wheelstatus.WheelLocation;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusAvailability;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusAvailabilityListener;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusFacade;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusGlobalDisplayListener;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusIndividualDisplayListener;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class VehicleDashboardFragment extends ListFragment<DashboardItem> {

    /**
     * The same key is used for the fragment arguments and for the saved instance state, so both
     * paths in onCreateView read the flag the same way.
     */
    private static final String KEY_DASHBOARD_OPENED_BY_USER = "KEY_DASHBOARD_OPENED_BY_USER";

    private DashboardAdapter adapter;

    /**
     * These are all the parameters the dashboard can show. applySupportedParameters checks exactly
     * these ids, and refresh falls back to the whole set when no supported set is stored.
     */
    private static final Set<Integer> dashboardParameterIds;

    static {
         // trip average consumption, trip distance, distance totalizer, trip average speed
         Set<Integer> allParameterIds = new HashSet<>(Arrays.asList(
            77,
            80,
            22,
            78
         ));
         // Read-only, so when refresh assigns this set to activeParameterIds, later code cannot
         // change the defaults through that field.
         dashboardParameterIds = Collections.unmodifiableSet(allParameterIds);
    }

    /**
     * Static, so it is shared by every instance. refresh reassigns it from AppPreferences on every
     * pass, so a value only lasts until the next refresh.
     */
    private static Set<Integer> activeParameterIds;

    private VehicleDataListener vehicleDataListener;

    private AvailabilityListener availabilityListener;

    private GlobalDisplayListener globalDisplayListener;

    private IndividualDisplayListener individualDisplayListener;

    private SessionListener sessionListener;

    /**
     * When false, dismissIfHealthy may close the dashboard. It is set from the arguments or the
     * saved state and never changed by user actions here.
     */
    @NonNull
    private AtomicBoolean openedByUser = new AtomicBoolean(false);

    /**
     * Stores the flag in the arguments bundle so that onCreateView can read it back whenever there
     * is no saved state.
     */
    public static VehicleDashboardFragment newInstance(boolean openedByUser) {
        VehicleDashboardFragment fragment = new VehicleDashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_DASHBOARD_OPENED_BY_USER, openedByUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.vehicle_onboardcomp);
    }

    @Override
    protected boolean usesScrollIndicator() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the view. The cast assumes ListFragment returns an RCGridLayout.
        RCGridLayout gridView = (RCGridLayout) super.onCreateView(inflater, container, savedInstanceState);

        // Every view creation gets a new adapter over an empty list. It stays empty until onResume
        // calls refresh.
        adapter = new DashboardAdapter(new ArrayList<>(), getActivity());
        setAdapter(adapter);

        // Each listener is created once per view, so onPause removes the same objects that
        // onResume added.
        vehicleDataListener = new VehicleDataListener();
        availabilityListener = new AvailabilityListener();
        globalDisplayListener = new GlobalDisplayListener();
        individualDisplayListener = new IndividualDisplayListener();
        sessionListener = new SessionListener();

        // Saved state is checked first, and the arguments are the fallback on first creation. When
        // both are absent the flag stays false, so the dashboard counts as not opened by the user.
        if (savedInstanceState != null) {
            openedByUser.set(savedInstanceState.getBoolean(KEY_DASHBOARD_OPENED_BY_USER));
        } else if (getArguments() != null) {
            openedByUser.set(getArguments().getBoolean(KEY_DASHBOARD_OPENED_BY_USER));
        }

        return gridView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is rebuilt before the listeners are added. dismissIfHealthy runs last, once the
        // wheel listeners are in place.
        refresh();

        VehicleDataFacade.getVehicleDataModel().registerEventListener(vehicleDataListener);
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);

        registerWheelListeners();
        dismissIfHealthy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes what onResume added. The next onResume rebuilds the list before registering
        // again.
        VehicleDataFacade.getVehicleDataModel().unregisterEventListener(vehicleDataListener);
        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);

        unregisterWheelListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the flag across recreation, so a dashboard the user opened is not closed
        // automatically afterwards.
        outState.putBoolean(KEY_DASHBOARD_OPENED_BY_USER, openedByUser.get());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // Reads the same key as onCreateView, so restoring again here gives the same value.
            openedByUser.set(savedInstanceState.getBoolean(KEY_DASHBOARD_OPENED_BY_USER));
        }
    }

    @Override
    protected void onItemClicked(DashboardItem wrapper, Bundle args) {
        // Only the wheel row reacts to clicks; a click on any other row does nothing.
        if (wrapper.getType() == DashboardItem.ItemType.WHEEL_PRESSURE) {
            boolean isSessionInitialized = SessionFacade.getSessionModel().isSessionInitialized();
            WheelStatusAvailability wheelStatusAvailability = WheelStatusFacade.getInstance().getModel().getWheelStatusAvailability();
            WarningDialogFragment dialogFragment = null;
            // The checks run in order: no session, then unusable availability, then global
            // availability. What is left (INDIVIDUAL_AVAILABLE) keeps dialogFragment null. For
            // example, with an initialized session and INDIVIDUAL_AVAILABLE, the null check below
            // opens WheelStatusFragment.newInstance(true).
            if (!isSessionInitialized) {
                dialogFragment = WarningDialogFragment.newInstanceForId(getContext(), 30);
            } else if (wheelStatusAvailability.equals(WheelStatusAvailability.UNKNOWN) || wheelStatusAvailability.equals(WheelStatusAvailability.NOT_AVAILABLE)) {
                dialogFragment = WarningDialogFragment.newInstanceForId(getContext(), 48);
            } else if (wheelStatusAvailability.equals(WheelStatusAvailability.GLOBAL_AVAILABLE)) {
                // With only a global status, the detail dialog opens just for WARNING or FAILURE.
                // NORMAL opens nothing, and the return skips the fallback below either way.
                WheelDisplayStatus wheelDisplayStatus = WheelStatusFacade.getInstance().getModel().getGlobalWheelDisplayStatus();
                if (wheelDisplayStatus.equals(WheelDisplayStatus.WARNING) || wheelDisplayStatus.equals(WheelDisplayStatus.FAILURE)) {
                    SectionFragment dialog = new WheelStatusDialog();
                    openDialog(dialog);
                }
                return;
            }
            if (dialogFragment != null) {
                openDialog(dialogFragment);
            } else {
                SectionFragment dialog = WheelStatusFragment.newInstance(true);
                openDialog(dialog);
            }
        }
    }

    private void refresh() {
        // Posted runnables can run after the fragment is detached. Without this guard
        // getResources() and adapter would be used with no host.
        if (!isAdded()) {
            return;
        }

        // Read once, so every row built in this pass sees the same session state.
        boolean isSessionInitialized = SessionFacade.getSessionModel().isSessionInitialized();

        if (isSessionInitialized) {
            // The stored supported set is only updated while a session is live. Without a session,
            // the last stored set is reused.
            applySupportedParameters();
        }

        // The set is always read back from AppPreferences, even right after storing, so the rows
        // below depend only on the stored set.
        loadActiveParameters();

        // Null or empty means no set is stored or no parameter was reported supported. Showing all
        // four then avoids an empty dashboard, and each row without a value shows the placeholder
        // string.
        if (activeParameterIds == null || activeParameterIds.isEmpty()) {
            activeParameterIds = dashboardParameterIds;
        }

        // Rows are rebuilt from scratch each pass in a fixed order: last-update time (only without
        // a session), trip distance, average speed, average consumption, total distance, then the
        // wheel row if it is enabled in AppPreferences.
        adapter.clearItems(false);

        if (!isSessionInitialized) {
            adapter.addItem(lastUpdateItem(), false);
        }
        if (activeParameterIds.contains(80)) {
            adapter.addItem(tripDistanceItem(isSessionInitialized), false);
        }
        if (activeParameterIds.contains(78)) {
            adapter.addItem(tripSpeedItem(isSessionInitialized), false);
        }
        if (activeParameterIds.contains(77)) {
            adapter.addItem(tripConsumptionItem(isSessionInitialized), false);
        }
        if (activeParameterIds.contains(22)) {
            adapter.addItem(totalDistanceItem(isSessionInitialized), false);
        }
        if (AppPreferences.isWheelStatusEnabled()) {
            adapter.addItem(wheelItem(), false);
        }

        // The items above were added with false, and the adapter is notified once here after the
        // whole list is built.
        adapter.notifyDataSetChanged();
    }

    private DashboardItem lastUpdateItem() {
        String value;

        // Long.MIN_VALUE is treated as "no stored update time" and shows the placeholder string.
        long timestamp = AppPreferences.getDashboardLastUpdateTimestamp();
        if (timestamp != Long.MIN_VALUE) {
            value = TimeFormatUtils.formatDateTime(timestamp);
        } else {
            value = getResources().getString(R.string.common_emptystring_long);
        }

        return new DashboardItem(DashboardItem.ItemType.LAST_UPDATE_TIME, value);
    }

    private DashboardItem tripDistanceItem(boolean isSessionInitialized) {

        float distanceKm = Float.NaN;
        TripUnitDistanceParameter.TripUnitDistance tripUnitDistance = null;

        // Without a session, the values last saved in AppPreferences are used, with NaN when none
        // is stored. With a session, the live trip distance (80) and distance unit (82) parameters
        // are used.
        if (!isSessionInitialized) {
            distanceKm = AppPreferences.getTripDistance(Float.NaN);
            tripUnitDistance = AppPreferences.getTripUnitDistance();
        } else {
            TripDistanceParameter param = (TripDistanceParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(80);
            TripUnitDistanceParameter unitParam = (TripUnitDistanceParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(82);

            // A null parameter leaves NaN, which becomes the placeholder string below.
            if (param != null) {
                distanceKm = (float) param.getTripDistanceValue();
            }

            if (unitParam != null) {
                tripUnitDistance = unitParam.getTripUnitDistanceValue();
            }
        }

        String value;
        if (Float.isNaN(distanceKm)) {
            value = getResources().getString(R.string.common_emptystring_long);
        } else {
            // A missing unit defaults to KM. Unlike in totalDistanceItem, the number itself is
            // never converted here.
            if (tripUnitDistance == null) {
                tripUnitDistance = TripUnitDistanceParameter.TripUnitDistance.KM;
            }
            value = formatDistance(distanceKm, tripUnitDistance);
        }

        return new DashboardItem(DashboardItem.ItemType.TRIP_DISTANCE, value);
    }

    private DashboardItem tripSpeedItem(boolean isSessionInitialized) {

        float speed = Float.NaN;
        TripUnitDistanceParameter.TripUnitDistance tripUnitDistance = null;

        // Uses the same source choice as tripDistanceItem, with parameter 78 for the value and 82
        // for the unit.
        if (!isSessionInitialized) {
            speed = AppPreferences.getTripAverageSpeed(Float.NaN);
            tripUnitDistance = AppPreferences.getTripUnitDistance();
        } else {
            TripAverageSpeedParameter param = (TripAverageSpeedParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(78);
            TripUnitDistanceParameter unitParam = (TripUnitDistanceParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(82);

            if (param != null) {
                speed = (float) param.getTripAverageSpeedValue();
            }

            if (unitParam != null) {
                tripUnitDistance = unitParam.getTripUnitDistanceValue();
            }
        }

        String value;
        if (Float.isNaN(speed)) {
            value = getResources().getString(R.string.common_emptystring_long);
        } else {
            // The distance unit only picks the km/h or mph format string. The speed number is
            // shown as received.
            if (tripUnitDistance == null) {
                tripUnitDistance = TripUnitDistanceParameter.TripUnitDistance.KM;
            }
            value = formatSpeed(speed, tripUnitDistance);
        }

        return new DashboardItem(DashboardItem.ItemType.TRIP_AVERAGE_SPEED, value);
    }

    private DashboardItem tripConsumptionItem(boolean isSessionInitialized) {

        float litre100km = Float.NaN;
        TripUnitConsumptionParameter.TripUnitConsumption tripUnitConsumption = null;

        // Consumption has its own unit parameter, 81. Without a session, both the value and the
        // unit come from AppPreferences.
        if (!isSessionInitialized) {
            litre100km = AppPreferences.getTripAverageConsumption(Float.NaN);
            tripUnitConsumption = AppPreferences.getTripUnitConsumption();
        } else {
            TripAverageConsumptionParameter param = (TripAverageConsumptionParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(77);
            TripUnitConsumptionParameter unitParam = (TripUnitConsumptionParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(81);

            if (param != null) {
                litre100km = (float) param.getTripAverageConsumptionValue();
            }

            if (unitParam != null) {
                tripUnitConsumption = unitParam.getTripUnitConsumptionValue();
            }
        }

        String value;
        if (Float.isNaN(litre100km)) {
            value = getResources().getString(R.string.common_emptystring_long);
        } else {
            // The default unit is LITER_PER_100KM. The number is shown as received, whatever its
            // unit.
            if (tripUnitConsumption == null) {
                tripUnitConsumption = TripUnitConsumptionParameter.TripUnitConsumption.LITER_PER_100KM;
            }
            value = formatConsumption(litre100km, tripUnitConsumption);
        }

        return new DashboardItem(DashboardItem.ItemType.TRIP_AVERAGE_CONSUMPTION, value);
    }

    private DashboardItem totalDistanceItem(boolean isSessionInitialized) {

        float distanceKm = Float.NaN;
        TripUnitDistanceParameter.TripUnitDistance tripUnitDistance = null;

        // Total distance takes its unit from the trip distance unit (the stored one or parameter
        // 82), since no separate unit is read for the totalizer.
        if (!isSessionInitialized) {
            distanceKm = AppPreferences.getTotalDistance(Float.NaN);
            tripUnitDistance = AppPreferences.getTripUnitDistance();
        } else {
            DistanceTotalizerParameter param = (DistanceTotalizerParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(22);
            TripUnitDistanceParameter unitParam = (TripUnitDistanceParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(82);

            if (param != null) {
                distanceKm = (float) param.getDistanceTotalizerValue();
            }

            if (unitParam != null) {
                tripUnitDistance = unitParam.getTripUnitDistanceValue();
            }
        }

        String value;
        if (Float.isNaN(distanceKm)) {
            value = getResources().getString(R.string.common_emptystring_long);
        } else {
            if (tripUnitDistance == null) {
                tripUnitDistance = TripUnitDistanceParameter.TripUnitDistance.KM;
            } else if (tripUnitDistance == TripUnitDistanceParameter.TripUnitDistance.MILES) {
                // the totalizer is always reported in km
                distanceKm = distanceKm * 0.6213712f;
            }
            // Only the MILES case converts, using 0.6213712 miles per kilometre. For example, 1000
            // km becomes 621.3712 before formatting.
            value = formatDistance(distanceKm, tripUnitDistance);
        }

        return new DashboardItem(DashboardItem.ItemType.TOTAL_DISTANCE, value);
    }

    private DashboardItem wheelItem() {
        WheelStatusModel model = WheelStatusFacade.getInstance().getModel();

        boolean isSessionInitialized = SessionFacade.getSessionModel().isSessionInitialized();
        // Without a session, the plain wheel-status row is shown, enabled and without a chevron.
        if (!isSessionInitialized) {
            return wheelStatusItem(false);
        } else {
            DashboardItem wheelStatusItem;
            // UNKNOWN and NOT_AVAILABLE give the plain row. GLOBAL_AVAILABLE gives the status
            // text, and that row is enabled only for WARNING or FAILURE so a click can open the
            // detail dialog. INDIVIDUAL_AVAILABLE gives the plain title with a chevron, coloured
            // by the worst single wheel.
            switch (model.getWheelStatusAvailability()) {
                case UNKNOWN:
                case NOT_AVAILABLE:
                    wheelStatusItem = wheelStatusItem(false);
                    break;
                case GLOBAL_AVAILABLE:
                    // NORMAL and any status not listed share the default branch and produce a
                    // disabled, uncoloured row.
                    switch (model.getGlobalWheelDisplayStatus()) {
                        case UNKNOWN:
                        case NOT_AVAILABLE:
                            wheelStatusItem = wheelStatusItem(false);
                            break;
                        case NORMAL:
                        default:
                            wheelStatusItem = globalWheelItem(false);
                            break;
                        case WARNING:
                            wheelStatusItem = globalWheelItem(true);
                            break;
                        case FAILURE:
                            wheelStatusItem = globalWheelItem(true);
                            break;
                    }
                    break;
                case INDIVIDUAL_AVAILABLE:
                    wheelStatusItem = wheelStatusItem(true);

                    // For NORMAL and the other non-alert states, wheelStatusColor returns -1,
                    // which the adapter reads as "keep the default colour".
                    wheelStatusItem.setTextColor(wheelStatusColor(model.getWorstIndividualWheelDisplayStatus()));
                    break;
                default:
                    wheelStatusItem = null;
                    break;
            }
            return wheelStatusItem;
        }
    }

    /**
     * The title is the fixed wheel-status label, and the flag only controls the chevron. The row
     * is always enabled, so clicks reach onItemClicked even when all they do is show a warning.
     */
    private DashboardItem wheelStatusItem(boolean isRedirectVisible) {
        String value = getResources().getString(R.string.settings_vehicle_wheel_status);
        DashboardItem wheel = new DashboardItem(DashboardItem.ItemType.WHEEL_PRESSURE, value);
        wheel.setEnabled(true);
        wheel.setRedirectVisible(isRedirectVisible);
        return wheel;
    }

    private DashboardItem globalWheelItem(boolean enabled) {
        // The text and the colour both come from this one status value, so they always match
        // within a row.
        WheelDisplayStatus wheelStatus = WheelStatusFacade.getInstance().getModel().getGlobalWheelDisplayStatus();
        DashboardItem dashboardItem = new DashboardItem(DashboardItem.ItemType.WHEEL_PRESSURE, wheelStatusText(wheelStatus));
        dashboardItem.setTextColor(wheelStatusColor(wheelStatus));
        dashboardItem.setEnabled(enabled);
        return dashboardItem;
    }

    /**
     * NOT_AVAILABLE, UNKNOWN and any other value show the placeholder string.
     */
    private String wheelStatusText(WheelDisplayStatus status) {
        switch (status) {
            case NORMAL:
                return getResources().getString(R.string.settings_vehicle_wheel_status_ok);
            case WARNING:
                return getResources().getString(R.string.settings_vehicle_wheel_status_underinflated);
            case FAILURE:
                return getResources().getString(R.string.settings_vehicle_wheel_status_failure);
            case NOT_AVAILABLE:
            case UNKNOWN:
            default:
                return getResources().getString(R.string.common_emptystring_long);
        }
    }

    /**
     * Only WARNING and FAILURE get a colour. Every other status returns -1, the value
     * DashboardAdapter checks before falling back to the default text colour and clearing the icon
     * tint.
     */
    @ColorInt
    private int wheelStatusColor(WheelDisplayStatus status) {
        switch (status) {
            case WARNING:
                return ColorUtils2.getColorCompat(getContext(), R.color.wheelStatusWarningColor);
            case FAILURE:
                return ColorUtils2.getColorCompat(getContext(), R.color.wheelStatusFailureColor);
            default:
                return -1;
        }
    }

    /**
     * Picks the format string by unit (KM and any unhandled unit share the kilometre text), fills
     * in the number with StringUtils.formatLocalized, then wraps the result with
     * StringUtils.wrapWithDirectionMark.
     */
    private String formatDistance(float distance, TripUnitDistanceParameter.TripUnitDistance unit) {
        int key;
        switch (unit) {
            case KM:
            default:
                key = R.string.vehicle_dashboard_distance_km;
                break;
            case MILES:
                key = R.string.vehicle_dashboard_distance_mile;
                break;
        }
        return StringUtils.wrapWithDirectionMark(StringUtils.formatLocalized(getResources().getString(key), new Object[]{distance}), true);
    }

    /**
     * Works the same way as formatDistance. The parameter named distance carries the speed value.
     */
    private String formatSpeed(float distance, TripUnitDistanceParameter.TripUnitDistance unit) {
        int key;
        switch (unit) {
            case KM:
            default:
                key = R.string.vehicle_dashboard_speed_km_per_h;
                break;
            case MILES:
                key = R.string.vehicle_dashboard_speed_miles_per_h;
                break;
        }
        return StringUtils.wrapWithDirectionMark(StringUtils.formatLocalized(getResources().getString(key), new Object[]{distance}), true);
    }

    /**
     * Each of the six consumption units maps to its own string. Any other value falls back to the
     * litres-per-100-km text.
     */
    private String formatConsumption(float distance, TripUnitConsumptionParameter.TripUnitConsumption unit) {
        int key;
        switch (unit) {
            case LITER_PER_100KM:
            default:
                key = R.string.vehicle_dashboard_consumption_liter_per_100km;
                break;
            case KM_PER_LITER:
                key = R.string.vehicle_dashboard_consumption_km_per_liter;
                break;
            case KWH_PER_100KM:
                key = R.string.vehicle_dashboard_consumption_kwh_per_100km;
                break;
            case MILES_PER_KWH:
                key = R.string.vehicle_dashboard_consumption_miles_per_kwh;
                break;
            case MILES_PER_US_GALLON:
                key = R.string.vehicle_dashboard_consumption_miles_per_gallon_us;
                break;
            case MILES_PER_UK_GALLON:
                key = R.string.vehicle_dashboard_consumption_miles_per_gallon_uk;
                break;
        }
        return StringUtils.wrapWithDirectionMark(StringUtils.formatLocalized(getResources().getString(key), new Object[]{distance}), true);
    }

    /**
     * Stores the subset of dashboard ids whose status is anything other than NOT_SUPPORTED, so any
     * other status counts as supported. For example, if only 22 reports NOT_SUPPORTED, the stored
     * set is {77, 78, 80}.
     */
    private static void applySupportedParameters() {
        Set<Integer> supported = new HashSet<>();
        for (int param : dashboardParameterIds) {
            VehicleParameterStatus status = VehicleDataFacade.getVehicleDataModel().currentParameterStatus(param);
            if (status != VehicleParameterStatus.NOT_SUPPORTED) {
                supported.add(param);
            }
        }

        AppPreferences.storeSupportedVehicleParameters(supported);
    }

    /**
     * Replaces the shared set with whatever AppPreferences returns. A null or empty result is
     * handled by refresh.
     */
    private static void loadActiveParameters() {
        //  do not take into account session state, just load stored params
        activeParameterIds = AppPreferences.getSupportedVehicleParameters();
    }

    /**
     * The availability listener is always added. Only the display listener matching the current
     * availability is added, and AvailabilityListener swaps them on later changes. With UNKNOWN or
     * NOT_AVAILABLE, neither display listener is added here.
     */
    private void registerWheelListeners() {
        WheelStatusModel model = WheelStatusFacade.getInstance().getModel();
        model.addWheelStatusAvailabilityListener(availabilityListener);
        if (model.getWheelStatusAvailability() == WheelStatusAvailability.GLOBAL_AVAILABLE) {
            model.addWheelStatusGlobalDisplayListener(globalDisplayListener);
        } else if (model.getWheelStatusAvailability() == WheelStatusAvailability.INDIVIDUAL_AVAILABLE) {
            model.addWheelStatusIndividualDisplayListener(individualDisplayListener);
        }
    }

    /**
     * All three are removed regardless of which display listener was added, so the current
     * registration does not need to be tracked.
     */
    private void unregisterWheelListeners() {
        WheelStatusModel model = WheelStatusFacade.getInstance().getModel();
        model.removeWheelStatusAvailabilityListener(availabilityListener);
        model.removeWheelStatusGlobalDisplayListener(globalDisplayListener);
        model.removeWheelStatusIndividualDisplayListener(individualDisplayListener);
    }

    /**
     * Posting defers popCurrentScreen() until the current callback, such as onResume, has returned. A
     * dashboard opened by the user is never closed here. This runs only from onResume and global
     * status changes, not individual ones.
     */
    private void dismissIfHealthy() {
        // close the dashboard when it was not opened by the user and no wheel needs attention
        if (!openedByUser.get()) {
            // Any flat or underinflated wheel keeps the dashboard open. Only a model with neither
            // triggers closing.
            WheelStatusModel model = WheelStatusFacade.getInstance().getModel();
            if (!model.hasFlatWheels() && !model.hasUnderinflatedWheels()) {
                // The Handler uses the main looper, so popCurrentScreen runs on the main thread
                // whichever thread called this.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        popCurrentScreen();
                    }
                });
            }
        }
    }

    /**
     * Turns DashboardItems into list rows. An item text colour of -1 means "no override", and that
     * one value controls the text colour, the icon tint and the chevron tint.
     */
    private static class DashboardAdapter extends ListAdapter<DashboardItem> {

        DashboardAdapter(List<DashboardItem> items, Context context) {
            super(items, context);
        }

        @Override
        protected String getItemText(DashboardItem wrapper) {
            return wrapper.getTitle();
        }

        @Override
        protected void bindLeftImage(DashboardItem wrapper, Context context, ImageView imageView) {
            // An icon id of -1 means the type has no icon. The image is cleared so a reused view
            // does not keep an earlier row's icon.
            final int iconResId = wrapper.getType().getIconRes();
            if (iconResId != -1) {
                imageView.setImageResource(iconResId);
            } else {
                imageView.setImageBitmap(null);
            }
            // The tint follows the item colour. Otherwise it is cleared, so a tint from a reused
            // row is removed.
            if (wrapper.getTextColor() != -1) {
                imageView.setColorFilter(wrapper.getTextColor());
            } else {
                imageView.clearColorFilter();
            }
        }

        @Override
        protected int getTextColor(DashboardItem wrapper) {
            // Falls back to the base adapter's colour when the item has none.
            if (wrapper.getTextColor() != -1) {
                return wrapper.getTextColor();
            }
            return super.getTextColor(wrapper);
        }

        @Override
        protected void bindRightImage(DashboardItem wrapper, Context context, ImageView imageView) {
            if (wrapper.isRedirectVisible()) {
                // Auto-mirroring flips the chevron in right-to-left layouts.
                Drawable chevron = ContextCompat.getDrawable(context, R.drawable.icon_common_list_gointo);
                DrawableCompat.setAutoMirrored(chevron, true);
                imageView.setImageDrawable(chevron);
                if (wrapper.getTextColor() != -1) {
                    imageView.setColorFilter(wrapper.getTextColor());
                } else {
                    imageView.clearColorFilter();
                }
            } else {
                // Resource 0 clears the image, so rows without a redirect show no chevron.
                imageView.setImageResource(0);
            }
        }

        @Override
        protected boolean isItemEnabled(DashboardItem wrapper) {
            return wrapper.isEnabled();
        }
    }

    private class VehicleDataListener implements VehicleDataEventListener {

        @Override
        public void onVehicleDataEvent(VehicleDataEvent event, int parameterId, VehicleDataModel dataModel) {

            // Only value changes matter; every other vehicle data event is ignored.
            if (event != VehicleDataEvent.PARAMETER_VALUE_CHANGED) {
                return;
            }

            // Reacts to the four shown values and the two unit parameters, 81 and 82; any other id
            // leaves every row as it is. The rebuild goes through postToMain, and refresh's
            // isAdded check covers a fragment that has since been detached.
            if (parameterId == 82 ||
                    parameterId == 81 ||
                    parameterId == 77 ||
                    parameterId == 78 ||
                    parameterId == 80 ||
                    parameterId == 22) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }
    }

    private class AvailabilityListener implements WheelStatusAvailabilityListener {

        @Override
        public void onAvailabilityChanged(WheelStatusAvailability wheelStatusAvailability) {
            // register/unregister listeners
            if (wheelStatusAvailability == WheelStatusAvailability.GLOBAL_AVAILABLE) {
                // Keeps only one kind of display listener registered at a time. For other
                // availabilities neither is changed, but refresh still runs so the wheel row
                // reflects the new availability.
                WheelStatusFacade.getInstance().getModel().addWheelStatusGlobalDisplayListener(globalDisplayListener);
                WheelStatusFacade.getInstance().getModel().removeWheelStatusIndividualDisplayListener(individualDisplayListener);
            } else if (wheelStatusAvailability == WheelStatusAvailability.INDIVIDUAL_AVAILABLE) {
                WheelStatusFacade.getInstance().getModel().removeWheelStatusGlobalDisplayListener(globalDisplayListener);
                WheelStatusFacade.getInstance().getModel().addWheelStatusIndividualDisplayListener(individualDisplayListener);
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    private class GlobalDisplayListener implements WheelStatusGlobalDisplayListener {

        @Override
        public void onGlobalWheelStatusChanged(WheelDisplayStatus wheelDisplayStatus) {
            // A global change rebuilds the row and may also close a dashboard that the user did
            // not open, once no wheel is flat or underinflated.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    refresh();
                    dismissIfHealthy();
                }
            });
        }
    }

    private class IndividualDisplayListener implements WheelStatusIndividualDisplayListener {

        @Override
        public void onIndividualWheelStatusChanged(WheelLocation wheelLocation, WheelDisplayStatus wheelDisplayStatus) {
            // An individual change only rebuilds the list; it never closes the dashboard.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    private class SessionListener implements SessionEventListener {
        /**
         * Starts from the session state when the listener is created. A non-initialized event then
         * saves data only if a session was live before it.
         */
        private boolean sessionInitialized = SessionFacade.getSessionModel().isSessionInitialized();

        @Override
        public void onSessionControlChanged(SessionControl sessionControl) {
            //do nothing
        }

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
            //do nothing
        }

        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
            // The flag is only read and written inside this runnable.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    // SESSION_INITIALIZED sets the flag and rebuilds from live values. Any other
                    // status after a live session saves the vehicle data once and rebuilds from
                    // stored values. Repeated non-initialized events return early with no save and
                    // no refresh: for example, INITIALIZED followed by two other events saves only
                    // once.
                    if (sessionEvent.getSessionStatus() == SessionStatus.SESSION_INITIALIZED) {
                        sessionInitialized = true;
                    } else {
                        if (!sessionInitialized) {
                            return;
                        }
                        sessionInitialized = false;
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, and this happens before the refresh below.
                        SharedPreferences preferences = RoadCompanionApplication.getSharedPreferences();
                        SharedPreferences.Editor editor = preferences.edit();
                        AppPreferences.saveVehicleData(editor);
                        editor.apply();
                    }
                    refresh();
                }
            });
        }
    }
}
