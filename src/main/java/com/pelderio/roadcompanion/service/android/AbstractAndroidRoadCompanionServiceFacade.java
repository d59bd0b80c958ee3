/*
 * Bridges the app process and a bound RoadCompanionService: outgoing requests are wrapped as
 * Android Message objects and sent through a Messenger, while status updates and command bytes
 * come back as broadcasts handled on a dedicated worker thread. initialize stores the context and
 * connection settings, registers the broadcast receiver and binds the service. Once the binding
 * completes, the connection callback creates the Messenger, asks for the current connection
 * status, pushes any notification settings and starts a connection to a stored Bluetooth address.
 * Received bytes are parsed into commands and fanned out to message listeners, and connection
 * status broadcasts go to connection status listeners; both listener sets sit behind read-write
 * locks and are copied before any callback. uninitialize undoes initialize and clears the state,
 * after which the send methods log a warning instead of sending.
 */
package com.pelderio.roadcompanion.service.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelUuid;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageHeader;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.command.InvalidParameterCommand;
import com.pelderio.roadcompanion.command.UnknownCommand;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.phone.facade.PhoneFacade;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.library.BuildConfig;
import com.pelderio.roadcompanion.service.ConnectionStatusListener;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;
import com.pelderio.roadcompanion.service.RoadCompanionServiceFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AbstractAndroidRoadCompanionServiceFacade implements RoadCompanionServiceFacade {

	/**
	 * Receives the binding callbacks started by bindService in initialize; the Messenger it
	 * creates is what each send method checks before sending anything.
	 */
	private class BoundServiceConnection implements ServiceConnection {
		@Override
        public void onServiceConnected(ComponentName className, IBinder service) {
        	// Until this assignment the send methods only log warnings, so the follow-up requests
        	// below must come after it.
        	serviceMessenger = new Messenger(service);

        	// After connected to RoadCompanionService, check current connection status:
        	requestConnectionStatus();

        	// After connected, configure the service
        	if (notificationIntent != null || notificationGroup != null || notificationChannel != null) {
        		updateNotificationIntent();
        	}

			// Starts a connection requested before the binding existed, whether the address came
			// from initialize or from an earlier startBluetoothConnection call.
			// startBluetoothConnection validates the address here and throws
			// IllegalArgumentException for an invalid one, since initialize stores it unchecked.
			if (bluetoothAddress != null) {
				startBluetoothConnection(bluetoothAddress);
			}
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
			// A lost service connection tears down the whole library state, including the receiver
			// and the binding, so initialize must be called again to reconnect.
			uninitialize();
        }
    }

	/**
	 * Registered in initialize with the worker thread's Handler, so onReceive and every listener
	 * callback it triggers run on that thread rather than the main thread.
	 */
	private class ServiceBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if (action == null) {
	        	return;
	        }

	    	if (action.equals("com.pelderio.roadcompanion.intent.action.renault.CONNSTATUS_UPDATE")) {
		    	// A missing extra gives null, which notifyConnectionStatus ignores.
		    	ConnectionStatus connectionStatus = (ConnectionStatus) intent.getSerializableExtra("com.pelderio.roadcompanion.intent.extra.CONNSTATUS");
		    	notifyConnectionStatus(connectionStatus);
		    } else
	    	if (action.equals("com.pelderio.roadcompanion.intent.action.renault.COMMAND_RECEIVED") || action.equals("com.pelderio.roadcompanion.intent.action.renault.COMMAND_SENT")) {
	    		// Both command actions carry the raw bytes under the same extra, so one read
	    		// serves both branches below.
	    		byte[] bytes = intent.getByteArrayExtra("com.pelderio.roadcompanion.intent.extra.CMDBYTES");
	    		
	    		if (action.equals("com.pelderio.roadcompanion.intent.action.renault.COMMAND_RECEIVED")) {
	    			try {
	    				dispatchReceivedMessage(bytes);
	    			} catch (ParameterStatusException e) {
	    				RCLog.e(SERVICE_TAG, "Received illegal value for a vehicle parameter! Exception Message follows:");
	    				RCLog.e(SERVICE_TAG, e.getMessage());
	    				
	    				// Locks the outer facade, the same monitor initialize and uninitialize
	    				// hold, so appContext cannot be cleared between the null check and
	    				// sendBroadcast.
	    				synchronized (AbstractAndroidRoadCompanionServiceFacade.this) {
	    					if (appContext != null) {
		    					Intent illegalVehicleParameterIntent = new Intent(ACTION_ILLEGAL_VEHICLE_PARAMETER);
		    					illegalVehicleParameterIntent.putExtra(EXTRA_EXCEPTION_ILLEGALVEHICLEPARAMETER, e);
		    					appContext.sendBroadcast(illegalVehicleParameterIntent);
	    					}
	    				}
	    			}
	    		} else {
	    			dispatchSentMessage(bytes);
	    		}
	        }
		}

	}

	/**
	 * Registered with the session model in initialize; it only forwards to the service whether the
	 * session is initialized and ignores configuration and control changes.
	 */
	private class SessionEventHandler implements SessionEventListener {

	    private void sendSessionInitialized(boolean sessionInitialized) {
	        if (serviceMessenger != null) {
	            // The flag goes into the Bundle returned by getData, which the Message creates on
	            // demand and carries with it when sent.
	            Message msg = Message.obtain(null, 10, 0, 0);
	            Bundle msgData = msg.getData();
	            msgData.putBoolean("com.pelderio.roadcompanion.intent.extra.SESSIONINITIALIZED", sessionInitialized);

	            try {
	                serviceMessenger.send(msg);
	            } catch (RemoteException e) {
	                PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.E, "Could not send 'updateServiceNotification' message to RoadCompanionService: " + e);
	            }
	        } else {
	            PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.W, "RoadCompanionService is not initialized! Cannot update service notification!");
	        }
        }

        @Override
		public void onSessionConfigurationChanged(SessionConfiguration sessionConfig) {
			// do nothing
		}

		@Override
		public void onSessionControlChanged(SessionControl sessionControl) {
			// do nothing
		}

		@Override
		public void onSessionEvent(SessionEvent sessionEvent, SessionModel session) {
			// React to new session event!

			// Report changes in session initialized status
			sendSessionInitialized(session.currentSessionStatus() == SessionStatus.SESSION_INITIALIZED);
		}
    }

	private static final String SERVICE_TAG = "RC-AndroidRCFacade";
	public static final String COMMAND_MESSAGE_TAG = "RC-CommandMessage";
	/**
	 * Build defaults; setSupportedBluetoothNames falls back to these when given null or an empty
	 * list.
	 */
	private static final List<String> defaultBluetoothNames = Arrays.asList(BuildConfig.SUPPORTED_BLUETOOTH_NAMES);
	/**
	 * Static, so replacing the names affects every later isSupportedBluetoothDevice check in the
	 * process.
	 */
	private static final List<String> supportedBluetoothNames = new ArrayList<>(defaultBluetoothNames);
	public static final String ACTION_ILLEGAL_VEHICLE_PARAMETER = "com.pelderio.r013.intent.action.ILLEGAL_VEHICLE_PARAMETER";
	public static final String EXTRA_EXCEPTION_ILLEGALVEHICLEPARAMETER = "com.pelderio.r013.intent.extra.EXCEPTION_ILLEGALVEHICLEPARAMETER";

	private ServiceConnection serviceConnection;
	private BroadcastReceiver serviceBroadcastReceiver;
	private HandlerThread workerThread;
	private SessionEventListener sessionEventListener;

	/**
	 * Fair locks let add and remove calls get the write lock in arrival order even while
	 * broadcasts keep taking read locks to copy the sets.
	 */
	private final ReadWriteLock messageListenersLock = new ReentrantReadWriteLock(true);
	private final ReadWriteLock connectionStatusListenersLock = new ReentrantReadWriteLock(true);

	private final List<SessionConfiguration.VehicleBrand> supportedVehicleBrands = new ArrayList<>();

	// State variables:
	private Context appContext = null;
	/**
	 * Non-null only between onServiceConnected and uninitialize; each send method checks it and
	 * logs a warning instead of sending when it is null.
	 */
	private Messenger serviceMessenger = null;
	/**
	 * Kept so onServiceConnected can connect once the binding is up; stopBluetoothConnection(true)
	 * and uninitialize clear it.
	 */
	private volatile String bluetoothAddress = null;
	/**
	 * Notification settings are held until the service is bound and then sent by
	 * updateNotificationIntent.
	 */
	private volatile Intent notificationIntent;
	private volatile String notificationGroup;
	private volatile String notificationChannel;

	/**
	 * Adding the same listener twice keeps a single entry, so it is called once per event.
	 */
	private final Set<ConnectionStatusListener> connectionStatusListeners = new HashSet<>();
	private final Set<MessageListener> messageListeners = new HashSet<>();


	protected AbstractAndroidRoadCompanionServiceFacade() {
        super();
	}

    /**
     * Copies the listeners under the read lock and calls them after releasing it, so a listener
     * can add or remove listeners inside its callback without waiting on the write lock.
     */
    private void notifyConnectionStatus(ConnectionStatus connectionStatus) {
		if (connectionStatus != null) {
			Set<ConnectionStatusListener> connectionStatusListenersCopy;

			this.connectionStatusListenersLock.readLock().lock();
			try {
				connectionStatusListenersCopy = new HashSet<>(this.connectionStatusListeners);
			} finally {
				this.connectionStatusListenersLock.readLock().unlock();
			}

			// For each listener, notify of connection status change:
			for (ConnectionStatusListener listener : connectionStatusListenersCopy) {
				listener.onConnectionStatusChanged(connectionStatus);
			}
		}
	}

	/**
	 * Accepts a device only if its name is in supportedBluetoothNames and it either reports no
	 * UUIDs or lists the serial port UUID. A null or unlisted name returns false, and a listed
	 * name whose UUIDs lack that one also returns false.
	 */
	static boolean isSupportedBluetoothDevice(@NonNull BluetoothDevice bluetoothDevice) {
		if (bluetoothDevice.getName() != null && supportedBluetoothNames.contains(bluetoothDevice.getName())) {
			ParcelUuid[] uuids = bluetoothDevice.getUuids();
			if (uuids == null) {
				RCLog.w(SERVICE_TAG, "Could not get protocol UUIDs from bluetooth device. Usually this should not happen. Skipping the check if bluetooth device supports the Serial Port Profile.");
				return true;
			} else {
				// Serial Port Profile UUID
				for (ParcelUuid uuid : uuids) {
					if (uuid.getUuid().toString().toLowerCase().equals("00001101-0000-1000-8000-00805f9b34fb")) {
						return true;
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Calls each facade's getInstance before initialize registers the session listener; the
	 * returned instances are discarded.
	 */
	private void initSessionFacades() {
		SessionFacade.getInstance();
		AudioSourceFacade.getInstance();
		VehicleDataFacade.getInstance();
		TunerFacade.getInstance();
		AmplifierFacade.getInstance();
		MediaStorageFacade.getInstance();
		PhoneFacade.getInstance();
	}

	private void requestConnectionStatus() {
		if (this.serviceMessenger != null) {
			// Only the message code is sent; nothing comes back from this call, and status reaches
			// listeners solely through the CONNSTATUS_UPDATE broadcast.
			Message msg = Message.obtain(null, 8, 0, 0);

			try {
				this.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.E, "Could not send 'requestConnectionStatus' message to RoadCompanionService: " + e);
			}
		} else {
			PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.W, "RoadCompanionService is not initialized! Cannot request connection status!");
		}
	}

	/**
	 * Only non-null settings go into the bundle, so a missing group or channel is simply absent
	 * from the message.
	 */
	private void updateNotificationIntent() {
		if (this.serviceMessenger != null) {
			Message msg = Message.obtain(null, 9, 0, 0);
			Bundle msgData = msg.getData();
			if (this.notificationIntent != null) {
				msgData.putParcelable("com.pelderio.roadcompanion.intent.extra.NOTIFICATIONINTENT", this.notificationIntent);
			}
			if (this.notificationGroup != null) {
				msgData.putString("com.pelderio.roadcompanion.intent.extra.NOTIFICATION_GROUP", this.notificationGroup);
			}
			if (this.notificationChannel != null) {
				msgData.putString("com.pelderio.roadcompanion.intent.extra.NOTIFICATION_CHANNEL", this.notificationChannel);
			}

			try {
				this.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.E, "Could not send 'requestConnectionStatus' message to RoadCompanionService: " + e);
			}
		} else {
			PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.W, "RoadCompanionService is not initialized! Cannot update notification intent!");
		}
	}

	/**
	 * Returns a snapshot taken under the read lock, so dispatch iterates with no lock held and
	 * listener changes made during dispatch apply from the next message.
	 */
	private Set<MessageListener> copyMessageListeners() {
		Set<MessageListener> copy;
		this.messageListenersLock.readLock().lock();
		try {
			copy = new HashSet<>(this.messageListeners);
		} finally {
			this.messageListenersLock.readLock().unlock();
		}
		return copy;
	}

	private void dispatchSentMessage(byte[] bytes) {
		// A null parse result is dropped without notifying any listener.
		AbstractCommand message = AbstractCommand.parse(bytes);

		if (message != null) {
			Set<MessageListener> messageListeners = copyMessageListeners();

			// For each listener, notify of message sent:
			for (MessageListener listener : messageListeners) {
				// Each listener filters by the command uid, so only listeners registered for that
				// uid see the sent command.
				if (listener.isRegisteredForMessage(message.getUid())) {
					listener.onMessageSent(message);
				}
			}
		}
	}

	private void dispatchReceivedMessage(byte[] bytes) {
		AbstractCommand message = AbstractCommand.parse(bytes);

		if (message != null) {
			// Unknown and invalid-parameter commands are logged with their hex bytes but are still
			// dispatched to listeners like any other command.
			if (message instanceof UnknownCommand) {
	        	RCLog.e(COMMAND_MESSAGE_TAG, "<<<<< " + message + "; Bytes=" + MessageHeader.toHexString(bytes));
	        } else
	        if (message instanceof InvalidParameterCommand) {
	        	RCLog.w(COMMAND_MESSAGE_TAG, "<<<<< " + message + "; Bytes=" + MessageHeader.toHexString(bytes));
            }

			Set<MessageListener> messageListeners = copyMessageListeners();

			// For each listener, notify of message received:
			for (MessageListener listener : messageListeners) {
				if (listener.isRegisteredForMessage(message.getUid())) {
					listener.onMessageReceived(message);
				}
			}
		}
	}

	/**
	 * Replaces the static name list used by isSupportedBluetoothDevice; null or an empty list
	 * restores exactly the build defaults.
	 */
	public static void setSupportedBluetoothNames(List<String> newNames) {
		supportedBluetoothNames.clear();
		if (newNames == null || newNames.isEmpty()) {
			supportedBluetoothNames.addAll(defaultBluetoothNames);
		} else {
			supportedBluetoothNames.addAll(newNames);
		}
	}

	/**
	 * A second call while initialized is ignored even with different arguments, so the first
	 * call's settings stay in effect until uninitialize.
	 */
	synchronized void initialize(Context context, String btAddress, Intent notifIntent, String notifGroup, String notifChannel) {
		if (this.appContext != null) {
			RCLog.i(SERVICE_TAG, "RoadCompanion Library is already initialized, so it cannot be initialized again!");
			return;
		}

		RCLog.d(SERVICE_TAG, "Initializing RoadCompanion library with application context & binding RoadCompanionService...");

		// appContext also serves as the initialized flag checked by isInitialized and
		// uninitialize.
		this.appContext = context;

		initSessionFacades();

		this.sessionEventListener = new SessionEventHandler();

		// Registered before binding, so session events that arrive before the service is bound
		// only log a warning in sendSessionInitialized.
		SessionFacade.getSessionModel().registerSessionEventListener(this.sessionEventListener);

		this.bluetoothAddress = btAddress;
		this.notificationIntent = notifIntent;
		this.notificationGroup = notifGroup;
		this.notificationChannel = notifChannel;

		// Register intent receivers for RoadCompanionService:
        IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.pelderio.roadcompanion.intent.action.renault.CONNSTATUS_UPDATE");
        intentFilter.addAction("com.pelderio.roadcompanion.intent.action.renault.COMMAND_RECEIVED");
        intentFilter.addAction("com.pelderio.roadcompanion.intent.action.renault.COMMAND_SENT");

		// The receiver's callbacks run on this thread's Looper; uninitialize quits it.
		this.workerThread = new HandlerThread("ServiceBroadcastReceiverWorkerThread");
		this.workerThread.start();

		// getLooper waits until the started thread has prepared its Looper, so start must come
		// first.
		Looper workerLooper = this.workerThread.getLooper();
		Handler workerHandler = new Handler(workerLooper);
        this.serviceBroadcastReceiver = new ServiceBroadcastReceiver();

		// On API 33 and later, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this
		// app and no permission string is passed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.appContext.registerReceiver(this.serviceBroadcastReceiver, intentFilter, null, workerHandler, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Only senders holding this app's signature permission (RoadCompanionService in this app) reach the receiver.
			this.appContext.registerReceiver(this.serviceBroadcastReceiver, intentFilter, this.appContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", workerHandler);
		}

		// Bind to existing RoadCompanionService:
		this.serviceConnection = new BoundServiceConnection();
		Intent serviceIntent = new Intent(this.appContext, RoadCompanionService.class);
		// BIND_AUTO_CREATE creates the service if needed; the Messenger exists only after
		// onServiceConnected, which is why the stored address and notification settings are sent
		// from there.
		this.appContext.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Listeners added here are called on the receiver's worker thread.
	 */
	@Override
	public void addConnectionStatusListener(ConnectionStatusListener connectionStatusListener) {
		this.connectionStatusListenersLock.writeLock().lock();
		try {
			this.connectionStatusListeners.add(connectionStatusListener);
		} finally {
			this.connectionStatusListenersLock.writeLock().unlock();
		}
	}
	
	@Override
	public void addMessageListener(MessageListener messageListener) {
		this.messageListenersLock.writeLock().lock();
		try {
			this.messageListeners.add(messageListener);
		} finally {
			this.messageListenersLock.writeLock().unlock();
		}
	}
	
	/**
	 * Also called from onServiceDisconnected; the appContext check turns a second call into a
	 * logged no-op.
	 */
	synchronized void uninitialize() {
		if (this.appContext == null) {
			RCLog.i(SERVICE_TAG, "RoadCompanion Library is not initialized yet, so trying to uninitialize it will do nothing!");
			return;
		}

		// Quitting the worker thread discards broadcasts still queued on it before the receiver is
		// unregistered and the service unbound.
		RCLog.d(SERVICE_TAG, "Uninitializing RoadCompanion library & unbinding from RoadCompanionService...");

		// Stop worker thread of ServiceBroadcastReceiver:
		this.workerThread.quit();
		this.workerThread = null;

		// Unregister intent receivers for RoadCompanionService:
		this.appContext.unregisterReceiver(this.serviceBroadcastReceiver);
		this.serviceBroadcastReceiver = null;

		// Unbind from existing RoadCompanionService:
		this.appContext.unbindService(this.serviceConnection);

		// Unregister session event listener
		SessionFacade.getSessionModel().unregisterSessionEventListener(this.sessionEventListener);
		this.sessionEventListener = null;

		// Clear state
		this.bluetoothAddress = null;
		this.notificationIntent = null;
		this.notificationGroup = null;
		this.notificationChannel = null;
		this.serviceConnection = null;
		// With the Messenger cleared, every later send logs a warning until a new initialize binds
		// again.
		this.serviceMessenger = null;
		this.appContext = null;
	}

	/**
	 * Uses the same monitor as initialize and uninitialize, so the answer reflects a completed
	 * call of either.
	 */
	synchronized boolean isInitialized() {
		return this.appContext != null;
	}
	
	/**
	 * Returns null before initialize and after uninitialize.
	 */
	public Context getAppContext() {
		return appContext;
	}
	
	@Override
	public void removeConnectionStatusListener(ConnectionStatusListener connectionStatusListener) {
		this.connectionStatusListenersLock.writeLock().lock();
		try {
			this.connectionStatusListeners.remove(connectionStatusListener);
		} finally {
			this.connectionStatusListenersLock.writeLock().unlock();
		}
	}

	@Override
	public void removeMessageListener(MessageListener messageListener) {
		this.messageListenersLock.writeLock().lock();
		try {
			this.messageListeners.remove(messageListener);
		} finally {
			this.messageListenersLock.writeLock().unlock();
		}
	}
	
	/**
	 * Sends caller-built bytes unparsed under the same message code and extra as sendCommand, so
	 * the service receives both in the same form.
	 */
	public void sendBytes(byte[] cmdBytes) {
		if (this.serviceMessenger == null) {
			PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.W, "RoadCompanionService is not initialized! Cannot send bytes!");
    	} else {
    		Message msg = Message.obtain(null, 1, 0, 0);
    		Bundle msgData = new Bundle();
    		msgData.putByteArray("com.pelderio.roadcompanion.intent.extra.CMDBYTES", cmdBytes);
    		msg.setData(msgData);

    		try {
				this.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				RCLog.e(SERVICE_TAG, "Could not send command message to RoadCompanionService.", e);
			}
    	}
	}

	@Override
	public void sendCommand(AbstractCommand message) {
		if (this.serviceMessenger == null) {
			PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.W, "RoadCompanionService is not initialized! Cannot send command message!");
    	} else {
    		Message msg = Message.obtain(null, 1, 0, 0);
    		Bundle msgData = new Bundle();
    		// A null message throws NullPointerException only while bound, since the unbound
    		// branch never touches it.
    		msgData.putByteArray("com.pelderio.roadcompanion.intent.extra.CMDBYTES", message.toByteArray());
    		msg.setData(msgData);

    		try {
				this.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				PlatformAbstraction.logMessage(COMMAND_MESSAGE_TAG, LogLevel.E, "Could not send command message to RoadCompanionService: " + e.getMessage());
			}
    	}
	}

	public void startBTSlave() {
		if (this.serviceMessenger != null) {
			Message msg = Message.obtain(null, 7, 0, 0);

			try {
				this.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.E, "Could not send 'startBTSlave' message to RoadCompanionService: " + e);
			}
		} else {
			PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.W, "RoadCompanionService is not initialized! Cannot start Bluetooth slave!");
		}
	}

	@Override
	public synchronized void startBluetoothConnection(String deviceID) {
		// Validation comes before storing, so an invalid address throws and leaves the previously
		// stored address in place; a valid one is stored even while unbound and used later by
		// onServiceConnected.
		if (!BluetoothAdapter.checkBluetoothAddress(deviceID)) {
			throw new IllegalArgumentException("Device ID was not a valid Bluetooth address. Given value was: " + deviceID);
		}

		this.bluetoothAddress = deviceID;
		
		if (this.serviceMessenger != null) {
			Message msg = Message.obtain(null, 2, 0, 0);
			Bundle msgData = new Bundle();
    		msgData.putString("com.pelderio.roadcompanion.intent.extra.BTADDRESS", deviceID);
    		msg.setData(msgData);
		    
			try {
				this.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.E, "Could not send 'startBluetoothConnection' message to RoadCompanionService: " + e);
			}
		} else {
			PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.W, "RoadCompanionService is not initialized! Cannot start bluetooth connection!");
		}
	}

	/**
	 * The port is passed through unchecked; the facade enforces no range.
	 */
	public void startProxyServer(int port) {
		if (this.serviceMessenger != null) {
			Message msg = Message.obtain(null, 5, 0, 0);
			Bundle msgData = new Bundle();
			msgData.putInt("com.pelderio.roadcompanion.intent.extra.PORTNUMBER", port);
			msg.setData(msgData);

			try {
				this.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.E, "Could not send 'startProxyServer' message to RoadCompanionService: " + e);
			}
		} else {
			PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.W, "RoadCompanionService is not initialized! Cannot start proxy server!");
		}
	}

	/**
	 * Unlike the Bluetooth address, host and port are not stored, so a rebind in
	 * onServiceConnected does not restart a TCP/IP connection.
	 */
	public void startTCPIPConnection(String hostname, int port) {
		if (this.serviceMessenger != null) {
			Message msg = Message.obtain(null, 4, 0, 0);
			Bundle msgData = msg.getData();
			msgData.putString("com.pelderio.roadcompanion.intent.extra.HOSTNAME", hostname);
			msgData.putInt("com.pelderio.roadcompanion.intent.extra.PORTNUMBER", port);

			try {
				this.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				RCLog.e(SERVICE_TAG, "Could not send 'startTCPIPConnection' message to RoadCompanionService: ", e);
			}
		} else {
			PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.W, "RoadCompanionService is not initialized! Cannot start TCPIP connection!");
		}
	}

	public void startTCPSlave(int port) {
		if (this.serviceMessenger != null) {
			Message msg = Message.obtain(null, 6, 0, 0);

			Bundle msgData = new Bundle();
			msgData.putInt("com.pelderio.roadcompanion.intent.extra.PORTNUMBER", port);
			msg.setData(msgData);

			try {
				this.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.E, "Could not send 'startTCPSlave' message to RoadCompanionService: " + e);
			}
		} else {
			PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.W, "RoadCompanionService is not initialized! Cannot start TCP/IP slave connection!");
		}
	}

	/**
	 * Keeps the stored address, so a later rebind through onServiceConnected connects to it again.
	 */
	@Override
	public synchronized void stopBluetoothConnection() {
		stopBluetoothConnection(false);
	}

	@Override
	public synchronized void stopBluetoothConnection(boolean resetBluetoothAddress) {
		// With true the stored address is cleared here and the same flag is forwarded to the
		// service in the message data.
		if(resetBluetoothAddress) {
			this.bluetoothAddress = null;
		}

		if (this.serviceMessenger != null) {
			Message msg = Message.obtain(null, 3, 0, 0);
			Bundle msgData = new Bundle();
    		msgData.putBoolean("com.pelderio.roadcompanion.intent.extra.RESETBTADDRESS", resetBluetoothAddress);
    		msg.setData(msgData);
			
			try {
				this.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.E, "Could not send 'stopBluetoothConnection' message to RoadCompanionService: " + e);
			}
		} else {
			PlatformAbstraction.logMessage(SERVICE_TAG, LogLevel.W, "RoadCompanionService is not initialized! Cannot stop bluetooth connection!");
		}
	}
}
