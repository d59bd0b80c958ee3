package com.pelderio.roadcompanion.api.cpu.event;

/**
 * Defines all possible event types when modifying the model
 * 
 */
public enum CPUEvent {
	/** Event will be fired if the CPU values have been changed */
	CPU_CHARGE_DATA_CHANGED,
	/** Event will be fired if CPU charge tracking flag has been changed */
	CPU_CHARGE_TRACKING_FLAG_CHANGED
}
