/*
 * Translates raw tyre-status values read from vehicle data parameters into the shared
 * WheelDisplayStatus scale of NORMAL, WARNING, FAILURE, NOT_AVAILABLE and UNKNOWN. Each of the
 * four wheels has two mappers: one for its plain status parameter and one for its C1A variant. One
 * further mapper handles the low-cost tyre status parameter. Every method is static, keeps no
 * state and reads only its argument, so the methods can be called in any order and from any caller
 * in the package.
 */
package com.pelderio.roadcompanion.api.wheelstatus;

import com.pelderio.roadcompanion.api.vehicledata.model.parameters.FrontLeftWheelStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.FrontLeftWheelStatus_C1AParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.FrontRightWheelStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.FrontRightWheelStatus_C1AParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearLeftWheelStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearLeftWheelStatus_C1AParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearRightWheelStatusParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearRightWheelStatus_C1AParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TyreStatusLowcostParameter;

public class WheelStatusMappingHelper
{
    private WheelStatusMappingHelper()
    {
        // no instantiation shall be allowed
    }


    /**
     * Plain per-wheel encoding: PRESSURE_INFO_UNAVAILABLE and UNUSED both become NOT_AVAILABLE
     * rather than a severity level, and only FLAT_TYRE reaches FAILURE, while TYRE_UNDERINFLATED
     * is a WARNING.
     */
    static WheelDisplayStatus toFrontLeftDisplayStatus( FrontLeftWheelStatusParameter param )
    {
        // A null param, or a null value from the getter, throws NullPointerException here, since
        // calling a method on null and switching on a null enum both fail.
        switch ( param.getFrontLeftWheelStatusValue() )
        {
            case PRESSURE_NORMAL:
                return WheelDisplayStatus.NORMAL;
            case PRESSURE_INFO_UNAVAILABLE:
            case UNUSED:
                return WheelDisplayStatus.NOT_AVAILABLE;
            case FLAT_TYRE:
                return WheelDisplayStatus.FAILURE;
            case TYRE_UNDERINFLATED:
                return WheelDisplayStatus.WARNING;
            // Any constant not listed above, including one later added to the parameter's value
            // enum, falls through to UNKNOWN instead of a severity level.
            default:
                return WheelDisplayStatus.UNKNOWN;
        }
    }


    /**
     * The C1A encoding combines flags. Any value that includes FAILURE maps to FAILURE, even when
     * puncture or underinflation is also set. Puncture and underinflation, alone or together, give
     * WARNING. For example, PUNCTURE_AND_UNDERINFLATION_AND_FAILURE yields FAILURE, and
     * PUNCTURE_AND_UNDERINFLATION yields WARNING. This mapper has no path to NOT_AVAILABLE, so
     * anything unlisted gives UNKNOWN.
     */
    static WheelDisplayStatus toFrontLeftC1ADisplayStatus( FrontLeftWheelStatus_C1AParameter param )
    {
        switch ( param.getFrontLeftWheelStatus_C1AValue() )
        {
            case PRESSURE_NORMAL:
                return WheelDisplayStatus.NORMAL;
            case PUNCTURE:
            case UNDERINFLATION:
            case PUNCTURE_AND_UNDERINFLATION:
                return WheelDisplayStatus.WARNING;
            case FAILURE:
            case UNDERINFLATION_AND_FAILURE:
            case PUNCTURE_AND_FAILURE:
            case PUNCTURE_AND_UNDERINFLATION_AND_FAILURE:
                return WheelDisplayStatus.FAILURE;
            default:
                return WheelDisplayStatus.UNKNOWN;
        }
    }


    /**
     * Same table as the front-left plain mapper, applied to the front-right value; the four plain
     * mappers each hold their own copy, so a change to one must be repeated in the others to keep
     * the wheels consistent.
     */
    static WheelDisplayStatus toFrontRightDisplayStatus( FrontRightWheelStatusParameter param )
    {
        switch ( param.getFrontRightWheelStatusValue() )
        {
            case PRESSURE_NORMAL:
                return WheelDisplayStatus.NORMAL;
            case PRESSURE_INFO_UNAVAILABLE:
            case UNUSED:
                return WheelDisplayStatus.NOT_AVAILABLE;
            case FLAT_TYRE:
                return WheelDisplayStatus.FAILURE;
            case TYRE_UNDERINFLATED:
                return WheelDisplayStatus.WARNING;
            default:
                return WheelDisplayStatus.UNKNOWN;
        }
    }


