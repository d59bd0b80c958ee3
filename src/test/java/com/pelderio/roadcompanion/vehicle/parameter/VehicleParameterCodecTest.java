/*
 * Tests the vehicle parameter codec and parameter table. An on-event indication with two records
 * must encode to an exact frame and parse back. Status codes must map both ways, and a record with
 * several out-of-range fields must report all of them while still being consumed. A get request
 * and a status reply are encoded and parsed, and VehicleParameters must build an instance with the
 * right id for each id it lists.
 */
package com.pelderio.roadcompanion.vehicle.parameter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleParameters;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.UnknownVehicleParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.command.vehicledata.VehicleParameterStatusMessage;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterPayload;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The vehicle parameter payload format and the parameter table it feeds. */
public class VehicleParameterCodecTest {

    /**
     * Lets values above 0x7F be written without casts. Each value keeps only its low 8 bits, so
     * 0xFF becomes the byte -1.
     */
    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    @Test
    public void parameterRecordsRoundTrip() {
        VehicleParameterOnEventIndication indication = new VehicleParameterOnEventIndication();
        // The first record carries a value and a requested period. The second has a null value and
        // sets only onEventState, which covers the optional fields of the format.
        indication.setParameters(Arrays.asList(
                new VehicleParameterPayload(0x1A, VehicleParameterStatus2.VALID, 0xFFFFFFFEL, true, 10000, false),
                new VehicleParameterPayload(0x105, VehicleParameterStatus2.UNAVAILABLE, null, false, 0, true)));
        byte[] frame = indication.toByteArray();
        // The expected bytes pin the exact wire format, so any change to field order or width in
        // the encoder fails here before parsing is checked.
        assertArrayEquals(bytes(0xFF, 0x01, 0x06, 0x68, 0x00, 0x15, 0x02,
                0x00, 0x1A, 0x04, 0xFF, 0xFF, 0xFF, 0xFE, 0x01, 0x64, 0x00,
                0x01, 0x05, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01), frame);

        // The cast requires parse to return the indication class for this frame.
        VehicleParameterOnEventIndication parsed = (VehicleParameterOnEventIndication) AbstractCommand.parse(frame);
        VehicleParameterPayload first = parsed.getParameters().get(0);
        assertEquals(0x1A, first.getParameterId());
        assertEquals(VehicleParameterStatus2.VALID, first.getStatusType());
        assertEquals(0xFFFFFFFEL, first.getValue().longValue());
        assertTrue(first.isOnPeriodState());
        assertEquals(10000, first.getRequestedPeriod());
        VehicleParameterPayload second = parsed.getParameters().get(1);
        assertEquals(0x105, second.getParameterId());
        // The null value sent in the second record comes back as 0, not as null.
        assertEquals(0L, second.getValue().longValue());
        assertTrue(second.isOnEventState());
    }

    @Test
    public void statusCodesInBothDirections() {
        // Every status value must survive being encoded and then decoded.
        for (VehicleParameterStatus2 status : VehicleParameterStatus2.values()) {
            assertEquals(status, VehicleParameterCodec.decodeStatus(VehicleParameterCodec.encodeStatus(status)));
        }
        assertEquals(VehicleParameterStatus2.UNKNOWN, VehicleParameterCodec.decodeStatus((byte) 0));
        assertEquals(VehicleParameterStatus2.VALID, VehicleParameterCodec.decodeStatus((byte) 4));
    }

    @Test
    public void everyBadFieldOfARecordIsReported() {
        // status 5, onPeriodState 2, period 101 steps, onEventState 0xFF
        MessageReader reader = new MessageReader(bytes(0x01, 0x00, 0x03, 0x05, 0, 0, 0, 0, 0x02, 0x65, 0xFF));
        // readParameters must gather every bad field into one ParameterOutOfBoundsException
        // instead of throwing at the first one.
        try {
            VehicleParameterCodec.readParameters(reader);
            fail();
        } catch (ParameterOutOfBoundsException e) {
            for (String field : new String[] {"statusType", "onPeriodState", "requestedPeriod", "onEventState"}) {
                assertTrue(e.getMessage(), e.getMessage().contains(field));
            }
        }
        // Nothing may be left in the reader after the exception, so the bytes of a rejected record
        // cannot be read as the start of another.
        assertEquals(0, reader.available());
    }

    @Test
    public void statusMessageCarriesGetReplies() {
        VehicleParameterGet get = new VehicleParameterGet();
        get.setParameterIds(Collections.singletonList(0x1A));
        assertArrayEquals(bytes(0xFF, 0x01, 0x02, 0x00, 0x00, 0x03, 0x01, 0x00, 0x1A), get.toByteArray());

        // The reply parses to VehicleParameterStatusMessage, and its records are
        // VehicleParameterPayload objects, the same type that the indication carries.
        AbstractCommand reply = AbstractCommand.parse(bytes(0xFF, 0x01, 0x02, 0x60, 0x00, 0x0C, 0x00, 0x01,
                0x00, 0x1A, 0x03, 0x00, 0x00, 0x00, 0x07, 0x00, 0x00, 0x00));
        VehicleParameterPayload payload = ((VehicleParameterStatusMessage) reply).getParameters().get(0);
        assertEquals(VehicleParameterStatus2.INVALID_VALUE, payload.getStatusType());
        assertEquals(7L, payload.getValue().longValue());
    }

    @Test
    public void parameterTableBuildsEachIdsClass() {
        // 151 is the number of ids in the table, so adding or removing an id changes it.
        assertEquals(151, VehicleParameters.allVehicleParameterIds().size());
        for (int id : VehicleParameters.allVehicleParameterIds()) {
            // Raw values 0 to 3 are tried in turn because a parameter may reject a raw value with
            // ParameterStatusException. The break stops at the first value that builds an
            // instance.
            for (long raw = 0; raw < 4; raw++) {
                try {
                    assertEquals(id, VehicleParameters.createVehicleParameterInstance(id, raw, 1L).parameterId());
                    break;
                } catch (ParameterStatusException e) {
                    // this raw value is invalid for the parameter; try the next
                }
            }
        }
        // An id that has its own parameter class reports that class's MINAPI as its minimum API
        // version.
        assertEquals(VehicleSpeedParameter.MINAPI, VehicleParameters.parameterMinApiVersionForId(VehicleSpeedParameter.ID));
        // An id without its own class, such as 9, still gets an UnknownVehicleParameter, but no
        // minimum API version.
        assertTrue(VehicleParameters.createVehicleParameterInstance(9, 3L, 1L) instanceof UnknownVehicleParameter);
        assertNull(VehicleParameters.parameterMinApiVersionForId(9));
    }
}
