/*
 * Pairs an SDK instruction type with a roundabout exit number; WazeNavigator creates these from
 * its instruction and exit messages.
 */
package com.pelderio.rngo.k.navigation;

import com.sollevel.sdk.WazeSDKManager;

public class WazeInstruction {

    private int exitNumber;
    private WazeSDKManager.Waze_Instructions_Types type;

    public WazeInstruction(WazeSDKManager.Waze_Instructions_Types type, int exitNumber) {
        this.type = type;
        this.exitNumber = exitNumber;
    }

    /**
     * Without an exit, the number stays at Java's int default of zero.
     */
    public WazeInstruction(WazeSDKManager.Waze_Instructions_Types type) {
        this.type = type;
    }

    public int getExitNumber() {
        return exitNumber;
    }

    public WazeSDKManager.Waze_Instructions_Types getType() {
        return type;
    }
}
