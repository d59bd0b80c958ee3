/*
 * Converts five error flags to and from one status byte, with one bit per flag in the low five
 * bits. write packs the flags of a JourneyManagementState2 into a byte and sends it. read takes
 * one byte from a MessageReader and sets each flag from its bit, so reading what write wrote gives
 * back the same flags. Bits above 0x10 are ignored on read and never set on write.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class JourneyManagementStateCodec
{
    public static void write(DataOutputStream dos, JourneyManagementState2 state) throws IOException
    {
        // Bit layout: 0x01 missing configuration, 0x02 unavailable data, 0x04 date/time error,
        // 0x08 deleting error and 0x10 config update error. For example, unavailable data plus a
        // deleting error gives 0x0A.
        byte bitmask = 0;
        if (state.missingConfiguration)
        {
            bitmask = 0x01;
        }
        if (state.unavailableData)
        {
            bitmask |= 0x02;
        }
        if (state.dateTimeError)
        {
            bitmask |= 0x04;
        }
        if (state.deletingError)
        {
            bitmask |= 0x08;
        }
        if (state.configUpdateError)
        {
            bitmask |= 0x10;
        }
        
        dos.writeByte(bitmask);
    }

    public static JourneyManagementState2 read(MessageReader reader)
    {
        JourneyManagementState2 state = new JourneyManagementState2();
        byte bitmask = 0;
        
        // A short message is rethrown as ParameterOutOfBoundsException. The reported value is 0,
        // because bitmask keeps its initial value when readByte fails.
        try { bitmask = reader.readByte(); } 
        catch (ParameterBytesException e) 
        {
            throw new ParameterOutOfBoundsException("Failure Status (could not read full parameter)", bitmask);
        }
        
        // Each test masks out one bit. This works even for a negative byte, because the byte is
        // widened to int and the small mask leaves a non-negative result: 0x9A is -102, and -102 &
        // 0x02 gives 2.
        state.missingConfiguration = ((bitmask & 0x01) > 0);
        state.unavailableData = ((bitmask & 0x02) > 0);
        state.dateTimeError = ((bitmask & 0x04) > 0);
        state.deletingError = ((bitmask & 0x08) > 0);
        state.configUpdateError = ((bitmask & 0x10) > 0);
        
        return state;
    }

    /**
     * Holder for the five flags that exposes only getters. The enclosing codec's read sets the
     * flags directly, since a nested class's private fields are reachable from the outer class.
     */
    public static class JourneyManagementState2
    {
        private boolean missingConfiguration;
        private boolean unavailableData;
        private boolean dateTimeError;
        private boolean deletingError;
        private boolean configUpdateError;
        public boolean isMissingConfiguration()
        {
            return missingConfiguration;
        }
        public boolean isUnavailableData()
        {
            return unavailableData;
        }
        public boolean isDateTimeError()
        {
            return dateTimeError;
        }
        public boolean isDeletingError()
        {
            return deletingError;
        }
        public boolean isConfigUpdateError()
        {
            return configUpdateError;
        }
        
        @Override
        public String toString()
        {
            return "JourneyManagementState [missingConfiguration=" + missingConfiguration + ", unavailableData=" + unavailableData + ", dateTimeError="
                    + dateTimeError + ", deletingError=" + deletingError + ", configUpdateError=" + configUpdateError + "]";
        }
    }
}
