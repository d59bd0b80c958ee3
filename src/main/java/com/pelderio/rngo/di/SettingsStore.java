package com.pelderio.rngo.di;

import com.pelderio.rngo.k.navigation.WazeInstruction;

/**
 * Told by WazeNavigator of the navigation state that the Waze SDK reports.
 */
public interface SettingsStore {

    void onConnectionChanged(boolean connected);

    void onEtaDistanceChanged(String etaDistance);

    void onInstructionChanged(WazeInstruction instruction);

    void onEtaChanged(String eta);

    void onNavigatingChanged(boolean navigating);

    void onDistanceChanged(String distance);
}
