package com.pelderio.roadcompanion.api.cpu.facade;

/**
 * Enumeration structure to identify CPU types
 * 
 */
public enum CPUType {
    /**
     * The overall total CPU charge.
     */
    TOTAL_CPU,

    /**
     * The CPU charge for tuner handling.
     */
    TUNER_CPU,

    /**
     * The CPU charge for other sources (AV, USB/iPod, etc.)
     */
    OTHER_SOURCES_CPU,

    /**
     * The CPU charge for CAN communication
     */
    CAN_CPU,

    /**
     * The CPU charge for Bluetooth handling
     */
    BLUETOOTH_CPU,

    /**
     * The CPU charge for the RoadCompanion API.
     */
    API_CPU;
}
