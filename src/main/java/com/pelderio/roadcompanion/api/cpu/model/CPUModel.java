/*
 * Read-only view of per-source CPU readings as short values and a tracking flag, with listener
 * registration for change notifications.
 */
package com.pelderio.roadcompanion.api.cpu.model;

import com.pelderio.roadcompanion.api.cpu.event.CPUEventListener;

public interface CPUModel
{

    short currentBluetoothCPUValue();

    short currentCanCPUValue();

    short currentOtherRadioSourcesCPUValue();

    short currentRadioAPICPUValue();

    short currentTotalCPUValue();

    short currentTunerCPUValue();

    boolean isCPUTrackingActive();

    void registerEventListener( CPUEventListener listener );

    void unregisterEventListener( CPUEventListener listener );

}
