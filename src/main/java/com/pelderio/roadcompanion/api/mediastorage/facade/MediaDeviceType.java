package com.pelderio.roadcompanion.api.mediastorage.facade;

/**
 * Classification of Media Storage devices that can be handled by the framework.
 */
public enum MediaDeviceType {
    NONE,
    FILE_SYSTEM,
    /**
     * IpodRemoteMediaBrowserFacade treats itself as active only for this value.
     */
    IPOD,
    LOCAL
}
