/*
 * Maps each vehicle warning light to the text and icon used to present it. getAll hands out a
 * modifiable list of every light in declaration order. getWarningInfo builds a WarningLightInfo
 * for one light from a title string resource, an optional description resource and a drawable
 * resource. Strings are resolved through StringUtils when getWarningInfo is called rather than
 * stored in the enum. A constant with no case in getWarningInfo makes that method return null.
 */
package com.pelderio.rngo.section.vehicle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Declaration order fixes each constant's ordinal and the order of the list from getAll, so
 * reordering or inserting constants changes both for any code that relies on position.
 */
public enum VehicleWarningLight {

    /**
     * The seven lamp and indicator lights from here through RIGHT_HAND_DIRECTION_INDICATOR,
     * together with DOOR_OPEN, are the ones whose info carries no description.
     */
    SIDE_LIGHT,

    MAIN_BEAM_HEADLIGHT,

    DIPPED_BEAM_HEADLIGHT,

    FRONT_FOG,

    REAR_FOG,

    LEFT_HAND_DIRECTION_INDICATOR,

    RIGHT_HAND_DIRECTION_INDICATOR,

    LOW_FUEL,

    STOP,

    HAND_BRAKE,

    BATTERY,

    OIL_PRESSURE,

    STEERING,

    WARNING,

    FUME_FILTER,

    ABS,

    ESC,

    PREHEATING,

    PARKING_BRAKE,

    GEAR_INDICATOR_UP,

    GEAR_INDICATOR_DOWN,

    DOOR_OPEN,

    AIR_BAG,

    COOLANT,

    ENGINE_STANDBY,

    ENGINE_STANDBY_UNAVAILABLE,

    CRUISE_CONTROL,

    TYRE_PRESSURE,

    PARKING_BRAKE_FAULT,

    ECO_MODE,

    AIR_BAG_PASSENGER_ON,

    AIR_BAG_PASSENGER_OFF,

    SEAT_BELT_REMINDER,

    LANE_DEPARTURE,

    /**
     * The last constant ends with a semicolon because the enum body goes on with methods; a new
     * constant goes before it, with a comma.
     */
    ELECTRONIC_FAULT;

    @NonNull
    static List<VehicleWarningLight> getAll() {
        // values() returns a fresh array on each call, and Arrays.asList over it is only a
        // fixed-size view, which is why it is wrapped in an ArrayList.
        VehicleWarningLight all[] = VehicleWarningLight.values();
        return new ArrayList<>(Arrays.asList(all));
    }

