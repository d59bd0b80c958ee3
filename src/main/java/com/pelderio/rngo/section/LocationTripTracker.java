/*
 * Records a position-and-score history for the trip running in the driving-eco model, fed by fused
 * location updates from Google Play services about once a second. One process-wide instance is set
 * up by initialize; connect then starts the client, onConnected subscribes to updates, and each
 * fix becomes a ScoreHistoryEntry written to TripRepository on a single background thread. release
 * tears this down and flushes the history. The static methods and the synchronized instance
 * methods lock the same object, so setup, teardown and location callbacks never overlap.
 */
package com.pelderio.rngo.section;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.pelderio.rngo.ConfigHolder;
import com.pelderio.rngo.section.vehicle.drivingeco.ScoreHistoryEntry;
import com.pelderio.rngo.section.vehicle.drivingeco.TripRepository;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.PublishedScore;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class LocationTripTracker implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private static final String TAG = "RC-" + LocationTripTracker.class.getSimpleName();

    /**
     * Created eagerly but unusable until initialize fills in the client, request and executor;
     * isInitialized checks locationClient alone.
     */
    @SuppressLint("StaticFieldLeak")
    private static final LocationTripTracker INSTANCE = new LocationTripTracker();

    /**
     * Start time of the trip whose other history was last pruned, so pruning is queued once per
     * trip rather than on every fix.
     */
    private long lastTripStart;

    private LocationRequest locationRequest;
    private GoogleApiClient locationClient;
    private ExecutorService executor;
    private Context context;

    private LocationTripTracker() {
    }

    /**
     * Needs initialize first, since locationClient is null before it and after release; the same
     * holds for connect and disconnect.
     */
    public synchronized boolean isConnectingOrConnected() {
        return locationClient.isConnected() || locationClient.isConnecting();
    }

    public synchronized void connect() {
        locationClient.connect();
    }

    public synchronized void disconnect() {
        RCLog.d(TAG, "TripTracker stopped.");
        locationClient.disconnect();
        TripRepository.getInstance().flushScoreHistory();
    }

    @Override
    public synchronized void onConnected(Bundle connectionHint) {
        RCLog.d(TAG, "Google Location Client: connected");

        // Without fine location permission no updates are requested, and none are until the client
        // connects again.
        if (PermissionHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, locationRequest, this);
        }
    }

    @Override
    public synchronized void onConnectionFailed(ConnectionResult connectionResult) {
        RCLog.e(TAG, "Google Location Client: connection failed with error code: " + connectionResult.getErrorCode());
    }

    @Override
    public synchronized void onConnectionSuspended(int cause) {
        RCLog.w(TAG, "Google Location Client: connection failed with cause: " + cause);
    }

    @Override
    public synchronized void onLocationChanged(final Location location) {
        // A null executor means initialize has not run or release has completed.
        if (null == executor) {
            RCLog.w(TAG, "Ignoring location update, we are not initialized");
            return;
        }

        Trip trip = DrivingEcoFacade.getDrivingEcoModel().lastTrip();
        if (null != trip && !trip.isFinished()) {
            PublishedScore lastScore = trip.lastScoreByType(ScoreType.TOTAL_SCORE);
            final Double scoreValue;
            // Only attach the score if it was calculated within a second of this location fix
            if (null != lastScore && Math.abs(location.getTime() - lastScore.getCalculatedOn()) <= 1000L) {
                scoreValue = lastScore.getScoreValue();
            } else {
                scoreValue = null;
            }

            // Location and score are fixed now, while trip start and distance are read when the
            // task runs; the single-thread executor writes entries in the order fixes arrive.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    TripRepository.getInstance().addScoreHistory(
                            new ScoreHistoryEntry(trip.getStart(),
                                    scoreValue,
                                    location.getLongitude(),
                                    location.getLatitude(),
                                    trip.getDistance(),
                                    location.getTime()));
                }
            });
        } else {
            String action = null == trip ? "No ongoing trip, do not save anything" : "Trip is already finished, do not save anything";
            RCLog.d(TAG, action);
        }

        // Once the current trip has covered at least the configured reset distance, history stored
        // under any other trip start is deleted; the task runs on the same executor after the
        // entries queued before it.
        if (trip != null && trip.getDistance() >= ConfigHolder.getConfig().getTripResetPhase()) {
            final long start = trip.getStart();
            if (start != lastTripStart) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        TripRepository.getInstance().deleteScoreHistoryExcept(start);
                    }
                });
                lastTripStart = start;
            }
        }
    }

    /**
     * Switches to the application context so the static instance holds no activity; a second call
     * while initialized only logs. The client is built here but not connected.
     */
    public static void initialize(Context context) {
        context = context.getApplicationContext();
        synchronized (INSTANCE) {
            if (isInitialized()) {
                RCLog.w(TAG, "location connection already initialized");
                return;
            }
            INSTANCE.locationClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(INSTANCE)
                    .addOnConnectionFailedListener(INSTANCE)
                    .build();
            // Asks for high-accuracy fixes about every second and never faster than once a second.
            INSTANCE.locationRequest = new LocationRequest()
                    .setInterval(1000L)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(1000L)
                    .setFastestInterval(1000L);
            INSTANCE.executor = Executors.newSingleThreadExecutor();
            INSTANCE.context = context;
        }
    }

    /**
     * Order matters: disconnect stops updates and flushes, then the executor gets up to five
     * seconds to finish queued writes; an interrupted wait is only logged before the final flush.
     */
    public static void release() {
        synchronized (INSTANCE) {
            if (!isInitialized()) {
                RCLog.w(TAG, "location connection not initialized, doing nothing");
                return;
            }
            INSTANCE.disconnect();
            INSTANCE.locationClient = null;
            INSTANCE.executor.shutdown();
            try {
                INSTANCE.executor.awaitTermination(5L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                RCLog.w(TAG, "finishing worker thread interrupted");
            }
            // Writes that ran after disconnect's flush are flushed too.
            TripRepository.getInstance().flushScoreHistory();
            INSTANCE.executor = null;
        }
    }

    /**
     * Throws IllegalStateException before initialize or after release, so callers that may run
     * then should check isInitialized first.
     */
    public static LocationTripTracker getInstance() {
        synchronized (INSTANCE) {
            if (!isInitialized()) {
                throw new IllegalStateException("location connection not initialized yet");
            }
            return INSTANCE;
        }
    }

    public static boolean isInitialized() {
        synchronized (INSTANCE) {
            return INSTANCE.locationClient != null;
        }
    }
}
