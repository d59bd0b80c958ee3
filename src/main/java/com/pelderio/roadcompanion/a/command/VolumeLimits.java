/*
 * Holds per-volume-type lower and upper bounds in two static maps, filled once in the class
 * initializer.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;

import java.util.HashMap;
import java.util.Map;

public class VolumeLimits {	
	
	public static final Map<VolumeType,Short> VOLUME_GEN2_MIN;
	public static final Map<VolumeType,Short> VOLUME_GEN2_MAX;
	
	static {
		// Double-brace initialization creates an anonymous HashMap subclass. Both maps stay
		// mutable and are reachable through public fields.
		VOLUME_GEN2_MAX = new HashMap<VolumeType,Short>() {{
			put(VolumeType.MAIN_AUDIO, (short)40);
			put(VolumeType.VOICE_GUIDANCE, (short)40);
			put(VolumeType.PHONE_RINGING, (short)40);
			put(VolumeType.PHONE_CALL, (short)40);
			put(VolumeType.TRAFFIC_ANNOUNCEMENT_INTERRUPTION, (short)40);
			put(VolumeType.HMI_SOUNDS, (short)40);
		}};
		
		// Voice guidance and phone ringing start at 5 and the rest at 0, so those two types have
		// the range 5..40. Only six types are keys, and get returns null for any other type, such
		// as INVALID.
		VOLUME_GEN2_MIN = new HashMap<VolumeType,Short>() {{
			put(VolumeType.MAIN_AUDIO, (short)0);
			put(VolumeType.VOICE_GUIDANCE, (short)5);
			put(VolumeType.PHONE_RINGING, (short)5);
			put(VolumeType.PHONE_CALL, (short)0);
			put(VolumeType.TRAFFIC_ANNOUNCEMENT_INTERRUPTION, (short)0);
			put(VolumeType.HMI_SOUNDS, (short)0);
		}};
	}
}
