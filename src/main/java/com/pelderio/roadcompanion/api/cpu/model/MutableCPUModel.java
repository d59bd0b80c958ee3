/*
 * Holds the latest CPU reading for each CPUType and a tracking flag, and tells registered
 * listeners when either changes. setCPUChargeValues and setCPUTrackingActive are the writers, and
 * each fires its own CPUEvent through notifyListeners only when something differs. Readings are
 * kept under the object's monitor, while the listener set has its own read-write lock. Listeners
 * get this model as the event source and read the new values from it.
 */
package com.pelderio.roadcompanion.api.cpu.model;

import com.pelderio.roadcompanion.api.cpu.event.CPUEvent;
import com.pelderio.roadcompanion.api.cpu.event.CPUEventListener;
import com.pelderio.roadcompanion.api.cpu.facade.CPUType;
import com.pelderio.roadcompanion.api.cpu.facade.CPUValues;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MutableCPUModel implements CPUModel
{

    /**
     * Because this is a set, registering the same listener twice keeps one entry, which is then
     * called once per event. The call order is unspecified.
     */
    private final Set< CPUEventListener >      listeners       = new HashSet< CPUEventListener >();

    /**
     * Guards only the listener set; the true argument makes it fair, so waiting threads get it
     * roughly in arrival order.
     */
    private final ReadWriteLock                lock            = new ReentrantReadWriteLock( true );

    private boolean                            trackingActive  = false;

    /**
     * The constructor fills this for every CPUType, so the getters below can unbox without meeting
     * a missing entry.
     */
    private Hashtable< CPUType , Short >       cpuValuesByType = new Hashtable< CPUType , Short >();

    public MutableCPUModel()
    {
        // Each type starts at zero, so the first setCPUChargeValues call with any nonzero reading
        // counts as a change.
        for ( CPUType cpuType : CPUType.values() )
        {
            cpuValuesByType.put( cpuType , (short) 0 );
        }
    }

    // ============================================================================================
    // PUBLIC METHODS
    // ============================================================================================

    /**
     * @see CPUModel#currentBluetoothCPUValue()
     */
    @Override
    public synchronized short currentBluetoothCPUValue()
    {
        return cpuValuesByType.get( CPUType.BLUETOOTH_CPU );
    }

    /**
     * @see CPUModel#currentCanCPUValue()
     */
    @Override
    public synchronized short currentCanCPUValue()
    {
        return cpuValuesByType.get( CPUType.CAN_CPU );
    }

    /**
     * @see CPUModel#currentOtherRadioSourcesCPUValue()
     */
    @Override
    public synchronized short currentOtherRadioSourcesCPUValue()
    {
        return cpuValuesByType.get( CPUType.OTHER_SOURCES_CPU );
    }

    /**
     * @see CPUModel#currentRadioAPICPUValue()
     */
    @Override
    public synchronized short currentRadioAPICPUValue()
    {
        return cpuValuesByType.get( CPUType.API_CPU );
    }

    /**
     * @see CPUModel#currentTotalCPUValue()
     */
    @Override
    public synchronized short currentTotalCPUValue()
    {
        return cpuValuesByType.get( CPUType.TOTAL_CPU );
    }

    /**
     * @see CPUModel#currentTunerCPUValue()
     */
    @Override
    public synchronized short currentTunerCPUValue()
    {
        return cpuValuesByType.get( CPUType.TUNER_CPU );
    }

    /**
     * @see CPUModel#isCPUTrackingActive()
     */
    @Override
    public synchronized boolean isCPUTrackingActive()
    {
        return trackingActive;
    }

    /**
     * @see CPUModel#registerEventListener(CPUEventListener)
     */
    @Override
    public void registerEventListener( final CPUEventListener listener )
    {
        lock.writeLock().lock();

        try
        {
            listeners.add( listener );
        }
        finally
        {
            lock.writeLock().unlock();
        }
    }

    public void setCPUChargeValues( final CPUValues cpuValues )
    {
        final boolean cpuValuesChanged;
        synchronized ( this )
        {
            // Compares all six stored readings with the incoming ones before overwriting them, and
            // one differing type is enough: a stored bluetooth value of 3 against an incoming 5,
            // with the rest equal, gives true. An identical snapshot gives false and fires no
            // event.
            cpuValuesChanged = cpuValuesByType.get( CPUType.BLUETOOTH_CPU ).shortValue() != cpuValues.getBluetoothCPUValue()
                    || cpuValuesByType.get( CPUType.API_CPU ).shortValue() != cpuValues.getRadioAPICPUValue()
                    || cpuValuesByType.get( CPUType.CAN_CPU ).shortValue() != cpuValues.getCanCPUValue()
                    || cpuValuesByType.get( CPUType.OTHER_SOURCES_CPU ).shortValue() != cpuValues.getOtherRadioSourcesCPUValue()
                    || cpuValuesByType.get( CPUType.TUNER_CPU ).shortValue() != cpuValues.getTunerCPUValue()
                    || cpuValuesByType.get( CPUType.TOTAL_CPU ).shortValue() != cpuValues.getTotalCPUValue();

            // All six values are stored even when unchanged, inside the same monitor as the
            // comparison, so the synchronized getters never see a half-updated set.
            cpuValuesByType.put( CPUType.BLUETOOTH_CPU , cpuValues.getBluetoothCPUValue() );
            cpuValuesByType.put( CPUType.API_CPU , cpuValues.getRadioAPICPUValue() );
            cpuValuesByType.put( CPUType.CAN_CPU , cpuValues.getCanCPUValue() );
            cpuValuesByType.put( CPUType.OTHER_SOURCES_CPU , cpuValues.getOtherRadioSourcesCPUValue() );
            cpuValuesByType.put( CPUType.TUNER_CPU , cpuValues.getTunerCPUValue() );
            cpuValuesByType.put( CPUType.TOTAL_CPU , cpuValues.getTotalCPUValue() );
        }
        // The event fires after leaving the monitor, so listener code runs without this object's
        // lock held.
        if ( cpuValuesChanged )
        {
            notifyListeners( CPUEvent.CPU_CHARGE_DATA_CHANGED );
        }
    }

    public void setCPUTrackingActive( final boolean active )
    {
        // notify listeners only if tracking active flag has changed.
        if ( active != trackingActive )
        {
            // The flag is set before notifying, so listeners that call isCPUTrackingActive see the
            // new value.
            this.trackingActive = active;
            notifyListeners( CPUEvent.CPU_CHARGE_TRACKING_FLAG_CHANGED );
        }
    }

    /**
     * @see CPUModel#unregisterEventListener(CPUEventListener)
     */
    @Override
    public void unregisterEventListener( final CPUEventListener listener )
    {
        lock.writeLock().lock();

        try
        {
            // Removing a listener that was never registered leaves the set unchanged.
            listeners.remove( listener );
        }
        finally
        {
            lock.writeLock().unlock();
        }
    }

    // ============================================================================================
    // PRIVATE METHODS
    // ============================================================================================

    /**
     * Fires the {@link CPUEventListener#onCPUEvent(CPUEvent, CPUModel)} event to all the
     * registered listeners.
     */
    private void notifyListeners( final CPUEvent cpuEvent )
    {
        final List< CPUEventListener > listenersCopy;

        lock.readLock().lock();

        try
        {
            // The snapshot lets listeners register or unregister during a callback. Iterating the
            // live set could throw ConcurrentModificationException. Taking the write lock while
            // holding the read lock would block, since ReentrantReadWriteLock cannot upgrade.
            listenersCopy = new ArrayList< CPUEventListener >( listeners );
        }
        finally
        {
            lock.readLock().unlock();
        }

        // A listener removed after the snapshot may still get this one event.
        for ( final CPUEventListener cpuEventListener : listenersCopy )
        {
            cpuEventListener.onCPUEvent( cpuEvent , this );
        }
    }
}
