/*
 * Holds the live session and connection state behind the SessionModel read interface and tells
 * registered listeners when a setter changes it. Status, control and configuration fields are
 * guarded by the object's monitor, while each listener set has its own fair read-write lock. Each
 * setter commits its change under the monitor, returns early if nothing changed, then copies the
 * listener set under the read lock and notifies the copy with no lock held. Listeners can
 * therefore register, unregister or read the model from inside a callback without blocking the
 * setter or disturbing its loop.
 */
package com.pelderio.roadcompanion.api.session.model;

import com.pelderio.roadcompanion.api.session.event.ConnectionEvent;
import com.pelderio.roadcompanion.api.session.event.ConnectionEventListener;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * {@link MutableSessionModel} implements {@link SessionModel} providing setter for current status, session control and session configuration.
 *
 */

public class MutableSessionModel implements SessionModel {

    /**
     * Null until the first setSessionControl call, since the constructor leaves it unset.
     */
    private SessionControl sessionControl;
    private SessionStatus sessionStatus;
    /**
     * Holds the value replaced by the last effective setSessionStatus call; it equals
     * sessionStatus until the first change.
     */
    private SessionStatus previousSessionStatus;
    private ConnectionStatus connectionStatus;
    private ConnectionStatus previousConnectionStatus;
    /**
     * A HashSet, so registering the same listener twice stores it once and a single unregister
     * removes it.
     */
    private final Set<SessionEventListener> sessionEventListeners = new HashSet<SessionEventListener>();
    /**
     * Fair mode grants the lock roughly in arrival order, so a waiting register or unregister is
     * not starved by repeated snapshot reads.
     */
    private final ReadWriteLock sessionEventLock = new ReentrantReadWriteLock(true);
    private final Set<ConnectionEventListener> connectionEventListeners = new HashSet<ConnectionEventListener>();
    private final ReadWriteLock connectionEventLock = new ReentrantReadWriteLock(true);
    private SessionConfiguration sessionConfig;

    public MutableSessionModel() {

        super();
        // Starting previous equal to current means previousSessionStatus reads
        // SESSION_UNINITIALIZED until a real transition happens.
        this.sessionStatus = SessionStatus.SESSION_UNINITIALIZED;
        this.previousSessionStatus = this.sessionStatus;
        this.connectionStatus = ConnectionStatus.DISCONNECTED;
        this.previousConnectionStatus = this.connectionStatus;
        // Configuration starts from whatever restoreFromPersistedData yields;
        // setSessionConfigParams writes later changes back through persist().
        this.sessionConfig = SessionConfiguration.restoreFromPersistedData();

    }

    /**
     * Copies the listeners under the read lock so notification loops iterate a private list; a
     * listener that unregisters itself during a callback changes the set, not the copy being
     * iterated.
     */
    private List<SessionEventListener> snapshotSessionEventListeners() {

        List<SessionEventListener> snapshot;
        sessionEventLock.readLock().lock();

        try {
            snapshot = new ArrayList<SessionEventListener>(this.sessionEventListeners);
        } finally {
            sessionEventLock.readLock().unlock();
        }
        return snapshot;

    }

    @Override
    public synchronized ConnectionStatus currentConnectionStatus() {

        return connectionStatus;

    }

    @Override
    public synchronized SessionConfiguration currentSessionConfigParams() {

        // Callers get the clone() result rather than the field reference, and a null field stays
        // null.
        return sessionConfig == null ? null : (SessionConfiguration) sessionConfig.clone();

    }

    @Override
    public synchronized SessionControl currentSessionControl() {

        return sessionControl == null ? null : (SessionControl) sessionControl.clone();

    }

    @Override
    public synchronized SessionStatus currentSessionStatus() {

        return sessionStatus;

    }

    @Override
    public synchronized boolean isSessionInitialized() {

        // True only for SESSION_INITIALIZED; every other status, including the initial
        // SESSION_UNINITIALIZED, gives false.
        return this.sessionStatus == SessionStatus.SESSION_INITIALIZED;

    }

    @Override
    public synchronized ConnectionStatus previousConnectionStatus() {

        return previousConnectionStatus;

    }

    @Override
    public synchronized SessionStatus previousSessionStatus() {

        return this.previousSessionStatus;

    }

