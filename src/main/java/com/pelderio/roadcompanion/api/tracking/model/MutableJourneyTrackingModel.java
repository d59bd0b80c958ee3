/*
 * Holds the current journey tracking state and tells registered listeners when a setter changes
 * it. The state is a configuration, on-demand data, recorded journeys data, a management state,
 * recording settings and an int date-time. Getters and setters synchronize on the instance, while
 * the listener set is guarded separately by a fair read-write lock. Each setter stores its value
 * and then, still holding the instance monitor, calls notifyListeners with the matching event;
 * that method snapshots the listener set and calls each listener with this model as the source.
 * Errors go out through the other notifyListeners overload, which updates no field.
 */
package com.pelderio.roadcompanion.api.tracking.model;

import com.pelderio.roadcompanion.api.tracking.event.JourneyTrackingError;
import com.pelderio.roadcompanion.api.tracking.event.JourneyTrackingEvent;
import com.pelderio.roadcompanion.api.tracking.event.JourneyTrackingEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MutableJourneyTrackingModel implements JourneyTrackingModel {

  private JourneyTrackingConfiguration currentConfiguration;
  private JourneyTrackingOnDemandData onDemandData;
  private JourneyTrackingRecordedJourneysData recordedJourneysData;
  /**
   * Registration order is not kept, and adding a listener already present has no effect, going by
   * the set's equality.
   */
  private final Set<JourneyTrackingEventListener> listeners = new HashSet<>();
  /**
   * Fair mode, so waiting threads get the lock roughly in arrival order; it guards only the
   * listener set, not the state fields.
   */
  private final ReadWriteLock listenerLock = new ReentrantReadWriteLock(true);
  private JourneyManagementState journeyManagementState = null;
  private JourneyTrackingRecordingSettings recordingSettings = null;
  /**
   * Starts at -1, so a first call of setDateTime(-1) is dropped as unchanged and sends no event.
   */
  private int dateTime = -1;

  @Override
  public synchronized JourneyTrackingConfiguration getCurrentConfiguration() {
    return currentConfiguration;
  }

  @Override
  public synchronized int getDateTime() {
    return dateTime;
  }

  @Override
  public synchronized JourneyManagementState getJourneyManagementState() {
    return journeyManagementState;
  }

  @Override
  public synchronized JourneyTrackingOnDemandData getOnDemandData() {
    return onDemandData;
  }

  @Override
  public synchronized JourneyTrackingRecordedJourneysData getRecordedJourneysData() {
    return recordedJourneysData;
  }

  @Override
  public synchronized JourneyTrackingRecordingSettings getRecordingSettings() {
    return recordingSettings;
  }

  /**
   * Not synchronized, so it can be called outside the setters; each listener is called from a copy
   * taken under the read lock, so a listener that registers or unregisters during its callback
   * affects only later notifications.
   */
  public void notifyListeners(JourneyTrackingError error) {

    List<JourneyTrackingEventListener> listenersListCopy;
    listenerLock.readLock().lock();
    try {
      listenersListCopy = new ArrayList<>(listeners);
    } finally {
      listenerLock.readLock().unlock();
    }
    for (JourneyTrackingEventListener listener : listenersListCopy) {
      listener.onJourneyTrackingError(error, this);
    }
  }

  public void notifyListeners(JourneyTrackingEvent event) {

    List<JourneyTrackingEventListener> listenersListCopy;
    listenerLock.readLock().lock();
    try {
      listenersListCopy = new ArrayList<>(listeners);
    } finally {
      listenerLock.readLock().unlock();
    }
    for (JourneyTrackingEventListener listener : listenersListCopy) {
      listener.onJourneyTrackingEvent(event, this);
    }
  }

  @Override
  public void registerEventListener(JourneyTrackingEventListener listener) {
    listenerLock.writeLock().lock();
    try {
      listeners.add(listener);
    } finally {
      listenerLock.writeLock().unlock();
    }
  }

  /**
   * Notifies on every call, even when the same configuration is passed again, unlike the
   * date-time, management state and recording settings setters.
   */
  public synchronized void setCurrentConfiguration(
      JourneyTrackingConfiguration currentConfiguration) {
    this.currentConfiguration = currentConfiguration;
    notifyListeners(JourneyTrackingEvent.CONFIGURATION_CHANGED);
  }

  public synchronized void setDateTime(int dateTime) {
    // Equal ints return early: calling setDateTime(5) twice fires DATETIME_CHANGED once.
    if (this.dateTime == dateTime) {return;}
    this.dateTime = dateTime;
    notifyListeners(JourneyTrackingEvent.DATETIME_CHANGED);
  }

  public synchronized void setJourneyManagementState(JourneyManagementState journeyManagementState) {
    // The identity check covers the same instance and null twice in a row; the next line catches
    // distinct but equal objects, and a change from null to a value passes both and notifies.
    if (this.journeyManagementState == journeyManagementState) {return;}
    if (this.journeyManagementState!= null && this.journeyManagementState.equals(journeyManagementState)) {return;}
    this.journeyManagementState = journeyManagementState;
    // Listeners run while this model's monitor is held, so their getter calls on the same thread
    // re-enter it, while other threads' getters and setters wait until every callback returns.
    notifyListeners(JourneyTrackingEvent.JOURNEY_MANAGEMENT_STATE_CHANGED);
  }

  public synchronized void setRecordingSettings(JourneyTrackingRecordingSettings recordingSettings) {
    if (this.recordingSettings == recordingSettings) {return;}
    if (this.recordingSettings != null && this.recordingSettings.equals(recordingSettings)) {return;}
    this.recordingSettings = recordingSettings;
    notifyListeners(JourneyTrackingEvent.JOURNEY_RECORDING_SETTINGS_CHANGED);
  }

  /**
   * Like setCurrentConfiguration, notifies on every call with no equality check.
   */
  public synchronized void setTrackedParametersValuesOfRecordedJourneys(
      JourneyTrackingRecordedJourneysData recordedJourneysData) {
    this.recordedJourneysData = recordedJourneysData;
    notifyListeners(JourneyTrackingEvent.RECORDED_JOURNEYS_DATA_CHANGED);
  }

  public synchronized void setTrackedParametersValuesOnDemand(
      JourneyTrackingOnDemandData onDemandData) {
    this.onDemandData = onDemandData;
    notifyListeners(JourneyTrackingEvent.ON_DEMAND_DATA_CHANGED);
  }

  @Override
  public void unregisterEventListener(JourneyTrackingEventListener listener) {
    listenerLock.writeLock().lock();
    try {
      listeners.remove(listener);
    } finally {
      listenerLock.writeLock().unlock();
    }
  }
}