    /**
     * Same flag table as the front-left C1A mapper: any FAILURE combination is FAILURE, puncture
     * or underinflation alone is WARNING.
     */
    static WheelDisplayStatus toFrontRightC1ADisplayStatus( FrontRightWheelStatus_C1AParameter param )
    {
        switch ( param.getFrontRightWheelStatus_C1AValue() )
        {
            case PRESSURE_NORMAL:
                return WheelDisplayStatus.NORMAL;
            case PUNCTURE:
            case UNDERINFLATION:
            case PUNCTURE_AND_UNDERINFLATION:
                return WheelDisplayStatus.WARNING;
            case FAILURE:
            case UNDERINFLATION_AND_FAILURE:
            case PUNCTURE_AND_FAILURE:
            case PUNCTURE_AND_UNDERINFLATION_AND_FAILURE:
                return WheelDisplayStatus.FAILURE;
            default:
                return WheelDisplayStatus.UNKNOWN;
        }
    }


    /**
     * Rear-left plain mapper; unavailable or unused pressure info gives NOT_AVAILABLE, FLAT_TYRE
     * gives FAILURE.
     */
    static WheelDisplayStatus toRearLeftDisplayStatus( RearLeftWheelStatusParameter param )
    {
        switch ( param.getRearLeftWheelStatusValue() )
        {
            case PRESSURE_NORMAL:
                return WheelDisplayStatus.NORMAL;
            case PRESSURE_INFO_UNAVAILABLE:
            case UNUSED:
                return WheelDisplayStatus.NOT_AVAILABLE;
            case FLAT_TYRE:
                return WheelDisplayStatus.FAILURE;
            case TYRE_UNDERINFLATED:
                return WheelDisplayStatus.WARNING;
            default:
                return WheelDisplayStatus.UNKNOWN;
        }
    }


    /**
     * Rear-left C1A mapper with the same FAILURE-dominates rule as the other C1A mappers.
     */
    static WheelDisplayStatus toRearLeftC1ADisplayStatus( RearLeftWheelStatus_C1AParameter param )
    {
        switch ( param.getRearLeftWheelStatus_C1AValue() )
        {
            case PRESSURE_NORMAL:
                return WheelDisplayStatus.NORMAL;
            case PUNCTURE:
            case UNDERINFLATION:
            case PUNCTURE_AND_UNDERINFLATION:
                return WheelDisplayStatus.WARNING;
            case FAILURE:
            case UNDERINFLATION_AND_FAILURE:
            case PUNCTURE_AND_FAILURE:
            case PUNCTURE_AND_UNDERINFLATION_AND_FAILURE:
                return WheelDisplayStatus.FAILURE;
            default:
                return WheelDisplayStatus.UNKNOWN;
        }
    }


    /**
     * Rear-right plain mapper, matching the other three plain tables case for case.
     */
    static WheelDisplayStatus toRearRightDisplayStatus( RearRightWheelStatusParameter param )
    {
        switch ( param.getRearRightWheelStatusValue() )
        {
            case PRESSURE_NORMAL:
                return WheelDisplayStatus.NORMAL;
            case PRESSURE_INFO_UNAVAILABLE:
            case UNUSED:
                return WheelDisplayStatus.NOT_AVAILABLE;
            case FLAT_TYRE:
                return WheelDisplayStatus.FAILURE;
            case TYRE_UNDERINFLATED:
                return WheelDisplayStatus.WARNING;
            default:
                return WheelDisplayStatus.UNKNOWN;
        }
    }


    /**
     * Rear-right C1A mapper; as in the others, FAILURE wins over any puncture or underinflation
     * flag set with it.
     */
    static WheelDisplayStatus toRearRightC1ADisplayStatus( RearRightWheelStatus_C1AParameter param )
    {
        switch ( param.getRearRightWheelStatus_C1AValue() )
        {
            case PRESSURE_NORMAL:
                return WheelDisplayStatus.NORMAL;
            case PUNCTURE:
            case UNDERINFLATION:
            case PUNCTURE_AND_UNDERINFLATION:
                return WheelDisplayStatus.WARNING;
            case FAILURE:
            case UNDERINFLATION_AND_FAILURE:
            case PUNCTURE_AND_FAILURE:
            case PUNCTURE_AND_UNDERINFLATION_AND_FAILURE:
                return WheelDisplayStatus.FAILURE;
            default:
                return WheelDisplayStatus.UNKNOWN;
        }
    }


    /**
     * The low-cost parameter is not tied to a wheel location and has three mapped values: NO_ALERT
     * is NORMAL, TYRE_UNDER_INFLATED is WARNING and FAILURE is FAILURE. There is no NOT_AVAILABLE
     * case, so every other value becomes UNKNOWN.
     */
    static WheelDisplayStatus toTyreLowcostDisplayStatus( TyreStatusLowcostParameter param )
    {
        switch ( param.getTyreStatusLowcostValue() )
        {
            case NO_ALERT:
                return WheelDisplayStatus.NORMAL;
            case FAILURE:
                return WheelDisplayStatus.FAILURE;
            case TYRE_UNDER_INFLATED:
                return WheelDisplayStatus.WARNING;
            default:
                return WheelDisplayStatus.UNKNOWN;
        }
    }

}
