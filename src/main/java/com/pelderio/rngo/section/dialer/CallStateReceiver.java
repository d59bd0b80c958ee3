/*
 * Holds one process-wide receiver, created and registered with the application context by register
 * and dropped by unregister. Callers get it through getInstance, which is null outside that
 * window, so register must come before adding listeners. Each broadcast turns the EXTRA_STATE
 * string into a TelephonyManager call-state int, keeps the last non-null incoming number and
 * pushes both to every listener. The static methods share the class lock, while the listener list
 * is copy-on-write so onReceive can iterate it during adds and removes.
 */
package com.pelderio.rngo.section.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the phone's call state through the PHONE_STATE broadcast. One instance exists while it is
 * registered with the application context.
 */
public class CallStateReceiver extends BroadcastReceiver {

    /**
     * Guarded by the class lock through the synchronized static methods.
     */
    private static CallStateReceiver instance;

    /**
     * Copy-on-write, so iterating in onReceive never throws ConcurrentModificationException when a
     * listener is added or removed at the same time.
     */
    private final List<CallStateListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Idle until the first broadcast arrives.
     */
    private int callState = TelephonyManager.CALL_STATE_IDLE;

    /**
     * Broadcasts without a number leave this unchanged, so it can still hold an earlier call's
     * number.
     */
    private String phoneNumber;

    public static synchronized boolean isRegistered() {
        return instance != null;
    }

    public static synchronized void register(Context context) {
        // A second register call does nothing, so the receiver is never registered twice.
        if (instance == null) {
            instance = new CallStateReceiver();
            context.getApplicationContext().registerReceiver(instance, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
    }

    public static synchronized void unregister(Context context) {
        if (instance != null) {
            context.getApplicationContext().unregisterReceiver(instance);
            // Clearing lets a later register start a fresh receiver with no listeners and an idle
            // state.
            instance = null;
        }
    }

    /**
     * Null while not registered.
     */
    public static synchronized CallStateReceiver getInstance() {
        return instance;
    }

    /**
     * One of TelephonyManager.CALL_STATE_IDLE, CALL_STATE_RINGING and CALL_STATE_OFFHOOK.
     */
    public int getCallState() {
        return callState;
    }

    /**
     * The number of the last incoming call, when the broadcast carried one.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void addListener(CallStateListener listener) {
        // Skips a listener already present, by equals, so repeated adds don't duplicate
        // notifications.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CallStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Any other value, including a missing extra (null), maps to CALL_STATE_IDLE.
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            callState = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            callState = TelephonyManager.CALL_STATE_OFFHOOK;
        } else {
            callState = TelephonyManager.CALL_STATE_IDLE;
        }
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (number != null) {
            phoneNumber = number;
        }
        // Listeners get the stored number, not this broadcast's: RINGING with number X, then IDLE
        // without a number, reports (IDLE, X).
        for (CallStateListener listener : listeners) {
            listener.onCallStateChanged(callState, phoneNumber);
        }
    }

    /**
     * Called from onReceive, which runs on the main thread because the registration passes no
     * handler.
     */
    public interface CallStateListener {
        void onCallStateChanged(int state, String number);
    }
}
