/*
 * Carries one session status change: the new status and the one before it, both set in the
 * constructor and read only through getters.
 */
package com.pelderio.roadcompanion.api.session.event;

import com.pelderio.roadcompanion.api.session.model.SessionStatus;

public class SessionEvent {

	private SessionStatus sessionStatus;
	private SessionStatus previousSessionStatus;

	/**
	 * The new status comes first and the previous one second.
	 */
	public SessionEvent(SessionStatus sessionStatus, SessionStatus previousSessionStatus) {
		this.sessionStatus = sessionStatus;
		this.previousSessionStatus = previousSessionStatus;
	}

	public SessionStatus getPreviousSessionStatus() {
		return this.previousSessionStatus;
	}

	public SessionStatus getSessionStatus() {
		return this.sessionStatus;
	}

}
