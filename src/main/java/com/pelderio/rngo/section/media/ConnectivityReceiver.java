/*
 * Tracks whether the network is reachable and reports changes to one listener. Setting a listener
 * registers this receiver for connectivity broadcasts and posts a report of the current state to
 * the main thread. Clearing the listener unregisters the receiver. A broadcast reaches the
 * listener only when availability differs from the last recorded value.
 */
package com.pelderio.rngo.section.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.pelderio.rngo.util.DeviceUtils;

public class ConnectivityReceiver extends BroadcastReceiver {
    private Context context;
    private ConnectivityListener listener;
    private boolean connected;
    private Handler handler = new Handler(Looper.getMainLooper());

    public ConnectivityReceiver(Context context) {
        // Uses the application context so that registration and unregistration go through the same
        // context, whatever context the caller passed.
        this.context = context.getApplicationContext();
        // Starts from the current state, so the first broadcast is reported only if availability
        // has really changed.
        connected = DeviceUtils.isNetworkAvailable();
    }

    public void setListener(final ConnectivityListener listener) {
        this.listener = listener;
        if (listener == null) {
            context.unregisterReceiver(this);
        }
        else {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // The first report is posted, not made inline, so the listener gets it on the main
            // thread after setListener returns. connected is refreshed to match.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connected = DeviceUtils.isNetworkAvailable();
                    listener.onConnectivityChanged(connected);
                }
            });
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNetworkAvailable = DeviceUtils.isNetworkAvailable();

        if(connected != isNetworkAvailable) {
            connected = isNetworkAvailable;
            // Reads the field once, so the null check and the call use the same listener.
            ConnectivityListener currentListener = listener;
            if(currentListener != null) {
                currentListener.onConnectivityChanged(isNetworkAvailable);
            }
        }
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }
}