    @Override
    public void registerConnectionEventListener(final ConnectionEventListener listener) {

        // Registration takes the write lock, so it waits for any snapshot copy in progress and
        // blocks new ones until the set is updated.
        this.connectionEventLock.writeLock().lock();

        try {
            connectionEventListeners.add(listener);

        } finally {
            this.connectionEventLock.writeLock().unlock();
        }

    }

    @Override
    public void registerSessionEventListener(final SessionEventListener listener) {

        this.sessionEventLock.writeLock().lock();

        try {
            this.sessionEventListeners.add(listener);

        } finally {
            this.sessionEventLock.writeLock().unlock();
        }
    }

    public void setConnectionStatus(final ConnectionStatus status) {

        final ConnectionStatus previous;

        synchronized (this) {
            // Enum constants compare by identity, so setting the current status again fires no
            // event.
            if (this.connectionStatus == status) {
                return;
            }
            // Example: moving from CONNECTING to CONNECTED stores CONNECTING as previous, and the
            // event carries (CONNECTED, CONNECTING); the local copy keeps that pair even if
            // another thread changes the fields before listeners run.
            previous = this.previousConnectionStatus = this.connectionStatus;
            this.connectionStatus = status;
        }

        final List<ConnectionEventListener> l;

        this.connectionEventLock.readLock().lock();
        try {
            l = new ArrayList<ConnectionEventListener>(this.connectionEventListeners);
        } finally {
            this.connectionEventLock.readLock().unlock();
        }

        for (final ConnectionEventListener listener : l) {
            // A fresh ConnectionEvent is built for each listener, so no two listeners receive the
            // same event object.
            listener.onConnectionEvent(new ConnectionEvent(status, previous));
        }

    }

    public void setSessionConfigParams(final SessionConfiguration config) {

        synchronized (this) {

            // Compares by equals, so an equal but distinct configuration counts as no change and
            // is neither persisted nor announced.
            if (this.sessionConfig != null && this.sessionConfig.equals(config)) return;

            this.sessionConfig = config;
            // Persisting runs while the monitor is held, so readers of currentSessionConfigParams
            // wait until it finishes.
            config.persist();
        }

        for (final SessionEventListener listener : snapshotSessionEventListeners()) {
            listener.onSessionConfigurationChanged(config);
        }

    }

    public void setSessionControl(final SessionControl sessionControl) {

        synchronized (this) {

            // Same equals-based check as for configuration; while no control has been set, every
            // call counts as a change and notifies listeners.
            if (this.sessionControl != null && this.sessionControl.equals(sessionControl)) return;

            this.sessionControl = sessionControl;
        }

        for (final SessionEventListener listener : snapshotSessionEventListeners()) {
            listener.onSessionControlChanged(sessionControl);
        }
    }

    public void setSessionStatus(final SessionStatus status) {

        final SessionStatus previous;

        synchronized (this) {
            if (this.sessionStatus == status) {
                return;
            }
            previous = this.previousSessionStatus = this.sessionStatus;
            this.sessionStatus = status;
        }

        for (SessionEventListener listener : snapshotSessionEventListeners()) {
            // The model itself is passed along; a listener reading it may see a later state than
            // the event if another setter ran after the monitor was released.
            listener.onSessionEvent(new SessionEvent(status, previous), this);
        }

    }

    @Override
    public String toString() {

        return "SessionModel [sessionStatus=" + this.sessionStatus + ", previousSessionStatus=" + this.previousSessionStatus + ", connectionStatus=" + this.connectionStatus + ", previousConnectionStatus=" + this.previousConnectionStatus + ", sessionControl=" + this.sessionControl + ", sessionConfigParams=" + this.sessionConfig + "]";

    }

    @Override
    public void unregisterConnectionEventListener(final ConnectionEventListener listener) {

        this.connectionEventLock.writeLock().lock();

        try {
            // Removing a listener that was never registered leaves the set unchanged.
            connectionEventListeners.remove(listener);

        } finally {
            this.connectionEventLock.writeLock().unlock();
        }

    }

    @Override
    public void unregisterSessionEventListener(final SessionEventListener listener) {

        this.sessionEventLock.writeLock().lock();

        try {
            this.sessionEventListeners.remove(listener);

        } finally {
            this.sessionEventLock.writeLock().unlock();
        }

    }

}
