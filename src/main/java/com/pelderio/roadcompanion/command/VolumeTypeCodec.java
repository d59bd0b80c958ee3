/*
 * Maps the six concrete volume types to wire ids 1..6 and back again.
 */
package com.pelderio.roadcompanion.command;

import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;

public final class VolumeTypeCodec {

	public static int volumeTypeToId(VolumeType volumeType ) {
		switch(volumeType) {
		case MAIN_AUDIO:
			return 0x01;
		case VOICE_GUIDANCE:
			return 0x02;
		case PHONE_RINGING:
			return 0x03;
		case PHONE_CALL:
			return 0x04;
		case TRAFFIC_ANNOUNCEMENT_INTERRUPTION:
			return 0x05;
		case HMI_SOUNDS:
			return 0x06;
		// Any other type, such as INVALID, maps to -1. A null argument throws NullPointerException
		// from the switch.
		default: return -1;
		}
		
	}
	
	public static VolumeType volumeTypeFromId(int volumeTypeId) {
		switch(volumeTypeId) {
		case 0x01: return VolumeType.MAIN_AUDIO;
		case 0x02: return VolumeType.VOICE_GUIDANCE;
		case 0x03: return VolumeType.PHONE_RINGING;
		case 0x04: return VolumeType.PHONE_CALL;
		case 0x05: return VolumeType.TRAFFIC_ANNOUNCEMENT_INTERRUPTION;
		case 0x06: return VolumeType.HMI_SOUNDS;
		// Unknown ids map to INVALID, so volumeTypeFromId(-1) and volumeTypeFromId(7) both give
		// INVALID instead of throwing.
		default:   return VolumeType.INVALID;
		}
		
	}
}
