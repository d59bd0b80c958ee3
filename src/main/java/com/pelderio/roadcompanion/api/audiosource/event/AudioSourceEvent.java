package com.pelderio.roadcompanion.api.audiosource.event;

/**
 * An enumeration class for all events which can be distributed to audio
 * source listeners.
 */
public enum AudioSourceEvent {

    /**
     * Denotes that the current selected audio source has been changed.
     */
    SOURCE_CHANGED,

    /**
     * Indicates that the availability of an audio source has been changed, i.e.
     * a source became available or unavailable.
     */
    SOURCE_AVAILABILITY_CHANGED,

    /**
     * Indicates that the list of interrupts for the connected sources has been
     * changed.
     */
    INTERRUPT_CHANGED,

    /**
     * Indicates that the media type information of an inserted CD has been
     * changed.
     */
    CD_MEDIA_TYPE_CHANGED
}
