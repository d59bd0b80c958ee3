/*
 * Holds the current trip and the eco mode support flag, and notifies registered listeners when a
 * trip starts, updates or finishes. Trip state is guarded by this object's monitor and the
 * listener set by a separate fair read-write lock; listeners are called outside both locks.
 * Updates and finishes hand listeners a clone of the trip. updateCurrentTrip and finishTrip do
 * nothing when there is no trip or it has already ended, while startTrip always replaces the
 * current one.
 */
package com.pelderio.roadcompanion.api.drivingeco;

import com.pelderio.roadcompanion.api.drivingeco.event.TripEvent;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEventListener;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MutableDrivingEcoModel implements DrivingEcoModel
{
    private boolean ecoModeSupported = false;    
    private Trip currentTrip;
    private Set<TripEventListener> listeners = new HashSet<TripEventListener>();
    /**
     * Fair mode, so waiting threads acquire the lock roughly in arrival order.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock(true);
    
    @Override
    public boolean isEcoModeSupportedForCurrentCar()
    {
        return this.ecoModeSupported;
    }

    @Override
    public synchronized Trip lastTrip()
    {
        // Returns a copy so callers cannot alter the trip held here; returns null before the first
        // startTrip.
        return this.currentTrip != null ? this.currentTrip.clone() : null;
    }

    private void notifyListeners(TripEvent event, Trip trip)
    {
        List<TripEventListener> copyListeners;
        this.lock.readLock().lock();
        try
        {
            // The snapshot lets listeners run after the read lock is released, so a listener that
            // registers or unregisters during its callback does not block on the write lock.
            copyListeners = new ArrayList<TripEventListener>(this.listeners);
        }
        finally
        {
            this.lock.readLock().unlock();
        }

        for (TripEventListener listener : copyListeners)
        {
            listener.onTripEvent(event, trip, this);
        }       
    }

    @Override
    public void registerTripEventListener(TripEventListener listener)
    {
        this.lock.writeLock().lock();
        try
        {
            this.listeners.add(listener);
        }
        finally
        {
            this.lock.writeLock().unlock();
        }
    }

    void setEcoModeSupported(boolean ecoModeSupported)
    {
        this.ecoModeSupported = ecoModeSupported;
    }

    @Override
    public void unregisterTripEventListener(TripEventListener listener)
    {
        this.lock.writeLock().lock();
        try
        { 
            this.listeners.remove(listener);
        }
        finally
        {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * is responsible to start a Trip
     */    
    public void startTrip(long tripStartedOn,  SessionConfiguration.GearBoxTypeConfig gearBoxType)
    {
        // The trip is built before the monitor is taken and listeners are notified after it is
        // released, so listener code never runs while holding this object's lock.
        Trip trip = new Trip(tripStartedOn, gearBoxType);
        
        synchronized (this)
        {
            this.currentTrip = trip;
        }

        // Listeners receive the same Trip instance that is now stored as current, not a copy.
        this.notifyListeners(TripEvent.TRIP_STARTED, trip);
    }

    /**
     * is responsible to finish a Trip
     */
    void finishTrip(long tripEndedOn)
    {             
        Trip lastTrip;
        
        synchronized (this)
        {
            // Returning here means repeated finish calls produce only one TRIP_FINISHED event.
            if (this.currentTrip == null || this.currentTrip.isFinished())
            {
                return;
            }
            
            this.currentTrip.setEnd(tripEndedOn);
            lastTrip = this.currentTrip.clone();
        }

        this.notifyListeners(TripEvent.TRIP_FINISHED, lastTrip);      
    }

    /**
     * is responsible to set the values on the current Trip
     */
    public void updateCurrentTrip(double deltaDistance,  long tripLastMeasuredTimestamp,  double kmWithoutFuelConsumption, double accelerationScore, double anticipationScore, double gearShiftIndicatorScore, double totalScore, long stopAutoPhaseScore, double gedScore, long ecoModeScore)
    {
        Trip trip;
        
        synchronized (this)
        {
            if (this.currentTrip == null || this.currentTrip.isFinished())
            {
                return;
            }
            
            this.currentTrip.update(deltaDistance,  tripLastMeasuredTimestamp,  kmWithoutFuelConsumption, accelerationScore, anticipationScore, gearShiftIndicatorScore, totalScore, stopAutoPhaseScore, gedScore, ecoModeScore);
            // The clone is taken inside the monitor so the notified snapshot matches this update
            // even if another update follows at once.
            trip = this.currentTrip.clone();
        }
        
        this.notifyListeners(TripEvent.TRIP_UPDATED, trip);
    }
    
    @Override
    public String toString()
    {
        return "DrivingEcoModel [trip=" + this.currentTrip + ", isEcoModeSupportedForCurrentVehicle=" + this.ecoModeSupported + "]";
    }
}
