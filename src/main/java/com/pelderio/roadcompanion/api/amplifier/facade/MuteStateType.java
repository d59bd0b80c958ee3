/*
 * Mute states a caller requests through changeMuteState, sent as MMuteSet.
 */
package com.pelderio.roadcompanion.api.amplifier.facade;

public enum MuteStateType {
    MUTE_OFF,

    MUTE_MAIN_AUDIO,

    MUTE_ALL,

}
