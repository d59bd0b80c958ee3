/*
 * Describes the width and signedness of a parameter value. It converts between the codec's
 * ParameterSize, the integer codes 0 to 6 and this enum, with UNKNOWN covering anything outside
 * those seven types. byteSize gives the value width of 1, 2 or 4 bytes.
 */
package com.pelderio.roadcompanion.api.tracking.model;

import com.pelderio.roadcompanion.journey.ParameterSizeCodec.ParameterSize;

public enum JourneyTrackingParameterDataType {

    CHAR,
    UNSIGNED_CHAR,
    SHORT,
    UNSIGNED_SHORT,
    LONG,
    UNSIGNED_LONG,
    FLOAT,
    UNKNOWN;

    /**
     * Unmapped codec values return UNKNOWN rather than null; a null argument throws a
     * NullPointerException from the enum switch.
     */
    public static JourneyTrackingParameterDataType fromRawValue(ParameterSize parameterSize) {
        switch (parameterSize) {
            case PARAMETER_SIZE_CHAR_1_BYTE:
                return CHAR;

            case PARAMETER_SIZE_UCHAR_1_BYTE:
                return UNSIGNED_CHAR;

            case PARAMETER_SIZE_SHORT_2_BYTE:
                return SHORT;

            case PARAMETER_SIZE_USHORT_2_BYTE:
                return UNSIGNED_SHORT;

            case PARAMETER_SIZE_LONG_4_BYTE:
                return LONG;

            case PARAMETER_SIZE_ULONG_4_BYTE:
                return UNSIGNED_LONG;

            case PARAMETER_SIZE_FLOAT_4_BYTE:
                return FLOAT;

            default:
                return UNKNOWN;
        }
    }

    /**
     * For example, 3 gives UNSIGNED_SHORT and 6 gives FLOAT; 7, -1 or any other code gives
     * UNKNOWN.
     */
    public static JourneyTrackingParameterDataType fromSpecValue(int value) {
        switch (value) {
            case 0:
                return CHAR;

            case 1:
                return UNSIGNED_CHAR;

            case 2:
                return SHORT;

            case 3:
                return UNSIGNED_SHORT;

            case 4:
                return LONG;

            case 5:
                return UNSIGNED_LONG;

            case 6:
                return FLOAT;

            default:
                return UNKNOWN;
        }
    }


    /**
     * FLOAT shares the 4-byte width of LONG and UNSIGNED_LONG. UNKNOWN returns 0, so any length
     * computed from it for an unknown type is zero.
     */
    public int byteSize() {
        switch (this) {
            case CHAR:
            case UNSIGNED_CHAR:
                return 1;

            case SHORT:
            case UNSIGNED_SHORT:
                return 2;

            case LONG:
            case UNSIGNED_LONG:
            case FLOAT:
                return 4;

            default:
                return 0;
        }
    }

    /**
     * UNKNOWN has no codec value and returns null, so passing that result back to fromRawValue
     * throws instead of returning UNKNOWN.
     */
    public ParameterSize toRawValue() {
        switch (this) {
            case CHAR:
                return ParameterSize.PARAMETER_SIZE_CHAR_1_BYTE;

            case UNSIGNED_CHAR:
                return ParameterSize.PARAMETER_SIZE_UCHAR_1_BYTE;

            case SHORT:
                return ParameterSize.PARAMETER_SIZE_SHORT_2_BYTE;

            case UNSIGNED_SHORT:
                return ParameterSize.PARAMETER_SIZE_USHORT_2_BYTE;

            case LONG:
                return ParameterSize.PARAMETER_SIZE_LONG_4_BYTE;

            case UNSIGNED_LONG:
                return ParameterSize.PARAMETER_SIZE_ULONG_4_BYTE;

            case FLOAT:
                return ParameterSize.PARAMETER_SIZE_FLOAT_4_BYTE;

            default:
                return null;
        }
    }

}
