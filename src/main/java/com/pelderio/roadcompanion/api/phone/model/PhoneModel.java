/*
 * Read-only view of the phone state: MutablePhoneModel returns copies from the list getters, and
 * listeners registered here receive each PhoneEvent.
 */
package com.pelderio.roadcompanion.api.phone.model;

import com.pelderio.roadcompanion.api.phone.event.PhoneEventListener;

import java.util.List;

public interface PhoneModel {
    public List<CallLogEntry> incomingCalls();

    public List<CallLogEntry> missedCalls();

    public List<CallLogEntry> outgoingCalls();

    public List<SmsInfo> receivedSmsInfo();

    public void registerEventListener(PhoneEventListener listener);

    public void unregisterEventListener(PhoneEventListener eventListener);
}
