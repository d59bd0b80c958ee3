/*
 * Converts station names between Java strings and a length-prefixed UTF-16BE form holding at most
 * 8 characters: one count byte followed by two bytes per character.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.io.UnsupportedEncodingException;

public class StationNameCodec {
    private static final int STATIONNAME_MAX = 8;

    /**
     * Decodes all given bytes before checking the count, so a count above 8 throws only after the
     * name was already read. Every Java platform must support UTF-16BE, so the catch only logs.
     */
    public static String decodeStationName(int stationNameLength, byte bytes[]) {
        String programServiceName = "";
        try {
            programServiceName = new String(bytes, "UTF-16BE");
        } catch (java.io.UnsupportedEncodingException e) {
            PlatformAbstraction.logMessage("RC-PStationName", LogLevel.E, e.toString());
        }
        if (stationNameLength > STATIONNAME_MAX) {
            throw new ParameterOutOfBoundsException("stationName", bytes);
        }
        return programServiceName;
    }
    
    /**
     * Names longer than 8 characters are cut to 8. For example, "RADIO" becomes 11 bytes (0x05
     * then 10 name bytes), "" becomes the single byte 0x00, and a null name throws
     * NullPointerException.
     */
    public static byte[] encodeStationName(String stationName) throws UnsupportedEncodingException {
        if (stationName.equals("")) {
            /* An empty stationName is encoded as a single byte, StringLength=0. */
            byte[] bytes = new byte[1];
            bytes[0] = (byte)0;
            return bytes;
        }
        
        int stationNameLength = stationName.length();
        if (stationNameLength>STATIONNAME_MAX) {
            stationNameLength = STATIONNAME_MAX;
            stationName = stationName.substring(0, stationNameLength);
        }
        
        byte[] bytes = new byte[1+stationNameLength*2];
        bytes[0] = (byte)stationNameLength;
        byte[] stationNameSixteenBitBytes = stationName.getBytes("UTF-16BE");
        for (int i=1; i<bytes.length; ++i) {
            bytes[i] = stationNameSixteenBitBytes[i-1];
        }
        
        return bytes;
    }    
}
