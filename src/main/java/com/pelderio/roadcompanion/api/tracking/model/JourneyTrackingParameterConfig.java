/*
 * Fixed description of how one tracked parameter is configured: identity and order, privacy, value
 * data type, offset and resolution, and a calculation method with its lower and upper range. The
 * nested CalculationMethod enum converts between the codec's ParameterCalculation values, the
 * integer codes 0 to 8, and its own constants. fromRawValue and toRawValue are inverses for all
 * nine constants. The fields have no setters, so an instance keeps the values passed to its
 * constructor.
 */
package com.pelderio.roadcompanion.api.tracking.model;

import com.pelderio.roadcompanion.journey.ParameterCalculationCodec.ParameterCalculation;

/**
 * Journey tracking parameter configuration
 */
public class JourneyTrackingParameterConfig {

    private int id;
    private boolean isPrivate;
    private JourneyTrackingParameterDataType journeyTrackingParameterDataType;
    private int order;
    private int offset;
    private int resolution;
    /**
     * Can be null when the value came from CalculationMethod.fromRawValue or fromSpecValue on an
     * unmapped input, since both return null there.
     */
    private CalculationMethod calculationMethod;
    /**
     * lowerRange and upperRange are stored as given; the constructor does not check that
     * lowerRange is at most upperRange.
     */
    private int lowerRange;
    private int upperRange;

    /**
     * Takes nine positional arguments, several of them consecutive ints (order, offset,
     * resolution, and later lowerRange, upperRange), so swapped arguments still compile. Nothing
     * is validated or copied.
     */
    public JourneyTrackingParameterConfig(int id, boolean isPrivate, JourneyTrackingParameterDataType journeyTrackingParameterDataType, int order, int offset, int resolution, CalculationMethod calculationMethod, int lowerRange, int upperRange) {
        this.id = id;
        this.isPrivate = isPrivate;
        this.journeyTrackingParameterDataType = journeyTrackingParameterDataType;
        this.order = order;
        this.offset = offset;
        this.resolution = resolution;
        this.calculationMethod = calculationMethod;
        this.lowerRange = lowerRange;
        this.upperRange = upperRange;
    }

    /**
     * Gets the calculation method of the parameter.
     * @return CalculationMethod
     */
    public CalculationMethod getCalculationMethod() {
        return calculationMethod;
    }

    /**
     * Gets tracking parameter id.
     * @return integer
     */
    public int getId() {
        return id;
    }

    /**
     * Gets the value data type.
     * @return JourneyTrackingParameterDataType
     */
    public JourneyTrackingParameterDataType getJourneyTrackingParameterDataType() {
        return journeyTrackingParameterDataType;
    }

    /**
     * Gets calculation method lower range value.
     * @return integer
     */
    public int getLowerRange() {
        return lowerRange;
    }

    /**
     * Gets the offset of the parameter.
     * @return integer
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Gets the tracking parameter order.
     * @return integer
     */
    public int getOrder() {
        return order;
    }

    /**
     * Gets the resolution of the parameter.
     * @return integer
     */
    public int getResolution() {
        return resolution;
    }

    /**
     * Gets the calculation method upper range value.
     * @return integer
     */
    public int getUpperRange() {
        return upperRange;
    }

    /**
     * Gets the parameter sensitivity in term of privacy.
     * @return true if private
     */
    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * Constants are declared in the same order as their integer codes, so NO_CALCULATION is 0 and
     * UNUSED is 8. The conversions use explicit cases, however, and do not depend on ordinal().
     */
    public enum CalculationMethod {
        NO_CALCULATION,
        TIMES_SWITCH_TO_EXPECTED_VALUE,
        TIMES_SWITCH_TO_UPPER_VALUE,
        TIMES_SWITCH_TO_LOWER_VALUE,
        HOW_LONG_SECONDS_EXPECTED_VALUE,
        HOW_LONG_SECONDS_SWITCH_TO_UPPER_VALUE,
        HOW_LONG_SECONDS_SWITCH_TO_LOWER_VALUE,
        HOW_LONG_SECONDS_SWITCH_TO_IN_RANGE_VALUE,
        UNUSED;

