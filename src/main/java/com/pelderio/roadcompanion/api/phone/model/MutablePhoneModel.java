/*
 * Holds the three call logs and the received SMS list, which the facade replaces or appends and
 * clients read, and notifies registered listeners when they change. The object monitor guards the
 * data fields, while a separate fair read-write lock guards only the listener set, so registering
 * a listener does not wait on the monitor. Readers get copies, so callers cannot change the stored
 * lists through what they receive.
 */
package com.pelderio.roadcompanion.api.phone.model;

import com.pelderio.roadcompanion.api.phone.event.PhoneEvent;
import com.pelderio.roadcompanion.api.phone.event.PhoneEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MutablePhoneModel implements PhoneModel {
    /**
     * HashSet, so registering the same listener twice keeps one entry and one callback per event.
     */
    private Set<PhoneEventListener> listeners = new HashSet<PhoneEventListener>();
    /**
     * Fair mode: waiting threads get the lock roughly in arrival order.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock(true);

    private List<CallLogEntry> outgoingCallLog = new ArrayList<CallLogEntry>();
    private List<CallLogEntry> incomingCallLog = new ArrayList<CallLogEntry>();
    private List<CallLogEntry> missedCallLog = new ArrayList<CallLogEntry>();
    private List<SmsInfo> receivedSms = new ArrayList<SmsInfo>();

    /**
     * Snapshots the listeners under the read lock and calls them after releasing it, so a listener
     * may register or unregister from inside its callback. The callers still hold this object's
     * monitor, so callbacks run while other threads' reads and updates are blocked; reads from the
     * same thread re-enter the monitor.
     */
    private void notifyListeners(PhoneEvent event) {
        List<PhoneEventListener> listeners;

        lock.readLock().lock();
        try {
            listeners = new ArrayList<PhoneEventListener>(this.listeners);
        } finally {
            lock.readLock().unlock();
        }

        for (PhoneEventListener listener : listeners) {
            listener.onPhoneEvent(event, this);
        }
    }

    /**
     * Builds new entries one by one so callers get their own list; null maps to null.
     */
    private List<CallLogEntry> copyCallLogs(List<CallLogEntry> callLogEntries) {
        List<CallLogEntry> copiedCallLogEntries;

        if (callLogEntries == null) {
            copiedCallLogEntries = null;
        } else {
            copiedCallLogEntries = new ArrayList<CallLogEntry>(callLogEntries.size());

            for (CallLogEntry callLogEntry : callLogEntries) {
                copiedCallLogEntries.add(new CallLogEntry(callLogEntry.getContactName(), callLogEntry.getPhoneNumber()));
            }
        }

        return copiedCallLogEntries;
    }

    /**
     * Always notifies, even for an identical message; there is no duplicate check.
     */
    public void addSmsMessageInfo(SmsInfo smsMessage) {
        synchronized (MutablePhoneModel.this) {
            receivedSms.add(smsMessage);
            notifyListeners(PhoneEvent.NEW_SMS_RECEIVED);
        }
    }

    @Override
    public synchronized List<CallLogEntry> incomingCalls() {
        return copyCallLogs(incomingCallLog);
    }

    @Override
    public synchronized List<CallLogEntry> missedCalls() {
        return copyCallLogs(missedCallLog);
    }

    @Override
    public synchronized List<CallLogEntry> outgoingCalls() {
        return copyCallLogs(outgoingCallLog);
    }

    /**
     * Clones each SmsInfo; the clone is shallow, so it shares the strings and keeps the original
     * timestamp.
     */
    @Override
    public synchronized List<SmsInfo> receivedSmsInfo() {
        List<SmsInfo> copiedSms = new ArrayList<SmsInfo>(receivedSms.size());

        for (SmsInfo smsInfo : receivedSms) {
            copiedSms.add((SmsInfo) smsInfo.clone());
        }

        return copiedSms;
    }

    @Override
    public void registerEventListener(PhoneEventListener listener) {
        lock.writeLock().lock();
        try {
            listeners.add(listener);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * A null or empty list clears the log, notifying only if it held entries; a non-empty list is
     * stored as given, without copying, and notifies only if it differs by List.equals. E.g.
     * stored [A] and passed a new list [A] gives no event; passed [A, B] stores it and raises
     * INCOMING_CALL_LOG_CHANGED.
     */
    public void setIncomingCalls(List<CallLogEntry> incomingCalls) {
        synchronized (MutablePhoneModel.this) {
            if (incomingCalls == null || incomingCalls.isEmpty()) {
                if (!incomingCallLog.isEmpty()) {
                    this.incomingCallLog = new ArrayList<CallLogEntry>();
                    notifyListeners(PhoneEvent.INCOMING_CALL_LOG_CHANGED);
                }
            } else {
                if (!incomingCallLog.equals(incomingCalls)) {
                    this.incomingCallLog = incomingCalls;
                    notifyListeners(PhoneEvent.INCOMING_CALL_LOG_CHANGED);
                }
            }
        }
    }

    /**
     * Same rules as setIncomingCalls, raising MISSED_CALL_LOG_CHANGED.
     */
    public void setMissedCalls(List<CallLogEntry> missedCalls) {
        synchronized (MutablePhoneModel.this) {
            if (missedCalls == null || missedCalls.isEmpty()) {
                if (!missedCallLog.isEmpty()) {
                    this.missedCallLog = new ArrayList<CallLogEntry>();
                    notifyListeners(PhoneEvent.MISSED_CALL_LOG_CHANGED);
                }
            } else {
                if (!missedCallLog.equals(missedCalls)) {
                    this.missedCallLog = missedCalls;
                    notifyListeners(PhoneEvent.MISSED_CALL_LOG_CHANGED);
                }
            }
        }
    }

    /**
     * Same rules as setIncomingCalls, raising OUTGOING_CALL_LOG_CHANGED.
     */
    public void setOutgoingCalls(List<CallLogEntry> outgoingCall) {
        synchronized (MutablePhoneModel.this) {
            if (outgoingCall == null || outgoingCall.isEmpty()) {
                if (!outgoingCallLog.isEmpty()) {
                    this.outgoingCallLog = new ArrayList<CallLogEntry>();
                    notifyListeners(PhoneEvent.OUTGOING_CALL_LOG_CHANGED);
                }
            } else {
                if (!outgoingCallLog.equals(outgoingCall)) {
                    this.outgoingCallLog = outgoingCall;
                    notifyListeners(PhoneEvent.OUTGOING_CALL_LOG_CHANGED);
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("PhoneModel [outgoingCalls=");
        builder.append(outgoingCallLog);
        builder.append(", incomingCalls=");
        builder.append(incomingCallLog);
        builder.append(", missedCalls=");
        builder.append(missedCallLog);
        builder.append(", receivedSmsInfo=");
        builder.append(receivedSms);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    @Override
    public void unregisterEventListener(PhoneEventListener listener) {
        lock.writeLock().lock();
        try {
            listeners.remove(listener);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
