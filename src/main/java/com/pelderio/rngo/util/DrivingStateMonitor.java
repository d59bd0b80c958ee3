/*
 * A lazily created singleton that passes vehicle-data and session events on to registered
 * DrivingStateListener objects. The first addListener creates the instance and subscribes its two
 * inner listeners to the vehicle data model and the session model. Removing the last listener
 * unsubscribes both and drops the instance. On each relevant event, every listener is told either
 * active or inactive according to isVehicleMoving at that moment, so a listener can receive the
 * same state several times in a row. The static add and remove methods are synchronized on the
 * class, while notification runs on whatever thread delivers the model event.
 */
package com.pelderio.rngo.util;

import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DrivingStateMonitor {

  /**
   * Non-null only while at least one listener is registered, and assigned only inside the
   * synchronized static methods.
   */
  private static DrivingStateMonitor instance;

  private final VehicleSpeedListener vehicleListener;
  private final SessionListener sessionListener;
  private final Set<DrivingStateListener> listeners;

  private DrivingStateMonitor() {
    this.vehicleListener = new VehicleSpeedListener();
    this.sessionListener = new SessionListener();
    // Copy-on-write, so the set can change during a callback without disturbing the iteration in
    // notifyListeners, which may run on another thread.
    this.listeners = new CopyOnWriteArraySet<>();
  }

  /**
   * Reads the moving state once, then sends the same callback to every registered listener.
   */
  private void notifyListeners() {
    if (isVehicleMoving()) {
      for (DrivingStateListener listener : listeners) {
        listener.onDrivingActive();
      }
    } else {
      for (DrivingStateListener listener : listeners) {
        listener.onDrivingInactive();
      }
    }
  }

  public static synchronized void addListener(DrivingStateListener listener) {
    // A null listener is ignored and does not create the monitor or subscribe to the models.
    if (listener == null) return;

    if (instance == null) {
      instance = new DrivingStateMonitor();
      // The subscription happens once per instance, when the first listener arrives.
      instance.registerListeners();
    }

    instance.listeners.add(listener);
  }

  public static synchronized void removeListener(DrivingStateListener listener) {
    if (instance == null) return;

    instance.listeners.remove(listener);

    // Once the set is empty, the model subscriptions are released, and the next addListener builds
    // and subscribes a fresh monitor.
    if (instance.listeners.size() <= 0) {
      instance.unregisterListeners();
      instance = null;
    }
  }

  // The vehicle counts as moving only while a session is initialized; parameter 85 is the vehicle speed
  public static boolean isVehicleMoving() {
    // This can be called without any monitor instance. The speed must be strictly positive, so a
    // missing value or a speed of 0 counts as not moving.
    VehicleSpeedParameter vehicleSpeed = (VehicleSpeedParameter) VehicleDataFacade.getVehicleDataModel().currentParameterValue(85);
    return vehicleSpeed != null && vehicleSpeed.getVehicleSpeedValue() > 0 && SessionFacade.getSessionModel().isSessionInitialized();
  }

  private void registerListeners() {
    VehicleDataFacade.getVehicleDataModel().registerEventListener(vehicleListener);
    SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
  }

  private void unregisterListeners() {
    VehicleDataFacade.getVehicleDataModel().unregisterEventListener(vehicleListener);
    SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
  }

  private class VehicleSpeedListener implements VehicleDataEventListener {
    @Override
    public void onVehicleDataEvent(VehicleDataEvent event, int parameterId, VehicleDataModel model) {
      // Every other vehicle data event type is ignored.
      if (event != VehicleDataEvent.PARAMETER_VALUE_CHANGED) {
        return;
      }

      // Changes to parameter 3, as well as speed changes, trigger a re-evaluation and
      // notification.
      if (parameterId == 85 || parameterId == 3) {
        notifyListeners();
      }
    }
  }

  private class SessionListener implements SessionEventListener {
    @Override
    public void onSessionEvent(SessionEvent event, SessionModel sessionModel) {
      // Only events whose session model is not initialized cause a notification. Session
      // initialization itself does not notify, so the active state is next reported on a later
      // speed change.
      if (!sessionModel.isSessionInitialized()) {
        notifyListeners();
      }
    }

    /**
     * Control and configuration changes are ignored by the driving state logic.
     */
    @Override
    public void onSessionControlChanged(SessionControl sessionControl) {
    }

    @Override
    public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
    }
  }
}