    /**
     * Builds the title, optional description and icon for this light. A new WarningLightInfo is
     * created and the strings are looked up through StringUtils.getString on every call, so
     * nothing is cached here. A caller that needs a stable instance must keep the returned object.
     */
    @Nullable
    public WarningLightInfo getWarningInfo() {
        // Each case returns at once, so no case falls through, and a light matched here always
        // gets a non-null result.
        switch (this) {
            // Lamp and indicator lights pass null as the description, so callers must treat the
            // description in WarningLightInfo as optional; DOOR_OPEN below does the same.
            case SIDE_LIGHT:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_side_light),
                        null,
                        R.drawable.icon_side_light_warning_light);
            case MAIN_BEAM_HEADLIGHT:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_main_beam),
                        null,
                        R.drawable.icon_main_beam_headlight_tell_tale);
            case DIPPED_BEAM_HEADLIGHT:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_dipped_beam),
                        null,
                        R.drawable.icon_dipped_beam_headlight_tell_tale);
            case FRONT_FOG:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_front_fog),
                        null,
                        R.drawable.icon_front_fog_lights_tell_tale);
            case REAR_FOG:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_rear_fog),
                        null,
                        R.drawable.icon_rear_fog_lights_tell_tale);
            case LEFT_HAND_DIRECTION_INDICATOR:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_left_indicator),
                        null,
                        R.drawable.icon_left_hand_direction_indicator_tell_tale);
            case RIGHT_HAND_DIRECTION_INDICATOR:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_right_indicator),
                        null,
                        R.drawable.icon_right_hand_direction_indicator_tell_tale);
            // From here on each case looks up a second string for the description, with DOOR_OPEN
            // as the only exception.
            case LOW_FUEL:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_low_fuel),
                        StringUtils.getString(R.string.vehicle_warning_light_low_fuel_description),
                        R.drawable.icon_low_fuel_level_warning_light);
            // STOP has its own title, description and icon; its icon is the stop light, not the
            // general warning icon used by WARNING.
            case STOP:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_stop),
                        StringUtils.getString(R.string.vehicle_warning_light_stop_description),
                        R.drawable.icon_stop_light);
            // HAND_BRAKE uses the brake strings and its own icon, separate from PARKING_BRAKE and
            // PARKING_BRAKE_FAULT, which each have their own strings.
            case HAND_BRAKE:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_brake),
                        StringUtils.getString(R.string.vehicle_warning_light_brake_description),
                        R.drawable.icon_handbrake_on_and_brake_circuit_incident_warning_light);
            case BATTERY:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_battery),
                        StringUtils.getString(R.string.vehicle_warning_light_battery_description),
                        R.drawable.icon_battery_charge_warning_light);
            case OIL_PRESSURE:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_oil),
                        StringUtils.getString(R.string.vehicle_warning_light_oil_description),
                        R.drawable.icon_oil_pressure_warning_light);
            case STEERING:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_steering),
                        StringUtils.getString(R.string.vehicle_warning_light_steering_description),
                        R.drawable.icon_variable_power_assisted_steering_warning_light);
            // WARNING is a light with its own case, not a fallback: an unmatched constant reaches
            // the final return null, not this case.
            case WARNING:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_warning),
                        StringUtils.getString(R.string.vehicle_warning_light_warning_description),
                        R.drawable.icon_warning_light);
            case FUME_FILTER:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_fume_filter),
                        StringUtils.getString(R.string.vehicle_warning_light_fume_filter_description),
                        R.drawable.icon_toxic_fume_filter_system_warning_light);
            // ABS and ESC are distinct lights, each with its own title, description and icon.
            case ABS:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_abs),
                        StringUtils.getString(R.string.vehicle_warning_light_abs_description),
                        R.drawable.icon_anti_lock_braking_warning_light);
            case ESC:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_esc),
                        StringUtils.getString(R.string.vehicle_warning_light_esc_description),
                        R.drawable.icon_electronic_stability_traction_control_warning_light);
            case PREHEATING:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_preheating),
                        StringUtils.getString(R.string.vehicle_warning_light_preheating_description),
                        R.drawable.icon_preheating_warning_light);
            case PARKING_BRAKE:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_parking_brake),
                        StringUtils.getString(R.string.vehicle_warning_light_parking_brake_description),
                        R.drawable.icon_parking_brake_warning_light);
            // Both gear indicator cases resolve the same title and description, so text alone
            // cannot tell up from down; the icon is the only difference.
            case GEAR_INDICATOR_UP:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_gear_indicator),
                        StringUtils.getString(R.string.vehicle_warning_light_gear_indicator_description),
                        R.drawable.icon_gear_change_up_warning_light);
            case GEAR_INDICATOR_DOWN:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_gear_indicator),
                        StringUtils.getString(R.string.vehicle_warning_light_gear_indicator_description),
                        R.drawable.icon_gear_change_down_warning_light);
            // DOOR_OPEN is the one light after LOW_FUEL whose info has no description.
            case DOOR_OPEN:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_door_open),
                        null,
                        R.drawable.icon_door_open_warning_light);
            case AIR_BAG:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_air_bag),
                        StringUtils.getString(R.string.vehicle_warning_light_air_bag_description),
                        R.drawable.icon_airbag_warning_light);
            case COOLANT:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_coolant),
                        StringUtils.getString(R.string.vehicle_warning_light_coolant_description),
                        R.drawable.icon_coolant_temp_warning_light);
            case ENGINE_STANDBY:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_engine_standby),
                        StringUtils.getString(R.string.vehicle_warning_light_engine_standby_description),
                        R.drawable.icon_engine_standby_warning_light);
            // ENGINE_STANDBY_UNAVAILABLE uses its own strings and icon rather than reusing those
            // of ENGINE_STANDBY.
            case ENGINE_STANDBY_UNAVAILABLE:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_engine_standby_unavailable),
                        StringUtils.getString(R.string.vehicle_warning_light_engine_standby_unavailable_description),
                        R.drawable.icon_unavailability_engine_standby_warning_light);
            case CRUISE_CONTROL:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_cruise_control),
                        StringUtils.getString(R.string.vehicle_warning_light_cruise_control_description),
                        R.drawable.icon_cruise_control_warning_light);
            // This info does not depend on the wheel status dialog, which sets its own strings and
            // a different tire icon.
            case TYRE_PRESSURE:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_tyre_pressure),
                        StringUtils.getString(R.string.vehicle_warning_light_tyre_pressure_description),
                        R.drawable.icon_tyre_pressure_loss_warning_light);
            case PARKING_BRAKE_FAULT:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_parking_brake_fault),
                        StringUtils.getString(R.string.vehicle_warning_light_parking_brake_fault_description),
                        R.drawable.icon_assisted_parking_brake_fault_light);
            case ECO_MODE:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_eco_mode),
                        StringUtils.getString(R.string.vehicle_warning_light_eco_mode_description),
                        R.drawable.icon_eco_warning_light);
            // The passenger air bag ON and OFF states each get their own strings and icon, and
            // both are separate from the general AIR_BAG light.
            case AIR_BAG_PASSENGER_ON:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_air_bag_passenger_on),
                        StringUtils.getString(R.string.vehicle_warning_light_air_bag_passenger_on_description),
                        R.drawable.icon_passenger_airbag_on);
            case AIR_BAG_PASSENGER_OFF:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_air_bag_passenger_off),
                        StringUtils.getString(R.string.vehicle_warning_light_air_bag_passenger_off_description),
                        R.drawable.icon_passenger_airbag_off);
            // SEAT_BELT_REMINDER resolves the front seat belt reminder strings and a driver seat
            // belt icon; the constant and resource names differ, so search by resource name when
            // changing its text.
            case SEAT_BELT_REMINDER:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_front_seat_belt_reminder),
                        StringUtils.getString(R.string.vehicle_warning_light_front_seat_belt_reminder_description),
                        R.drawable.icon_driver_seat_belt_reminder);
            case LANE_DEPARTURE:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_lane_departure),
                        StringUtils.getString(R.string.vehicle_warning_light_lane_departure_description),
                        R.drawable.icon_lane_departure_system_warning_light);
            case ELECTRONIC_FAULT:
                return new WarningLightInfo(StringUtils.getString(R.string.vehicle_warning_light_electronic_fault),
                        StringUtils.getString(R.string.vehicle_warning_light_electronic_fault_description),
                        R.drawable.icon_electronic_fault_warning_light);
        }
        // All 35 constants have a case above, so this line is reached only when a constant is
        // added without one; callers must still check for null, as the Nullable annotation says.
        return null;
    }
}
