package com.pelderio.roadcompanion.service.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;
import com.pelderio.roadcompanion.library.R;
import com.pelderio.roadcompanion.service.CommandByteListener;
import com.pelderio.roadcompanion.service.ConnectionStatusListener;
import com.pelderio.roadcompanion.service.android.debug.BluetoothSlaveConnection;
import com.pelderio.roadcompanion.service.android.debug.ProxyServerConnection;
import com.pelderio.roadcompanion.service.android.debug.TCPIPConnection;
import com.pelderio.roadcompanion.service.android.debug.TCPIPSlaveConnection;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * RoadCompanionService is an implementation of Service that provides an interface to the outside world
 * to use the Bluetooth-SPP connection to the R0-13 Radio. It mainly acts as a tunnel
 * for the command bytes received from and to be transmitted to the R0-13 Radio.
 */
public class RoadCompanionService extends Service {
    /**
     * Key name of the extra in an {@link Intent} which is used to identify the Bluetooth device address
     * either to start a Bluetooth connection to a device or to represent an associated bluetooth device which is being disconnected.
     */
    public static final String EXTRA_BTADDRESS = "com.pelderio.roadcompanion.intent.extra.BTADDRESS";
    /**
     * Key name of the extra in an {@link Intent} that identifies if the bluetooth address of the last connection should be reset to null
     */
    public static final String EXTRA_RESETBTADDRESS = "com.pelderio.roadcompanion.intent.extra.RESETBTADDRESS";
    /**
     * Key name of the extra in an {@link Intent} that marks a start request sent by the service to itself.
     * Such a start request does not trigger a new connection attempt.
     */
    private static final String EXTRA_ITSME = "com.pelderio.roadcompanion.intent.extra.ITSME";

