/*
 * Translates tuner work states to and from their status byte codes, and each decode case undoes
 * one encode case.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.util.Locale;

public class TunerWorkStateCodec {
    /**
     * Codes are not sequential. 0x00 to 0x04 cover play, seek and idle states, then 0x16 to 0x20
     * cover PI search and station-list updates, with COMPLETED at 0x20 after CANCELLED at 0x19. A
     * state without its own case falls to the default and is encoded as 0x18, which decodes back
     * as STATION_LIST_UPDATING.
     */
    public static byte encodeWorkState(TunerWorkState tunerWorkState) {
        switch (tunerWorkState) {
        case PLAY:
            return 0x00;
        case SEEK_UP:
            return 0x01;
        case SEEK_DOWN:
            return 0x02;
        case NOT_ACTIVE:
            return 0x03;
        case NO_SERVICE:
            return 0x04;
        case PI_SEARCH:
            return 0x17;
        case STATION_LIST_UPDATING:
            return 0x18;
        case STATION_LIST_UPDATE_COMPLETED:
            return 0x20;
        case STATION_LIST_UPDATE_CANCELLED:
            return 0x19;
        case STATION_LIST_UPDATE_ERROR:
            return 0x16;
        default:
            return 0x18;
        }
    }
 
    /**
     * Accepts exactly the ten codes that encodeWorkState produces. Any other byte, e.g. 0x05,
     * throws ParameterOutOfBoundsException with the value as two hex digits.
     */
    public static TunerWorkState decodeWorkState(byte param) {
        TunerWorkState tunerWorkState;
        
        switch (param) {
        case 0x00:
            tunerWorkState = TunerWorkState.PLAY;
            break;
        case 0x01:
            tunerWorkState = TunerWorkState.SEEK_UP;
            break;
        case 0x02:
            tunerWorkState = TunerWorkState.SEEK_DOWN;
            break;
        case 0x03:
            tunerWorkState = TunerWorkState.NOT_ACTIVE;
            break;
        case 0x04:
            tunerWorkState = TunerWorkState.NO_SERVICE;
            break;
        case 0x17: 
            tunerWorkState = TunerWorkState.PI_SEARCH;
            break;
        case 0x18:
            tunerWorkState = TunerWorkState.STATION_LIST_UPDATING;
            break;
        case 0x19:
            tunerWorkState = TunerWorkState.STATION_LIST_UPDATE_CANCELLED;
            break;
        case 0x20:
            tunerWorkState = TunerWorkState.STATION_LIST_UPDATE_COMPLETED;
            break;
        case 0x16:
            tunerWorkState = TunerWorkState.STATION_LIST_UPDATE_ERROR;
            break;
        default:
            throw new ParameterOutOfBoundsException("tunerWorkState", String.format(Locale.US, "%02X", param));
        }
        return tunerWorkState;
    }
}
