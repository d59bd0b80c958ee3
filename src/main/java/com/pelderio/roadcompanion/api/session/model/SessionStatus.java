/*
 * Lifecycle states a session can report, from uninitialized to error.
 */
package com.pelderio.roadcompanion.api.session.model;

public enum SessionStatus {
	SESSION_UNINITIALIZED, SESSION_INITIALIZING, SESSION_INITIALIZED,
	SESSION_REJECTED, SESSION_CLOSING, SESSION_CLOSED, SESSION_TIMEOUT,
	SESSION_ERROR
}