    /**
     * Broadcast action: A new command byte sequence has been received from the R0-13 radio.
     * <p>
     * Contains the following extras:
     * {@link #EXTRA_CMDBYTES} - the received command byte array.
     * </p>
     */
    public static final String ACTION_COMMAND_RECEIVED = "com.pelderio.roadcompanion.intent.action.renault.COMMAND_RECEIVED";
    /**
     * Key name of the extra in an {@link Intent} given when {@link #ACTION_COMMAND_RECEIVED} is broadcast. The extra holds the command bytes that have been received from the R0-13 radio.
     */
    public static final String EXTRA_CMDBYTES = "com.pelderio.roadcompanion.intent.extra.CMDBYTES";
    /**
     * Broadcast action: The service is telling to other components that a new command sequence has been sent to the R0-13 radio.
     * <p>
     * Contains the following extras:
     * {@link #EXTRA_CMDBYTES} - the array of bytes sent to the radio.
     * <p>
     */
    public static final String ACTION_COMMAND_SENT = "com.pelderio.roadcompanion.intent.action.renault.COMMAND_SENT";
    /**
     * Broadcast action: A new {@link ConnectionStatus} is present in the service.
     * <p>
     * Contains the following extras:
     * {@link #EXTRA_CONNSTATUS} - the connection status as an enum.
     * </p>
     */
    public static final String ACTION_CONNSTATUS_UPDATE = "com.pelderio.roadcompanion.intent.action.renault.CONNSTATUS_UPDATE";
    /**
     * Key name of the extra in an {@link Intent} that holds the {@link ConnectionStatus} as an enum when broadcast from the service.
     * This extra is given with the action {@link #ACTION_CONNSTATUS_UPDATE}
     */
    public static final String EXTRA_CONNSTATUS = "com.pelderio.roadcompanion.intent.extra.CONNSTATUS";
    /**
     * Key name of the extra in an {@link Intent} that holds the session status coming from the library user.
     * The key is linked to a {@link Boolean} value that tells whether or not the session is initialized.
     * This state has an impact on the icon and text displayed on the Notification of the service.
     * This key can be given with the message code {@link #MSG_UPDATE_SESSIONSTATUS}.
     */
    public static final String EXTRA_SESSIONINITIALIZED = "com.pelderio.roadcompanion.intent.extra.SESSIONINITIALIZED";
    /**
     * Key name of the extra in an {@link Intent} that holds the hostname/IP address of the R0-13 Radio emulator to connect to i.e. the remote endpoint.
     * Used with the message code {@link #MSG_START_TCPIP}.
     */
    public static final String EXTRA_HOSTNAME = "com.pelderio.roadcompanion.intent.extra.HOSTNAME";
    /**
     * Key name of the extra in an {@link Intent} that holds a port number. Is used to connect to the port on the remote side i.e. MSG_START_TCPIP
     * or to listen on this device i.e. MSG_START_PROXY and MSG_START_TCP_SLAVE
     */
    public static final String EXTRA_PORTNUMBER = "com.pelderio.roadcompanion.intent.extra.PORTNUMBER";
    /**
     * Key name of the extra in an {@link Intent} that holds the Intent that should be launched when the user taps on the service's notification.
     * The associated value is expected to be an {@link Intent} put as a {@link Parcelable}.
     * Set this extra with the message code {@link #MSG_UPDATE_NOTIFICATION_INFORMATION}.
     * <br><br><strong>Note:</strong>Only {@link Intent}s are accepted (see {@link RoadCompanionService#buildNotification(SharedPreferences)}).
     */
    public static final String EXTRA_NOTIFICATIONINTENT = "com.pelderio.roadcompanion.intent.extra.NOTIFICATIONINTENT";
    /**
     * Key name of the extra in an {@link Intent} that holds the string id under which the foreground Notification of this service should be grouped (see {@link NotificationCompat.Builder#setGroup(String)})
     * The key is linked to a {@link String} value that corresponds to this group id.
     * Set this extra with the message code {@link #MSG_UPDATE_NOTIFICATION_INFORMATION}.
     */
    public static final String EXTRA_NOTIFICATION_GROUP = "com.pelderio.roadcompanion.intent.extra.NOTIFICATION_GROUP";
    /**
     * Key name of the extra in an {@link Intent} that holds the string id of the notification channel the foreground Notification of this service should be attached to.
     * The key is linked to a {@link String} value that contains the provided channel id.
     * If no value is set, the default channel id will be used and the default channel is created if not yet existing.
     * Set this extra with the message code {@link #MSG_UPDATE_NOTIFICATION_INFORMATION}.
     */
    public static final String EXTRA_NOTIFICATION_CHANNEL = "com.pelderio.roadcompanion.intent.extra.NOTIFICATION_CHANNEL";
    /**
     * Default notification channel id which will be used if no other channel is specified via {@link #EXTRA_NOTIFICATION_CHANNEL}.
     */
    private static final String DEFAULT_NOTIFICATION_CHANNEL = "com.pelderio.roadcompanion.notification";
    /**
     * Id of the foreground notification of this service.
     */
    private static final int NOTIFICATION_ID = 212124517;
    /**
     * This message code is used to send a command bytes array to be sent to the R0-13 radio with this service. (OneWay)
     * <p>
     * To indicate which command bytes are to be sent out, you need to pass a byte[] object under "key" {@link #EXTRA_CMDBYTES} with the message.
     * </p>
     */
    public static final int MSG_SEND_COMMAND = 1;
    /**
     * This message code tells the RoadCompanionService to try to setup a connection to the specified device over SPP Bluetooth, if not yet already connected.
     * If a connection already exists for a different device than the one in the extras, it will disconnect the current connection and
     * connect to the new bluetooth device.
     * <p>
     * To indicate to which device to connect to, you need to pass the Bluetooth device address as a String extra with key {@link #EXTRA_BTADDRESS} with this message code.
     * </p>
     */
    public static final int MSG_START_BT = 2;
    /**
     * You can send this message code to the RoadCompanionService to stop all connections (if already existing)
     * (no Bluetooth device address needs to be provided)
     */
    public static final int MSG_STOP_CONN = 3;
    /**
     * This message code tells the RoadCompanionService to setup a connection to a certain radio emulator (over TCP/IP) i.e. the remote endpoint.
     * Any existing connection is dropped and a new one is created in return.
     * <p>You need to provide <code>int</code> extra for port number on the remote side with the Intent, accessible with {@link #EXTRA_PORTNUMBER}
     * and a <code>String</code> extra for the hostname (IP) of the remote side with key {@link #EXTRA_HOSTNAME}.
     * </p>
     */
    public static final int MSG_START_TCPIP = 4;
    /**
     * Message code to tell the service to start a proxy server.
     * The proxy server will listen to incoming TCP/IP connections on the specified local port.
     * To indicate a port number, use Intent extra key {@link #EXTRA_PORTNUMBER}.
     */
    public static final int MSG_START_PROXY = 5;
    /**
     * This message code tells the RoadCompanionService to listen on a specified TCP/IP port on this android device.
     * To indicate a port number, use Intent extra key {@link #EXTRA_PORTNUMBER}.
     */
    public static final int MSG_START_TCP_SLAVE = 6;
    /**
     * This message code tells the RoadCompanionService to provide a Bluetooth SPP Server, i.e. to listen for incoming Bluetooth-SPP connections (Bluetooth-SPP slave mode).
     */
    public static final int MSG_START_BT_SLAVE = 7;

