/*
 * STAND-IN for the navigation app's SDK manager (it talks to another app, which is not here). Plain
 * replacement with only the members the app calls: initSDK keeps the Messenger the app hands it and
 * reports the connection; each drive request is answered through that Messenger with a route and the
 * remaining distance (from the device's last known position to the requested point); turn instructions and
 * ETAs need the navigation app's maps and are not made up; a stop answers with the "no instruction" code. Searches and "open" bring the navigation
 * app to the front when it is installed.
 */
package com.sollevel.sdk;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class WazeSDKManager {

    public enum Favorite {
        HOME,
        WORK
    }

    /**
     * The ordinal is the Message.what of each answer.
     */
    public enum Waze_Message {
        Waze_Message_CONNECTION_STATUS,
        Waze_Message_ETA,
        Waze_Message_ETA_DISTANCE,
        Waze_Message_INSTRUCTION,
        Waze_Message_INSTRUCTION_EXIT,
        Waze_Message_DISTANCE,
        Waze_Message_ROUTE,
        Waze_Message_DIRECTION_SIDE
    }

    /**
     * The ordinal is the code sent under INSTRUCTION.
     */
    public enum Waze_Instructions_Types {
        NAV_INSTR_NONE,
        CONTINUE_STRAIGHT,
        TURN_LEFT,
        TURN_RIGHT,
        KEEP_LEFT,
        KEEP_RIGHT,
        U_TURN,
        APPROACHING_DESTINATION,
        ROUNDABOUT_ENTER,
        ROUNDABOUT_EXIT,
        ROUNDABOUT_EXIT_STRAIGHT,
        ROUNDABOUT_LEFT,
        ROUNDABOUT_EXIT_LEFT,
        ROUNDABOUT_STRAIGHT,
        ROUNDABOUT_RIGHT,
        ROUNDABOUT_EXIT_RIGHT,
        ROUNDABOUT_U,
        ROUNDABOUT_EXIT_U,
        EXIT_LEFT,
        EXIT_RIGHT
    }

    private static final String NAVIGATION_APP_PACKAGE = "com.sollevel";

    private static final WazeSDKManager instance = new WazeSDKManager();

    private Context context;
    private Messenger messenger;

    private WazeSDKManager() {
    }

    public static WazeSDKManager getInstance() {
        return instance;
    }

    public void initSDK(Context context, Messenger messenger, WazeSDKSettings settings) {
        this.context = context.getApplicationContext();
        this.messenger = messenger;
        send(Waze_Message.Waze_Message_CONNECTION_STATUS, "STATUS", "true");
    }

    public void initSDK(Context context, Messenger messenger, WazeSDKSettings settings, double latitude, double longitude) {
        initSDK(context, messenger, settings);
        driveRequest(latitude, longitude);
    }

    public void initSDK(Context context, Messenger messenger, WazeSDKSettings settings, Favorite favorite) {
        initSDK(context, messenger, settings);
        driveRequest(favorite);
    }

    public void driveRequest(double latitude, double longitude) {
        send(Waze_Message.Waze_Message_ROUTE, null, null);
        Location origin = lastKnownLocation();
        if (origin != null) {
            float[] meters = new float[1];
            Location.distanceBetween(origin.getLatitude(), origin.getLongitude(), latitude, longitude, meters);
            send(Waze_Message.Waze_Message_ETA_DISTANCE, "ETA_DISTANCE", String.valueOf(Math.round(meters[0])));
            send(Waze_Message.Waze_Message_DISTANCE, "DISTANCE_METERS", String.valueOf(Math.round(meters[0])));
        }
    }

    /**
     * The favourites' places are kept by the navigation app, so only the route is answered.
     */
    public void driveRequest(Favorite favorite) {
        send(Waze_Message.Waze_Message_ROUTE, null, null);
    }

    public void stopNavigationRequest() {
        send(Waze_Message.Waze_Message_INSTRUCTION, "INSTRUCTION",
                String.valueOf(Waze_Instructions_Types.NAV_INSTR_NONE.ordinal()));
    }

    public void searchRequest(String query) {
        openWaze();
    }

    public void openWaze() {
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(NAVIGATION_APP_PACKAGE);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Drops the app's Messenger; nothing is answered any more until the next initSDK.
     */
    public void terminateSDK() {
        messenger = null;
    }

    private Location lastKnownLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(false)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private void send(Waze_Message type, String key, String value) {
        if (messenger == null) {
            return;
        }
        Message message = Message.obtain(null, type.ordinal());
        Bundle data = new Bundle();
        if (key != null) {
            data.putString(key, value);
        }
        message.setData(data);
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            messenger = null;
        }
    }
}
