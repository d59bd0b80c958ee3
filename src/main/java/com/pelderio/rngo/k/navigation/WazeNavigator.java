/*
 * Drives a navigation SDK through WazeSDKManager and turns the messages it sends back into cached
 * state for SettingsStore listeners. The navigate and open methods do one of two things: before a
 * connection exists they initialize the SDK with this object's Messenger and any destination, and
 * once connected they send a request directly. Replies arrive as Messages on WazeMessageHandler.
 * It writes the connected, navigating, ETA, distance, instruction and traffic-side fields on the
 * navigator, then starts one new thread per message to tell listeners what changed. The getters
 * return those cached, already formatted values, and refresh() pushes all of them again on the
 * caller's thread.
 */
package com.pelderio.rngo.k.navigation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.di.SettingsStore;
import com.pelderio.rngo.service.BackToRnGOService;
import com.pelderio.rngo.util.DistanceUtils;
import com.pelderio.rngo.util.TimeFormatUtils;
import com.pelderio.roadcompanion.service.android.RCLog;
import com.sollevel.sdk.WazeSDKManager;
import com.sollevel.sdk.WazeSDKSettings;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class WazeNavigator {

    private static final String TAG = WazeNavigator.class.getSimpleName();

    /**
     * Application context, so the navigator does not keep the caller's Activity alive.
     */
    private Context context;
    /**
     * Set from connection status messages and cleared by stopNavigation(); it decides whether
     * actions initialize the SDK or send requests to it.
     */
    private boolean connected;
    /**
     * Set true by ETA, distance, route and exit messages, set from the instruction type on
     * instruction messages, and cleared by stopNavigation().
     */
    private boolean navigating;
    private String eta;
    private String distance;
    private String etaDistance;
    /**
     * Raw code from the last instruction message; a value that fails to parse leaves the previous
     * code in place.
     */
    private int instructionCode;
    private WazeInstruction instruction;
    /**
     * Assumed true until a direction-side message says otherwise.
     */
    private boolean rightHandTraffic = true;

    /**
     * Copy-on-write because listener threads iterate it while callers may add or remove entries.
     */
    private Set<SettingsStore> listeners = new CopyOnWriteArraySet<>();

    private Messenger messenger;

    public WazeNavigator(@NonNull Context context) {
        this.context = context.getApplicationContext();
        // The handler takes the Looper of the constructing thread, so this must run on a thread
        // that has one, such as the main thread, or Handler throws.
        messenger = new Messenger(new WazeMessageHandler(this));
    }

    private void initSdk(double latitude, double longitude) {
        // Skips initialization when already connected; navigateTo also checks connected, so this
        // is a second guard.
        if (!connected) {
            WazeSDKManager.getInstance()
                    .initSDK(context, messenger, createSettingsBuilder().build(), latitude, longitude);
        }
    }

    private WazeSDKSettings.Builder createSettingsBuilder() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Android requires an explicit mutability flag on PendingIntents for recent target SDKs,
        // and FLAG_UPDATE_CURRENT refreshes an existing intent with the same request code.
        PendingIntent pi = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        WazeSDKSettings.Builder builder = new WazeSDKSettings.Builder();
        builder.setOpenMeIntent(pi);
        return builder;
    }

    private void resetState() {
        // Cached values are kept while a route is active and cleared only once navigating is
        // false.
        if (!navigating) {
            this.eta = null;
            this.distance = null;
            this.instruction = null;
            this.etaDistance = null;
        }
    }

    public String getEtaDistance() {
        return etaDistance;
    }

    public void navigateTo(double latitude, double longitude) {
        BackToRnGOService.suppressRestart();
        // Before a connection exists, the destination travels with initSDK; once connected, the
        // current route is stopped and a fresh drive request is sent.
        if (!connected) {
            initSdk(latitude, longitude);
        } else {
            WazeSDKManager.getInstance().stopNavigationRequest();
            WazeSDKManager.getInstance().driveRequest(latitude, longitude);
        }
    }

    public void addListener(SettingsStore listener) {
        listeners.add(listener);
    }

    public String getDistance() {
        return distance;
    }

    public void removeListener(SettingsStore listener) {
        listeners.remove(listener);
    }

    public String getEta() {
        return eta;
    }

    public WazeInstruction getInstruction() {
        return instruction;
    }

    public boolean isRightHandTraffic() {
        return rightHandTraffic;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public void navigateHome() {
        BackToRnGOService.suppressRestart();
        // Same split as navigateTo, with the home favorite passed either to initSDK or to
        // driveRequest.
        if (!connected) {
            WazeSDKManager.getInstance()
                    .initSDK(context, messenger, createSettingsBuilder().build(), WazeSDKManager.Favorite.HOME);
        } else {
            WazeSDKManager.getInstance().driveRequest(WazeSDKManager.Favorite.HOME);
        }
    }

    public void navigateWork() {
        BackToRnGOService.suppressRestart();
        if (!connected) {
            WazeSDKManager.getInstance()
                    .initSDK(context, messenger, createSettingsBuilder().build(), WazeSDKManager.Favorite.WORK);
        } else {
            WazeSDKManager.getInstance().driveRequest(WazeSDKManager.Favorite.WORK);
        }
    }

    public void openWaze() {
        BackToRnGOService.suppressRestart();
        if (connected) {
            WazeSDKManager.getInstance().openWaze();
        } else {
            // Not yet connected, so the SDK is initialized with no destination.
            WazeSDKManager.getInstance().initSDK(context, messenger, createSettingsBuilder().build());
        }
    }

    public void searchGasStations() {
        BackToRnGOService.suppressRestart();
        // Unlike the navigation methods, searches are sent whether or not the SDK is connected.
        WazeSDKManager.getInstance().searchRequest("gasstation");
    }

    public void searchParking() {
        BackToRnGOService.suppressRestart();
        WazeSDKManager.getInstance().searchRequest("parking");
    }

    public void stopNavigation() {
        // Flags are cleared before terminating so the next action goes through initSDK again.
        this.navigating = false;
        this.connected = false;
        WazeSDKManager.getInstance().terminateSDK();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // This runs later on its own thread and reads navigating then; if a message has
                // set it true meanwhile, the remaining listeners are not told.
                for (SettingsStore s : listeners) {
                    if (!navigating) {
                        s.onNavigatingChanged(navigating);
                    }
                }
            }
        }).start();
    }

    /**
     * Sends the current state to every listener again.
     */
    public void refresh() {
        // Runs synchronously on the caller's thread, sending each listener all five values in this
        // order.
        for (SettingsStore s : listeners) {
            s.onEtaDistanceChanged(etaDistance);
            s.onEtaChanged(eta);
            s.onDistanceChanged(distance);
            s.onInstructionChanged(instruction);
            s.onNavigatingChanged(navigating);
        }
    }

    static class WazeMessageHandler extends Handler {

        /**
         * Weak so a Messenger still held by the SDK does not keep the navigator alive; messages
         * after it is collected are dropped below.
         */
        @Nullable
        private final WeakReference<WazeNavigator> owner;
        // Set after a roundabout exit message so the next instruction message keeps that instruction.
        private boolean exitFlag;

        public WazeMessageHandler(WazeNavigator owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            // message.what is used as an ordinal into Waze_Message, so a value outside its range
            // throws ArrayIndexOutOfBoundsException.
            WazeSDKManager.Waze_Message wazeMessage = WazeSDKManager.Waze_Message.values()[what];
            final WazeNavigator navigator = owner.get();

            if (navigator == null) {
                return;
            }

            // Snapshots taken before the switch let each listener thread compare old and new
            // values and report only changes.
            final boolean wasNavigating = navigator.navigating;
            final boolean wasConnected = navigator.connected;

            Thread runnable = null;

            switch (wazeMessage) {
                case Waze_Message_CONNECTION_STATUS:
                    String status = message.getData().getString("STATUS");
                    RCLog.d(TAG, "InnerWazeMessageHandler: " + WazeSDKManager.Waze_Message.Waze_Message_CONNECTION_STATUS +
                            " " + status);

                    try {
                        // Boolean.valueOf(String) does not throw; it gives true only for "true" in
                        // any letter case, so a null status or one such as "1" counts as
                        // disconnected.
                        navigator.connected = Boolean.valueOf(status);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!navigator.connected) {
                        // stopNavigation() also terminates the SDK and notifies listeners from a
                        // thread of its own.
                        navigator.stopNavigation();
                    }

                    // Runs after a possible stopNavigation(), so a disconnect also clears the
                    // cached ETA, distances and instruction.
                    navigator.resetState();

                    // The thread reads navigator fields when it runs, not when the message
                    // arrived, and listeners are called on that background thread.
                    runnable = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            for (SettingsStore s : navigator.listeners) {
                                // Connection callbacks go out only when the connected flag
                                // actually changed.
                                if (wasConnected != navigator.connected) {
                                    s.onConnectionChanged(navigator.connected);
                                }

                                if (wasNavigating != navigator.navigating) {
                                    s.onNavigatingChanged(navigator.navigating);
                                }
                            }
                        }
                    });
                break;
                case Waze_Message_ETA:
                    // Any ETA message marks navigation as active, even if its value fails to
                    // parse.
                    navigator.navigating = true;
                    String eta = message.getData().getString("ETA_MINUTES");

                    RCLog.d(TAG, "InnerWazeMessageHandler: " + WazeSDKManager.Waze_Message.Waze_Message_ETA +
                            " " + eta);

                    try {
                        Calendar c = Calendar.getInstance();
                        Date d = new Date();
                        c.setTime(d);
                        // Adds the minutes to the current time, so at 10:05 an ETA_MINUTES of "12"
                        // becomes 10:17 before formatting. A null or non-numeric value throws
                        // NumberFormatException and keeps the previous ETA.
                        c.add(Calendar.MINUTE, Integer.valueOf(eta));
                        navigator.eta = TimeFormatUtils.formatTime(c.getTime().getTime());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    runnable = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            for (SettingsStore s : navigator.listeners) {
                                s.onEtaChanged(navigator.eta);

                                if (wasNavigating != navigator.navigating) {
                                    s.onNavigatingChanged(navigator.navigating);
                                }
                            }
                        }
                    });
                break;
                case Waze_Message_ETA_DISTANCE:
                    navigator.navigating = true;
                    String distance = message.getData().getString("ETA_DISTANCE");
                    RCLog.d(TAG, "InnerWazeMessageHandler: " + WazeSDKManager.Waze_Message.Waze_Message_ETA_DISTANCE +
                            " " + distance);
                    try {
                        // Converts meters to kilometers, so "2500" becomes 2.5 before formatting.
                        // Double.valueOf throws NullPointerException for a missing value and
                        // NumberFormatException for text, hence both catches.
                        navigator.etaDistance = DistanceUtils.formatDistance(navigator.context, Double.valueOf(distance) / 1000);
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                    }

                    runnable = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            for (SettingsStore s : navigator.listeners) {
                                s.onEtaDistanceChanged(navigator.etaDistance);

                                if (wasNavigating != navigator.navigating) {
                                    s.onNavigatingChanged(navigator.navigating);
                                }
                            }
                        }
                    });
                break;
                case Waze_Message_INSTRUCTION:
                    String instruction = message.getData().getString("INSTRUCTION");
                    try {
                        navigator.instructionCode = Integer.valueOf(instruction);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    RCLog.d(TAG, "InnerWazeMessageHandler: " + WazeSDKManager.Waze_Message.Waze_Message_INSTRUCTION +
                            " " + navigator.instructionCode);

                    // After an exit message, the roundabout instruction it stored is kept and this
                    // code is ignored.
                    if (!exitFlag) {
                        // Codes outside the type table, for example -1, map to NAV_INSTR_NONE
                        // instead of indexing out of range.
                        if (navigator.instructionCode < 0 || navigator.instructionCode >= WazeSDKManager.Waze_Instructions_Types.values().length) {
                            navigator.instruction = new WazeInstruction(WazeSDKManager.Waze_Instructions_Types.NAV_INSTR_NONE);
                        } else {
                            navigator.instruction = new WazeInstruction(WazeSDKManager.Waze_Instructions_Types.values()[navigator.instructionCode]);
                        }
                    }

                    // The exit flag covers only the single instruction message that follows it.
                    exitFlag = false;

                    if (navigator.instruction != null) {
                        // A NAV_INSTR_NONE instruction ends navigation; any other type marks it
                        // active.
                        navigator.navigating = navigator.instruction.getType() != WazeSDKManager.Waze_Instructions_Types.NAV_INSTR_NONE;
                    }

                    // When navigation has just ended, this clears the instruction too, so
                    // listeners then receive null rather than the NONE instruction.
                    navigator.resetState();

                    runnable = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            for (SettingsStore s : navigator.listeners) {
                                s.onInstructionChanged(navigator.instruction);

                                // Only a change to not navigating is reported here; a change to
                                // navigating is not.
                                if (!navigator.navigating && wasNavigating != navigator.navigating) {
                                    s.onNavigatingChanged(navigator.navigating);
                                }
                            }
                        }
                    });
                break;
                case Waze_Message_INSTRUCTION_EXIT:
                    navigator.navigating = true;
                    String exit = message.getData().getString("INSTRUCTION_EXIT");
                    RCLog.d(TAG, "InnerWazeMessageHandler: " + WazeSDKManager.Waze_Message.Waze_Message_INSTRUCTION_EXIT +
                            " " + exit);
                    try {
                        // The exit number is parsed first, so a bad value leaves both the
                        // instruction and the exit flag unchanged.
                        navigator.instruction = new WazeInstruction(WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_ENTER,
                                Integer.valueOf(exit));
                        exitFlag = true;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    runnable = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            for (SettingsStore s : navigator.listeners) {
                                s.onInstructionChanged(navigator.instruction);

                                if (wasNavigating != navigator.navigating) {
                                    s.onNavigatingChanged(navigator.navigating);
                                }
                            }
                        }
                    });
                break;
                case Waze_Message_DISTANCE:
                    navigator.navigating = true;
                    String dist = message.getData().getString("DISTANCE_METERS");

                    try {
                        RCLog.d(TAG, "InnerWazeMessageHandler: " + WazeSDKManager.Waze_Message.Waze_Message_DISTANCE +
                                " " + dist + " " + Double.valueOf(dist) / 1000);

                        // Same meter-to-kilometer step as the ETA distance; the log line above
                        // parses inside the same try, so its failure is caught too.
                        navigator.distance = DistanceUtils.formatDistance(navigator.context, Double.valueOf(dist) / 1000);
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                    }

                    RCLog.d(TAG, "InnerWazeMessageHandler: " + WazeSDKManager.Waze_Message.Waze_Message_DISTANCE +
                            " " + navigator.distance);

                    runnable = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            for (SettingsStore s : navigator.listeners) {
                                s.onDistanceChanged(navigator.distance);
                                if (wasNavigating != navigator.navigating) {
                                    s.onNavigatingChanged(navigator.navigating);
                                }
                            }
                        }
                    });
                break;
                case Waze_Message_ROUTE:
                    // Route messages carry no data used here; they only mark navigation as active.
                    navigator.navigating = true;

                    runnable = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            for (SettingsStore s : navigator.listeners) {
                                if (wasNavigating != navigator.navigating) {
                                    s.onNavigatingChanged(navigator.navigating);
                                }
                            }
                        }
                    });
                break;
                case Waze_Message_DIRECTION_SIDE:
                    String leftLane = message.getData().getString("LEFT_LANE");
                    try {
                        // A LEFT_LANE of "true" means left-hand traffic; a missing or other value
                        // gives right-hand traffic.
                        navigator.rightHandTraffic = !Boolean.valueOf(leftLane);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    runnable = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            for (SettingsStore s : navigator.listeners) {
                                // Re-sends the unchanged current instruction after the traffic
                                // side is updated.
                                s.onInstructionChanged(navigator.getInstruction());
                            }
                        }
                    });
                break;
                default:
                break;
            }

            // At most one listener thread per message. Unlisted messages start none.
            if (runnable != null) runnable.start();
        }
    }
}
