package com.pelderio.roadcompanion.api.parkassist;

/**
 * The Listener for the ParkAssistModel to capture ParkAssistScreenDisplay Status changes.
 */
public interface ParkAssistDisplayListener {

    /**
     * Invoked whenever the Park Assist Screen Display status changes.
     *
     * @param model          The ParkAssistModel
     * @param displayStatus  Boolean confirming whether the ParkAssist Screen Display is active or not.
     */
    void onParkAssistScreenDisplayStatusChanged(ParkAssistModel model, boolean displayStatus);
}
