/*
 * Kinds of phone-model change passed to each PhoneEventListener callback.
 */
package com.pelderio.roadcompanion.api.phone.event;

public enum PhoneEvent {
    INCOMING_CALL_LOG_CHANGED,
    OUTGOING_CALL_LOG_CHANGED,
    MISSED_CALL_LOG_CHANGED,
    NEW_SMS_RECEIVED
}