        /**
         * Maps each of the nine codec values one to one. Any other codec value yields null, and a
         * null argument throws a NullPointerException because a Java switch on an enum
         * dereferences the value.
         */
        public static CalculationMethod fromRawValue(ParameterCalculation parameterCalculation) {
            switch (parameterCalculation) {
                case PARAMETER_CALCULATION_NO_CALCULATION:
                    return NO_CALCULATION;

                case PARAMETER_CALCULATION_TIMES_SWITCH_TO_EXPECTED_VALUE:
                    return TIMES_SWITCH_TO_EXPECTED_VALUE;

                case PARAMETER_CALCULATION_TIMES_SWITCH_TO_UPPER_VALUE:
                    return TIMES_SWITCH_TO_UPPER_VALUE;

                case PARAMETER_CALCULATION_TIMES_SWITCH_TO_LOWER_VALUE:
                    return TIMES_SWITCH_TO_LOWER_VALUE;

                case PARAMETER_CALCULATION_HOW_LONG_SECONDS_EXPECTED_VALUE:
                    return HOW_LONG_SECONDS_EXPECTED_VALUE;

                case PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_UPPER_VALUE:
                    return HOW_LONG_SECONDS_SWITCH_TO_UPPER_VALUE;

                case PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_LOWER_VALUE:
                    return HOW_LONG_SECONDS_SWITCH_TO_LOWER_VALUE;

                case PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_IN_RANGE_VALUE:
                    return HOW_LONG_SECONDS_SWITCH_TO_IN_RANGE_VALUE;

                case PARAMETER_CALCULATION_UNUSED:
                    return UNUSED;

                // Reached only for codec values with no case above; callers receive null, not
                // UNUSED.
                default:
                    return null;
            }
        }

        /**
         * Reads the integer code: 4 goes to HOW_LONG_SECONDS_EXPECTED_VALUE and 8 to UNUSED. Codes
         * such as 9 or -1 fall to the default and give null, so callers must check the result.
         */
        public static CalculationMethod fromSpecValue(int value) {
            switch (value) {
                case 0:
                    return NO_CALCULATION;

                case 1:
                    return TIMES_SWITCH_TO_EXPECTED_VALUE;

                case 2:
                    return TIMES_SWITCH_TO_UPPER_VALUE;

                case 3:
                    return TIMES_SWITCH_TO_LOWER_VALUE;

                case 4:
                    return HOW_LONG_SECONDS_EXPECTED_VALUE;

                case 5:
                    return HOW_LONG_SECONDS_SWITCH_TO_UPPER_VALUE;

                case 6:
                    return HOW_LONG_SECONDS_SWITCH_TO_LOWER_VALUE;

                case 7:
                    return HOW_LONG_SECONDS_SWITCH_TO_IN_RANGE_VALUE;

                case 8:
                    return UNUSED;

                default:
                    return null;
            }
        }

        /**
         * Inverse of fromRawValue: each constant returns the codec value that fromRawValue maps
         * back to the same constant.
         */
        public ParameterCalculation toRawValue() {
            switch (this) {
                case NO_CALCULATION:
                    return ParameterCalculation.PARAMETER_CALCULATION_NO_CALCULATION;

                case TIMES_SWITCH_TO_EXPECTED_VALUE:
                    return ParameterCalculation.PARAMETER_CALCULATION_TIMES_SWITCH_TO_EXPECTED_VALUE;

                case TIMES_SWITCH_TO_UPPER_VALUE:
                    return ParameterCalculation.PARAMETER_CALCULATION_TIMES_SWITCH_TO_UPPER_VALUE;

                case TIMES_SWITCH_TO_LOWER_VALUE:
                    return ParameterCalculation.PARAMETER_CALCULATION_TIMES_SWITCH_TO_LOWER_VALUE;

                case HOW_LONG_SECONDS_EXPECTED_VALUE:
                    return ParameterCalculation.PARAMETER_CALCULATION_HOW_LONG_SECONDS_EXPECTED_VALUE;

                case HOW_LONG_SECONDS_SWITCH_TO_UPPER_VALUE:
                    return ParameterCalculation.PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_UPPER_VALUE;

                case HOW_LONG_SECONDS_SWITCH_TO_LOWER_VALUE:
                    return ParameterCalculation.PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_LOWER_VALUE;

                case HOW_LONG_SECONDS_SWITCH_TO_IN_RANGE_VALUE:
                    return ParameterCalculation.PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_IN_RANGE_VALUE;

                case UNUSED:
                    return ParameterCalculation.PARAMETER_CALCULATION_UNUSED;

                default:
                    return null;
            }
        }
    }

}
