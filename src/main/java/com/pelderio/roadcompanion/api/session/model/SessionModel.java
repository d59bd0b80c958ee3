/*
 * Read-only view of a session. It reports current and previous connection and session status, the
 * current configuration and control flags, and whether the session is initialized. Callers can
 * also add and remove connection and session event listeners, each through a matching register and
 * unregister pair.
 */
package com.pelderio.roadcompanion.api.session.model;

import com.pelderio.roadcompanion.api.session.event.ConnectionEventListener;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;

public interface SessionModel {
    public abstract ConnectionStatus currentConnectionStatus();

    public abstract SessionConfiguration currentSessionConfigParams();

    public abstract SessionControl currentSessionControl();

    public abstract SessionStatus currentSessionStatus();

    public abstract boolean isSessionInitialized();

    public abstract ConnectionStatus previousConnectionStatus();

    public abstract SessionStatus previousSessionStatus();

    public abstract void registerConnectionEventListener(ConnectionEventListener listener);

    public abstract void registerSessionEventListener(SessionEventListener listener);

    public abstract void unregisterConnectionEventListener(ConnectionEventListener listener);

    public abstract void unregisterSessionEventListener(SessionEventListener listener);

}
