/*
 * Maps the six TrackState values to single-byte codes 0x00 to 0x05 and back, so
 * fromByte(toByte(s)) returns s for each state. toByte never throws, while fromByte rejects any
 * byte outside those six codes.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.util.Locale;

public class TrackStateCodec
{
    public static enum TrackState
    {
        PLAY, PAUSED, STOPPED, FF, REW, UNKNOWN
    }

    /**
     * Code written for UNKNOWN and read back as UNKNOWN.
     */
    private static final byte NOTSET = (byte) 0x05;
    private static final byte PLAY = (byte) 0x00;
    private static final byte PAUSED = (byte) 0x01;
    private static final byte STOPPED = (byte) 0x02;
    private static final byte FF = (byte) 0x03;
    private static final byte REW = (byte) 0x04;

    public static byte toByte(final TrackState trackState)
    {
        byte result = NOTSET;

        // A null state also skips every branch and yields NOTSET, the same byte as UNKNOWN.
        if (trackState != TrackState.UNKNOWN)
        {
            if (trackState == TrackState.PLAY)
            {
                result = PLAY;
            }
            else if (trackState == TrackState.PAUSED)
            {
                result = PAUSED;
            }
            else if (trackState == TrackState.STOPPED)
            {
                result = STOPPED;
            }
            else if (trackState == TrackState.FF)
            {
                result = FF;
            }
            else if (trackState == TrackState.REW)
            {
                result = REW;
            }
        }
        return result;
    }

    public static TrackState fromByte(final byte trackState)
    {
        TrackState result;

        if (trackState == NOTSET)
        {
            result = TrackState.UNKNOWN;
        }
        else if (trackState == PLAY)
        {
            result = TrackState.PLAY;
        }
        else if (trackState == PAUSED)
        {
            result = TrackState.PAUSED;
        }
        else if (trackState == STOPPED)
        {
            result = TrackState.STOPPED;
        }
        else if (trackState == FF)
        {
            result = TrackState.FF;
        }
        else if (trackState == REW)
        {
            result = TrackState.REW;
        }
        else
        {
            // The bad byte is reported as two uppercase hex digits, for example 0x07 becomes "07".
            // Locale.US keeps the formatting independent of the default locale.
            throw new ParameterOutOfBoundsException("trackState", String.format(Locale.US, "%02X", trackState));
        }

        return result;
    }

}