    /**
     * You can send this message code to the RoadCompanionService to inquire the current connection status.
     * The connection status is broadcast through the ordinary ACTION_CONNSTATUS_UPDATE broadcast messages.
     */
    public static final int MSG_BROADCAST_CONNSTATUS = 8;
    /**
     * This message code provides a mechanism to tell the service that the Notification for the foreground connection should alter some of its information without
     * changing the service state per se. Send the message along the extras defined in the remarks and the service will be updated accordingly.
     * <p>
     * <strong>You may pass one or multiple of the following infos as extras in the message sent with this message code:</strong>
     * {@link #EXTRA_NOTIFICATIONINTENT} - (provide it as an Intent)
     * {@link #EXTRA_NOTIFICATION_GROUP}
     * {@link #EXTRA_NOTIFICATION_CHANNEL}
     * </p>
     */
    public static final int MSG_UPDATE_NOTIFICATION_INFORMATION = 9;
    /**
     * This message code tells the RoadCompanionService if the service (or the connection to the radio or emulator) is actually used by the library user.
     * This state has an impact on the icon and text displayed on the Notification of the service.
     * <p>
     * The session status should be given as an extra under the key {@link #EXTRA_SESSIONINITIALIZED}.
     */
    public static final int MSG_UPDATE_SESSIONSTATUS = 10;
    /**
     * Metadata key in the app manifest naming a service class to start once a connection is established.
     */
    public static final String METADATA_AUTOLAUNCH_SERVICE_NAME = "AUTOLAUNCH_SERVICE_NAME";

    private static final String TAG = "RC-Service";
    /**
     * holds the currently used bluetooth adapter of this smartphone
     */
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Reference to the current connection.
     */
    private Connection connection;
    /**
     * Reference to the connection status listener that is currently used.
     */
    private ConnectionStatusListener connectionStatusListener;
    /**
     * Reference to the command byte listener that is currently used.
     */
    private CommandByteListener commandByteListener;
    /**
     * Reference to the Messenger instance used by the service.
     */
    private Messenger messenger;
    /**
     * stores the Bluetooth address of the Bluetooth-SPP peer to connect to.
     */
    private volatile String btAddress;
    /**
     * Single thread executor used for delayed connection starts, connection status handling and Bluetooth disconnections.
     */
    private ScheduledExecutorService executor;
    /**
     * Thread whose looper processes the incoming messages.
     */
    private HandlerThread handlerThread;

    /**
     * Contains the BroadcastReceiver to receive Bluetooth disconnection broadcasts.
     */
    private BroadcastReceiver bluetoothReceiver;

    /**
     * The current state of the session (with the radio or the radio emulator), specified by the library user.
     */
    private volatile boolean sessionInitialized = false;
    /**
     * The state of the Bluetooth disconnect receiver.
     */
    private boolean receiverRegistered = false;
    /**
     * The number of pending starts.
     * Start requests are executed in a separate thread.
     * When the service needs to be stopped, it is possible that there are pending requests to start the service.
     * In that case, the service is not stopped.
     */
    private AtomicInteger pendingStarts = new AtomicInteger(0);

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundCompat();

        handlerThread = new HandlerThread("IncomingMessageThread"); // create a thread that can process the incoming messages
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        this.messenger = new Messenger(new MessageHandler(looper, this)); // add messenger to message handler

        executor = Executors.newSingleThreadScheduledExecutor(); // create executor

        // register Bluetooth disconnection broadcasts
        bluetoothReceiver = new BluetoothDisconnectReceiver();
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        ifilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(bluetoothReceiver, ifilter);
        receiverRegistered = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundCompat();

