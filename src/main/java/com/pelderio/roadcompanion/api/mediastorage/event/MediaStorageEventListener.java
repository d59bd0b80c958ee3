/*
 * Callback run when the active media device type changes, given the new type and a
 * MediaStorageFacade.
 */
package com.pelderio.roadcompanion.api.mediastorage.event;

import com.pelderio.roadcompanion.api.mediastorage.facade.MediaDeviceType;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;

public interface MediaStorageEventListener {
    void onActiveMediaDeviceTypeChanged(MediaDeviceType mediaDeviceType, MediaStorageFacade facade);
}
