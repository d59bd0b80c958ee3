package com.pelderio.roadcompanion.api.session.model;

/**
 * Represents different states of the connection between the mobile device and the car's head unit.
 * 
 */
public enum ConnectionStatus {

    /**
     * The mobile device is not connected to the car.
     */
    DISCONNECTED,
 
    /**
     * The connection between the mobile device and the car is being established.
     */
    CONNECTING,
 
    /**
     * The connection between the mobile device and the car is fully operational.
     */    
    CONNECTED,
    
    /**
     * The connection between the mobile device and the car is being terminated.
     */
    DISCONNECTING,
    
}
