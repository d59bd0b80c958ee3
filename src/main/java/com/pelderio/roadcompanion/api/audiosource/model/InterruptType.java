package com.pelderio.roadcompanion.api.audiosource.model;

/**
 * Audio source interrupt types.
 * 
 */
public enum InterruptType {
	/** Alarm */
	ALARM,
	/** Road traffic */
	ROAD_TRAFFIC,
	/** Transport */
	TRANSPORT,
	/** Warning */
	WARNING,
	/** News */
	NEWS,
	/** Area weather */
	AREA_WEATHER,
	/** Event */
	EVENT,
	/** Special event */
	SPECIAL_EVENT,
	/** Radio info */
	RADIO_INFO,
	/** Sport */
	SPORT,
	/** Finance */
	FINANCE,
	/** Reserved 1 */
	RESERVED1,
	/** Reserved 2 */
	RESERVED2,
	/** Reserved 3 */
	RESERVED3,
	/** Reserved 4 */
	RESERVED4,
	/** Reserved 5 */
	RESERVED5;
}