        if (intent != null) {
            boolean startedItself = intent.getBooleanExtra(EXTRA_ITSME, false);
            RCLog.d(TAG, "RoadCompanionService was started with selfStarted=" + startedItself);
            if (!startedItself) {
                final String btAddress = intent.getStringExtra(EXTRA_BTADDRESS);
                if (btAddress == null)
                    RCLog.w(TAG, "RoadCompanionService was started without providing a bluetooth address to connect to!");
                else {
                    synchronized (this) {
                        String btAddressStored = this.btAddress;
                        this.btAddress = btAddress;
                        // Only reconnect when needed or when the previous connection is lost.
                        if (btAddressStored == null || !btAddressStored.equals(btAddress) || connection == null || connection.getConnectionStatus() == ConnectionStatus.DISCONNECTED) {
                            // connect to the bluetooth address after a delay of 2sec
                            pendingStarts.getAndIncrement();
                            executor.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    pendingStarts.decrementAndGet();
                                    connectBluetooth();
                                }
                            }, 2000, TimeUnit.MILLISECONDS);
                        }
                    }
                }
            }
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothReceiver != null && receiverRegistered) {
            unregisterReceiver(bluetoothReceiver);
            receiverRegistered = false;
        }
        disconnectCurrent(); // to make sure everything is cleaned up, just in case this was not already done at this point
        if (executor != null)
            executor.shutdownNow();
        if (handlerThread != null)
            handlerThread.quit();
    }

    /**
     * <p>Creates a {@link Notification}, to be displayed in the system notification panel, for the service usage on foreground.</p>
     * <p>On API >= 26 (Android 8.0 Oreo), this method creates the default {@link NotificationChannel} if no notification channel id is specified to be used.
     * If a notification channel id is specified, the notification is attached to the notification channel associated with that id.</p>
     * @param preferences the SharedPreferences from which the Notification configuration will be retrieved.
     * @return the created notification.
     */
    private Notification buildNotification(SharedPreferences preferences) {
        // Get the intent from the shared preferences, if it was serialized and saved earlier. If no serialized intent is found, we revert to a neutral intent:
        String notificationIntentSerialized = preferences.getString("service_pref_notificationintent", null);
        Intent notificationIntent = null;
        if (notificationIntentSerialized != null) {
            try {
                notificationIntent = Intent.parseUri(notificationIntentSerialized, 0);
            } catch (URISyntaxException e) {
                RCLog.w(TAG, "Could not parse URI for Notification Intent stored in SharedPreferences!");
            }
        }

        int immutableFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent contentIntent;
        if (notificationIntent == null) {
            contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), immutableFlag);
        } else
            contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag);

        // This is the string channel Id to use in creating the builder.
        String channelId = getNotificationChannelId(preferences);
        // create the base part of the Notification...
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);

        // Choose the small icon depending on the session status.
        String smallIconName = sessionInitialized ? "ic_rclib_notification_sessioninitialized" : "ic_rclib_notification";
        int iconId = getApplicationContext().getResources().getIdentifier(smallIconName, "drawable", getApplicationContext().getPackageName());
        if (iconId == 0) {
            // if the icon not found as a variant, try the standard small icon:
            if (sessionInitialized) {
                iconId = getApplicationContext().getResources().getIdentifier("ic_rclib_notification", "drawable", getApplicationContext().getPackageName());
                if (iconId != 0)
                    notificationBuilder.setSmallIcon(iconId);
            }
        } else
            notificationBuilder.setSmallIcon(iconId);

        if (iconId == 0) {
            // if the icon still is not existing, use a system icon as fallback small icon resource.
            notificationBuilder.setSmallIcon(android.R.drawable.ic_lock_power_off);
        }

        // Set the Notification group:
        if (Build.VERSION.SDK_INT > 19) {
            String notificationGroup = preferences.getString("service_pref_notification_group", "com.pelderio.roadcompanion.group.RoadCompanionService");
            notificationBuilder.setGroup(notificationGroup);
        }
        notificationBuilder.setTicker(getString(R.string.rclib_foregroundNotificationConnectedTicker));
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setOngoing(true); // ongoing, so it cannot be swiped away
        notificationBuilder.setContentTitle(getString(R.string.rclib_foregroundNotificationTitle));
        if (connection != null)
            notificationBuilder.setContentText(String.format(Locale.US, getString(sessionInitialized ? R.string.rclib_foregroundNotificationText_sessionInitialized : R.string.rclib_foregroundNotificationText), connection.getConnectionStatus().name()));
        notificationBuilder.setContentIntent(contentIntent);
        return notificationBuilder.build();
    }

    /**
     * <p>Gets the notification channel id to attach the notification corresponding to the service to.
     * If no channel id is given, the method will use the default id. Starting from Android SDK 26 (Oreo), it then creates the default NotificationChannel if not yet existing;
     * if a channel id is given, the default NotificationChannel is deleted.</p>
     * @param preferences the SharedPreferences in which the channel id may be stored.
     * @return the notification channel id to put the notification into.
     */
    private String getNotificationChannelId(SharedPreferences preferences) {
        // try reading the channel from the notification preferences.
        String channelId = preferences.getString("service_pref_notification_channel", null);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Service.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT < 26 || notificationManager == null) {
            // < 26: no notification channels available, only use the channel id:
            if (channelId == null)
                channelId = DEFAULT_NOTIFICATION_CHANNEL;
            return channelId;
        }

        if (channelId == null) {
            channelId = DEFAULT_NOTIFICATION_CHANNEL;
            // create the default channel if it does not exist yet:
            NotificationChannel channel = notificationManager.getNotificationChannel(DEFAULT_NOTIFICATION_CHANNEL);
            if (channel == null) {
                channel = new NotificationChannel(DEFAULT_NOTIFICATION_CHANNEL, "RoadCompanion", NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        } else {
            // a custom channel is used, so delete the default notification channel:
            notificationManager.deleteNotificationChannel(DEFAULT_NOTIFICATION_CHANNEL);
        }
        return channelId;
    }

    /**
     * Informs all observers of a new {@link ConnectionStatus} being set.
     *
     * @param newStatus the new connection status.
     */
    private void handleConnectionStatus(ConnectionStatus newStatus) {
        broadcastConnectionStatus(newStatus);
        if (newStatus == ConnectionStatus.CONNECTED) {
            autoLaunchService();
        }
    }

    /**
     * Broadcasts the current connection status (connected, connecting, disconnected).
     */
    private void broadcastConnectionStatus(ConnectionStatus connectionStatus) {
        Intent connStatusBroadcast = new Intent(ACTION_CONNSTATUS_UPDATE);
        connStatusBroadcast.putExtra(EXTRA_CONNSTATUS, connectionStatus);
        connStatusBroadcast.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        sendBroadcast(connStatusBroadcast);
    }

    /**
     * <p>On SDK >= Android 8.0 (26), puts the service in the foreground with its notification.</p>
     */
    private void startForegroundCompat() {
        if (Build.VERSION.SDK_INT >= 26) {
            showForegroundNotification();
        }
    }

    /**
     * Starts the service using an intent containing the current Bluetooth address, marked as started by the service itself.
     */
    private void startSelfService() {
        Intent selfStartIntent = new Intent(getApplicationContext(), RoadCompanionService.class);
        selfStartIntent.putExtra(EXTRA_BTADDRESS, btAddress);
        selfStartIntent.putExtra(EXTRA_ITSME, true); // marks the start as self-started, so no new connection attempt is made
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplicationContext().startForegroundService(selfStartIntent);
        } else
            getApplicationContext().startService(selfStartIntent);
    }

    /**
     * Disconnects any established connection the service currently holds and removes the associated connection status and command byte listeners.
     */
    private synchronized void disconnectCurrent() {
        stopForegroundNotification();

        if (connection != null) {
            connection.disconnect();
            connection.removeCommandByteListener(commandByteListener);
            connection.removeConnectionStatusListener(connectionStatusListener);
        }
    }

    /**
     * Tries to connect to the given SPP Bluetooth connection. Any given existing connection will be removed and disconnected.
     */
    private synchronized void connectBluetooth() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            RCLog.w(TAG, "Bluetooth unavailable or disabled on device. Cannot start SPP Bluetooth connection!");
            return;
        }
        final String btAddress = this.btAddress;
        if (!BluetoothAdapter.checkBluetoothAddress(btAddress)) {
            RCLog.w(TAG, "Cannot start SPP Bluetooth connection without valid device address! Given bluetooth device address was: " + btAddress);
            return;
        }
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(btAddress);
        if (!pairedDevices.contains(bluetoothDevice)) {
            RCLog.i(TAG, "Device with given bluetooth device address is not paired yet. Will not continue with connection attempt. Device address was: " + btAddress);
            return;
        }

        // check if we are already connected:
        if (this.connection != null && this.connection instanceof BluetoothConnection) {
            BluetoothConnection bluetoothConnection = (BluetoothConnection) this.connection;
            if (bluetoothConnection.getBluetoothAddress().equals(btAddress) && (bluetoothConnection.getConnectionStatus() == ConnectionStatus.CONNECTED || bluetoothConnection.getConnectionStatus() == ConnectionStatus.CONNECTING))
                return;
        }

        // disconnect any established, existing connection:
        disconnectCurrent();
        showForegroundNotification();
        // try to create a new connection using SPP Bluetooth
        connection = new BluetoothConnection(btAddress);
        // attach listeners:
        commandByteListener = new CommandBytesRelay();
        connection.addCommandByteListener(commandByteListener);
        connectionStatusListener = new ConnectionStatusRelay();
        connection.addConnectionStatusListener(connectionStatusListener);
        // and connect:
        connection.connect();
    }

    /**
     * Initiates a SPP Bluetooth Server start in the underlying connection to accept a Bluetooth SPP connection from another device.
     */
    private synchronized void startBluetoothSlave() {
        // disconnect any established, existing connection:
        disconnectCurrent();
        showForegroundNotification();
        // try to create a new connection using SPP Bluetooth
        connection = new BluetoothSlaveConnection();
        // attach listeners:
        commandByteListener = new CommandBytesRelay();
        connection.addCommandByteListener(commandByteListener);
        connectionStatusListener = new ConnectionStatusRelay();
        connection.addConnectionStatusListener(connectionStatusListener);
        // and call connect:
        connection.connect();
    }

    /**
     * <p>
     * Looks for a Service class named under the meta data element "AUTOLAUNCH_SERVICE_NAME" in "AndroidManifest"
     * of the app in order to launch it.
     * Called when the connection status becomes CONNECTED.
     * </p>
     */
    private void autoLaunchService() {
        try {
            ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData == null || !applicationInfo.metaData.containsKey(METADATA_AUTOLAUNCH_SERVICE_NAME))
                return;

            String autoLaunchClassName = applicationInfo.metaData.getString(METADATA_AUTOLAUNCH_SERVICE_NAME, null);
            if (autoLaunchClassName == null) {
                RCLog.d(TAG, "AUTO-LAUNCH: Value for the auto-launch service class is empty. You need to provide the full classname of the auto-launch service in the manifest of your app.");
                return;
            }
            try {
                Class<?> serviceClass = Class.forName(autoLaunchClassName);
                Intent serviceLaunchIntent = new Intent(getApplicationContext(), serviceClass);
                startService(serviceLaunchIntent);
            } catch (ClassNotFoundException e) {
                RCLog.d(TAG, "AUTO-LAUNCH: Could not find class for auto-launch service class " + autoLaunchClassName + ".You need to provide the full classname of the auto-launch service in the manifest of your app.", e);
            }
        } catch (PackageManager.NameNotFoundException e) {
            RCLog.e(TAG, "AUTO-LAUNCH: AndroidManifest metadata not found!", e);
        }
    }

    /**
     * <p>Puts the service in the foreground with its Notification in the system tray.</p>
     */
    private synchronized void showForegroundNotification() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Notification notification = buildNotification(preferences);
        int iconId = getApplicationContext().getResources().getIdentifier("ic_rclib_notification_sessioninitialized", "drawable", getApplicationContext().getPackageName());
        if (iconId != 0)
            notification.icon = iconId;
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Shows a disconnected notification, cancels it and takes the service out of the foreground.
     */
    private synchronized void stopForegroundNotification() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Notification notification = buildNotification(preferences);
        notification.tickerText = getString(R.string.rclib_foregroundNotificationDisconnectedTicker);
        int iconId = getApplicationContext().getResources().getIdentifier("ic_rclib_notification", "drawable", getApplicationContext().getPackageName());
        if (iconId != 0) {
            notification.icon = iconId;
        }
        NotificationManager nM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nM.notify(NOTIFICATION_ID, notification);
        nM.cancel(NOTIFICATION_ID);
        stopForeground(true);
    }

    /**
     * Updates the notification that depends on the connection status and session status.
     */
    private synchronized void updateNotification() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Notification notification = buildNotification(preferences);
        NotificationManager nM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nM.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Sends a command over the current connection, if connected.
     *
     * @param commandBytes the command to relay.
     */
    private synchronized void sendCommand(byte[] commandBytes) {
        if (connection == null || connection.getConnectionStatus() != ConnectionStatus.CONNECTED) {
            RCLog.w(TAG, "Connection to R0-13 radio not available/established. Cannot send command.");
            return;
        }
        connection.sendCommand(commandBytes);
    }

    /**
     * <p>Starts a ProxyServer for the current Bluetooth address. The ProxyServer will listen to TCP/IP traffic on the provided local port.
     * Any call will disconnect existing connections.</p>
     *
     * @param portNumber the port number to listen on for incoming TCP/IP traffic
     */
    private synchronized void startProxyServer(int portNumber) {
        // disconnect any established, existing connection:
        disconnectCurrent();
        showForegroundNotification();
        String locBtAddress = this.btAddress;
        // try to create a proxy server
        connection = new ProxyServerConnection(locBtAddress, portNumber);
        // attach listeners:
        commandByteListener = new CommandBytesRelay();
        connection.addCommandByteListener(commandByteListener);
        connectionStatusListener = new ConnectionStatusRelay();
        connection.addConnectionStatusListener(connectionStatusListener);
        // and open connection:
        connection.connect();
    }

    /**
     * Starts a TCP/IP connection to communicate with the R0-13 Radio emulator i.e. the remote endpoint.
     * <p>Any call will disconnect existing connections.</p>
     *
     * @param address    the IP address/hostname of the R0-13 radio emulator.
     * @param portNumber the port number on which the emulator is listening for incoming connections.
     */
    private synchronized void startTCPIPConnection(String address, int portNumber) {
        // disconnect any established, existing connection:
        disconnectCurrent();
        showForegroundNotification();
        // try to create a new connection using TCP/IP connection to an emulator of the R0-13 radio
        connection = new TCPIPConnection(address, portNumber);
        // attach listeners:
        commandByteListener = new CommandBytesRelay();
        connection.addCommandByteListener(commandByteListener);
        connectionStatusListener = new ConnectionStatusRelay();
        connection.addConnectionStatusListener(connectionStatusListener);
        // and call connect:
        connection.connect();
    }

    /**
     * <p>Starts a TCP/IP slave connection listening on the given port.
     * <p>Any call will disconnect existing connections.</p>
     *
     * @param portNumber identifies the port number used for the TCP/IP connection.
     */
    private synchronized void startTCPSlave(int portNumber) {
        // disconnect any established, existing connection:
        disconnectCurrent();
        showForegroundNotification();
        // try to create a new TCP/IP slave connection
        connection = new TCPIPSlaveConnection(portNumber);
        // attach listeners:
        commandByteListener = new CommandBytesRelay();
        connection.addCommandByteListener(commandByteListener);
        connectionStatusListener = new ConnectionStatusRelay();
        connection.addConnectionStatusListener(connectionStatusListener);
        // and call connect:
        connection.connect();
    }

    /**
     * Receives Bluetooth ACL disconnect broadcasts for the current Bluetooth address and disconnects the current Bluetooth connection.
     */
    private class BluetoothDisconnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean handleEvent = false;
            if (action != null && (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED) || action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED))) {
                BluetoothDevice bD = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (bD != null && bD.getAddress().equals(btAddress)) {
                    handleEvent = true;
                }
            }
            if (handleEvent) {
                // handle the event on the executor thread
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (RoadCompanionService.this) {
                            if (connection instanceof BluetoothConnection) {
                                disconnectCurrent();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * <p>Private class that relays the status changes of connections to the outside world.
     * It should be attached to any connections.
     * It updates the service notification and stops the service on disconnection when no start is pending.</p>
     */
    private class ConnectionStatusRelay implements ConnectionStatusListener {
        @Override
        public void onConnectionStatusChanged(final ConnectionStatus connectionStatus) {
            // handle the change on the executor thread
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    handleConnectionStatus(connectionStatus);
                    if (connectionStatus == ConnectionStatus.CONNECTED) {
                        showForegroundNotification();
                        startSelfService();
                    }
                    updateNotification();
                    if (connectionStatus == ConnectionStatus.DISCONNECTED) {
                        // stop the service only if no start is pending
                        stopForegroundNotification();
                        if (pendingStarts.get() == 0)
                            stopSelf();
                    }
                }
            });
        }
    }

    /**
     * <p>Private class to relay the command bytes sent and received over the connection to the outside world by broadcasts.</p>
     */
    private class CommandBytesRelay implements CommandByteListener {
        @Override
        public void onBytesSent(byte[] cmdBytes) {
            Intent commandSentBroadcast = new Intent(ACTION_COMMAND_SENT);
            commandSentBroadcast.putExtra(EXTRA_CMDBYTES, cmdBytes);
            sendBroadcast(commandSentBroadcast);
        }

        @Override
        public void onBytesReceived(byte[] cmdByte) {
            Intent commandReceivedBroadcast = new Intent(ACTION_COMMAND_RECEIVED);
            commandReceivedBroadcast.putExtra(EXTRA_CMDBYTES, cmdByte);
            sendBroadcast(commandReceivedBroadcast);
        }

        @Override
        public void onBytesSendingFailed(Throwable t) {

        }

        @Override
        public void onBytesReceivingFailed(Throwable t) {

        }
    }

    /**
     * Internal message handler to respond to the messages from outside
     */
    private static class MessageHandler extends Handler {
        WeakReference<RoadCompanionService> serviceRef;

        public MessageHandler(Looper messageHandlerLooper, RoadCompanionService service) {
            super(messageHandlerLooper);
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            boolean updateNotification = false;
            final RoadCompanionService service = serviceRef.get();
            final Bundle receivedBundle = msg.getData();
            receivedBundle.setClassLoader(Thread.currentThread().getContextClassLoader()); // needed to unparcel Parcelables such as Intents
            switch (msg.what) {
                case MSG_SEND_COMMAND:
                    // relays the command bytes over the current connection if connected.
                    final byte[] sendableCommandBytes = receivedBundle.getByteArray(EXTRA_CMDBYTES);
                    if (sendableCommandBytes != null) {
                        service.sendCommand(sendableCommandBytes);
                    }
                    break;
                case MSG_START_BT:
                    // sent to start a Bluetooth(SPP over RFComm) connection
                    synchronized (service) {
                        service.btAddress = receivedBundle.getString(EXTRA_BTADDRESS);
                        service.connectBluetooth();
                    }
                    break;
                case MSG_STOP_CONN:
                    // sent to stop the current connection (any kind: TCP/IP or Bluetooth (SPP))
                    synchronized (service) {
                        service.disconnectCurrent();
                        boolean resetBTaddress = receivedBundle.getBoolean(EXTRA_RESETBTADDRESS);
                        if (resetBTaddress) {
                            service.btAddress = null;
                        }
                    }
                    break;
                case MSG_START_TCPIP:
                    // Start a connection to the R0-13 radio emulator: parameters needed in extras: EXTRA_HOSTNAME as String and EXTRA_PORTNUMBER as integer
                    final String hostname = receivedBundle.getString(EXTRA_HOSTNAME);
                    int portNo = receivedBundle.getInt(EXTRA_PORTNUMBER);
                    if (hostname != null && portNo > 0) {
                        service.startTCPIPConnection(hostname, portNo);
                    }
                    break;
                case MSG_START_PROXY:
                    // starts a ProxyServer on the local port number provided with the Bundle (with key EXTRA_PORTNUMBER)
                    service.startProxyServer(receivedBundle.getInt(EXTRA_PORTNUMBER));
                    break;
                case MSG_START_TCP_SLAVE:
                    // starts a TCP/IP slave which listens for incoming TCP/IP connection requests
                    service.startTCPSlave(receivedBundle.getInt(EXTRA_PORTNUMBER));
                    break;
                case MSG_START_BT_SLAVE:
                    service.startBluetoothSlave();
                    break;
                case MSG_BROADCAST_CONNSTATUS:
                    synchronized (service) {
                        ConnectionStatus status = ConnectionStatus.DISCONNECTED;
                        if (service.connection != null) {
                            status = service.connection.getConnectionStatus();
                        }
                        service.handleConnectionStatus(status);
                    }
                    break;
                case MSG_UPDATE_SESSIONSTATUS:
                    service.sessionInitialized = receivedBundle.getBoolean(EXTRA_SESSIONINITIALIZED);
                    updateNotification = true;
                    break;
                case MSG_UPDATE_NOTIFICATION_INFORMATION:
                    // store the notification information in the SharedPreferences
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext());
                    SharedPreferences.Editor editor = preferences.edit();
                    Parcelable notificationIntentSerialized = receivedBundle.getParcelable(EXTRA_NOTIFICATIONINTENT);
                    if (notificationIntentSerialized instanceof Intent) {
                        // serialize it as an URI, so it can be stored in the preferences.
                        editor.putString("service_pref_notificationintent", ((Intent) notificationIntentSerialized).toUri(0));
                    }
                    editor.putString("service_pref_notification_group", receivedBundle.getString(EXTRA_NOTIFICATION_GROUP)); // add the Notification Group id, if existent.
                    editor.putString("service_pref_notification_channel", receivedBundle.getString(EXTRA_NOTIFICATION_CHANNEL)); // add the notification channel preference.
                    editor.commit();
                    updateNotification = true;
                    break;
                default:
                    super.handleMessage(msg);
                    return;
            }

            // if something had been modified that requires an update to the notification:
            if (updateNotification)
                service.updateNotification();
        }
    }
}
