package com.pelderio.roadcompanion.api.vehicledata.model;

import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleParameterStatusListener;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleParameter;

/** Stores a list of all received vehicle parameter updates and their statuses. */
public interface VehicleDataModel {
    /** Registers a listener object that implements the {@link VehicleDataEventListener} interface. When events occur
     *  that are relevant for the client, the model calls the listener object's callback method with parameter data. */
    void registerEventListener(VehicleDataEventListener listener);

    /** Registers a listener object that implements the {@link VehicleParameterStatusListener} interface. When events
     *  occur that are relevant for the client, the model calls the listener object's callback method with parameter
     *  data. */
    void registerStatusListener(VehicleParameterStatusListener listener);

    /** Unregisters a listener object. After calling this method, the listener object will no longer receive vehicle
     *  data event updates.
     *
     * @see #registerEventListener
     */
    void unregisterEventListener(VehicleDataEventListener listener);

    /** Unregisters a listener object. After calling this method, the listener object will no longer receive vehicle
     *  data event updates.
     *
     * @see #registerStatusListener
     */
    void unregisterStatusListener(VehicleParameterStatusListener listener);

    /** Returns the stored, current status for the vehicle parameter with the given ID. */
    VehicleParameterStatus currentParameterStatus(int id);

    /** Returns the stored, current value  for the vehicle parameter with the given ID. */
    VehicleParameter currentParameterValue(int id);

    /** Returns {@code true} if the parameter with the given ID is currently subscribed on event. */
    boolean isParameterSubscribedOnEvent(int id);

    /** Returns {@code true} if the parameter with the given ID is currently subscribed on period. */
    boolean isParameterSubscribedOnPeriod(int id);

    /** Returns the update interval for the vehicle parameter with the given ID. A return value of 0 means the parameter
     *  is not subscribed on period. */
    int updateIntervalForParameter(int id);
}
