package com.pelderio.roadcompanion.api.tracking.model;

import java.util.Arrays;

/**
 * Holds one returned value with its hmac. Both arrays are copied in and out, so no caller can
 * change them through a shared reference.
 */
public class JourneyTrackingParameterValueInfo {
    private int order;
    private boolean isPrivate;
    private JourneyTrackingParameterDataType dataType;
    private byte[] returnedValue;
    private byte[] hmacOfReturnedValue;

    public JourneyTrackingParameterValueInfo(
            int order,
            boolean isPrivate,
            JourneyTrackingParameterDataType dataType,
            byte[] returnedValue,
            byte[] hmacOfReturnedValue) {

        this.order = 0;
        this.order = order;
        this.isPrivate = isPrivate;
        // The data type is not checked against returnedValue.length, so a SHORT may carry a length
        // other than 2.
        this.dataType = dataType;
        // Null arrays throw NullPointerException, so a missing value or hmac must be passed as an
        // empty array.
        this.returnedValue = Arrays.copyOf(returnedValue, returnedValue.length);
        this.hmacOfReturnedValue = Arrays.copyOf(hmacOfReturnedValue, hmacOfReturnedValue.length);
    }

    /**
     * Gets the datatype.
     * @return JourneyTrackingParameterDataType
     */
    public JourneyTrackingParameterDataType getDataType() {
        return dataType;
    }

    /**
     * Gets a copy of the hmac authentication code of the value
     * @return hmac bytes
     */
    public byte[] getHmacOfReturnedValue() {
        return Arrays.copyOf(hmacOfReturnedValue, hmacOfReturnedValue.length);
    }

    /**
     * Gets the tracking parameter order.
     * @return integer
     */
    public int getOrder() {
        return order;
    }

    /**
     * Gets a copy of the returned value.
     * @return value bytes
     */
    public byte[] getReturnedValue() {
        return Arrays.copyOf(returnedValue, returnedValue.length);
    }

    /**
     * Gets the parameter sensitivity in term of privacy.
     * @return true if private
     */
    public boolean isPrivate() {
        return isPrivate;
    }
}
