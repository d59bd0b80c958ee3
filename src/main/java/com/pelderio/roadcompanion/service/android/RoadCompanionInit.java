package com.pelderio.roadcompanion.service.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.List;

/**
 * Provides convenient methods for initializing the RoadCompanion service.
 */
public class RoadCompanionInit
{
    /**
     * Prevent instantiation of this class.
     */
    @SuppressWarnings("unused")
    private RoadCompanionInit()
    {
    }

    /**
     * Initializes the RoadCompanion service.
     * @param context The context of the android service which is used.
     * @param androidHeadUnitBluetoothAddress Optional address of the head-unit
     * to connect to.
     * @param navigationPushIntent Optional intent to use for the navigation
     * push button
     * @param navigationPushText Optional text to display for the navigation push
     * button
     * @param notificationChannelId Identifier of the notification channel to use
     * @see #initializeRoadCompanionLibrary(Context, String, Intent, String, String, List, List)
     */
    public static void initializeRoadCompanionLibrary(@NonNull final Context context,
        @Nullable final String androidHeadUnitBluetoothAddress,
        @Nullable final Intent navigationPushIntent,
        @Nullable final String navigationPushText,
        @NonNull final String notificationChannelId)
    {
        // Delegates with null lists, so no supported names or brands are configured.
        initializeRoadCompanionLibrary(context, androidHeadUnitBluetoothAddress,
            navigationPushIntent, navigationPushText,
            notificationChannelId, null, null);
    }

    /**
     * Initializes the RoadCompanion service.<br>
     * If no valid Bluetooth address is supplied, a device connected via A2DP
     * which looks like a R0-13 radio is searched and its Bluetooth address is
     * used.
     * This method must be called before any other communication with the
     * RoadCompanion services.
     * @param context The context of the android service which is used.
     * @param androidHeadUnitBluetoothAddress Optional address of the head-unit
     * to connect to, e.g.&nbsp;get it using BluetoothDevice.getAddress();
     * @param navigationPushIntent Optional intent to use for the navigation
     * push button
     * @param navigationPushText Optional text to display for the navigation push
     * button
     * @param notificationChannelId Identifier of the notification channel to use;
     * on API level 26 and above the channel must already exist
     * @param supportedBluetoothNames a list of supported bluetooth names
     * @param supportedVehicleBrands the supported vehicle brands
     */
    public static void initializeRoadCompanionLibrary(@NonNull final Context context,
        @Nullable final String androidHeadUnitBluetoothAddress,
        @Nullable final Intent navigationPushIntent,
        @Nullable final String navigationPushText,
        @NonNull final String notificationChannelId,
        @Nullable final List<String> supportedBluetoothNames,
        @Nullable final List<SessionConfiguration.VehicleBrand> supportedVehicleBrands)
    {
        // From API 26 on, a missing channel fails with IllegalArgumentException before any setup
        // is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationChannel notificationChannel = notificationManager
                .getNotificationChannel(notificationChannelId);
            if (notificationChannel == null)
            {
                throw new IllegalArgumentException("No notification channel created for the id " + notificationChannelId + ".");
            }
        }

        RCLog.d("RC-Init", "RoadCompanionLibrary setup started");
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The cast throws ClassCastException unless the platform facade is an
        // AndroidRoadCompanionServiceFacade.
        final AndroidRoadCompanionServiceFacade serviceFacade = (AndroidRoadCompanionServiceFacade) PlatformAbstraction.getRoadCompanionServiceFacade();
        // The supported names are static, so they apply to every facade. They are set before
        // initialize() and before the device search below.
        AbstractAndroidRoadCompanionServiceFacade.setSupportedBluetoothNames(supportedBluetoothNames);
        serviceFacade.setSupportedVehicleBrands(supportedVehicleBrands);
        serviceFacade.initialize(context, androidHeadUnitBluetoothAddress, navigationPushIntent, navigationPushText, notificationChannelId);

        // A valid explicit address has already been passed to initialize(), so no search is
        // needed, and without an adapter no search is possible. A null or malformed address falls
        // through to the A2DP search.
        if ((androidHeadUnitBluetoothAddress != null && BluetoothAdapter
            .checkBluetoothAddress(androidHeadUnitBluetoothAddress)) || bluetoothAdapter == null)
        {
            return;
        }

        // check if any connected device (green bluetooth icon on the android
        // device) is a supported one. If this is the case then attempt to
        // connect
        final boolean couldGetProxy = bluetoothAdapter.getProfileProxy(
            context, new BluetoothProfile.ServiceListener()
        {
            @Override
            public void onServiceConnected(final int profile, final BluetoothProfile proxy)
            {
                // The proxy arrives later through this listener, and only A2DP was requested.
                if (profile != BluetoothProfile.A2DP)
                {
                    RCLog.e("RC-Init",
                        "Connected to wrong BluetoothProfile service! This should never happen since we only registered for A2DP!");
                    return;
                }

                String carRadioBluetoothAddress = null;
                // The first connected device accepted by isSupportedBluetoothDevice is used, and
                // any others are ignored.
                for (final BluetoothDevice device : proxy.getConnectedDevices())
                {
                    if (AbstractAndroidRoadCompanionServiceFacade.isSupportedBluetoothDevice(device))
                    {
                        RCLog.d("RC-Init",
                            "Found device connected via A2DP which looks like a R0-13 radio." + " Will use its bluetooth address.");

                        carRadioBluetoothAddress = device.getAddress();
                        break;
                    }
                }

                // The proxy is released whether or not a device matched.
                bluetoothAdapter.closeProfileProxy(profile, proxy);
                // With no match, nothing is started and nothing is logged.
                if (carRadioBluetoothAddress != null)
                {
                    serviceFacade.startBluetoothConnection(carRadioBluetoothAddress);
                }
            }

            @Override
            public void onServiceDisconnected(final int profile)
            {
                // NOP
            }
        }, BluetoothProfile.A2DP);

        // A false result means the listener is never called, so no automatic connection happens.
        if (!couldGetProxy)
        {
            RCLog.e("RC-Init", "Could not access A2DP profile proxy!");
        }
    }

    /**
     * Determines whether the RCLibrary is initialized.
     * @return true if the library is initialized.
     */
    public static boolean isRCLibraryInitialized()
    {
        final AndroidRoadCompanionServiceFacade serviceFacade = (AndroidRoadCompanionServiceFacade) PlatformAbstraction.getRoadCompanionServiceFacade();
        return serviceFacade.isInitialized();
    }

    /**
     * Terminates the RoadCompanion service.
     */
    public static void terminateRoadCompanionLibrary()
    {
        RCLog.d("RC-Init", "Termination of RoadCompanionLibrary started.");
        final AndroidRoadCompanionServiceFacade serviceFacade = (AndroidRoadCompanionServiceFacade) PlatformAbstraction.getRoadCompanionServiceFacade();
        serviceFacade.uninitialize();
        RCLog.d("RC-Init", "Termination of RoadCompanionLibrary finished.");
    }
}
