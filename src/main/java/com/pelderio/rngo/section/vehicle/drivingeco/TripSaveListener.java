/*
 * Saves finished trips on a background thread. onTripEvent drops every event except TRIP_FINISHED
 * and drops trips shorter than the configured trip reset phase. It queues the rest on one worker
 * thread, which checks that TripRepository is initialized before handing the trip over.
 * shutdownAndAwait stops that worker, so it belongs at teardown: the executor rejects trips that
 * finish after it has been called.
 */
package com.pelderio.rngo.section.vehicle.drivingeco;

import com.pelderio.rngo.ConfigHolder;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoModel;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEvent;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEventListener;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Listener to save a trip persistently as soon as:
 * 1. it has finished
 * 2. its distance reaches the configured minimum
 *
 */
public class TripSaveListener implements TripEventListener
{

    private final static String tag = TripSaveListener.class.getSimpleName();
    /**
     * A single worker runs saves one at a time, in the order the trips finished, and never on the
     * thread that delivers the event.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void shutdownAndAwait()
    {
        executor.shutdown();
        try
        {
            // Already queued saves still run after shutdown. The false result on timeout is not
            // checked, so this method can return while a save is still in progress.
            executor.awaitTermination(5, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
            // An interrupt only ends the wait early and is logged.
            RCLog.w(tag, "finishing worker thread interrupted");
        }
    }

    @Override
    public void onTripEvent(final TripEvent event, final Trip trip, DrivingEcoModel model)
    {
        if (event == TripEvent.TRIP_FINISHED)
        {
            // The bound is inclusive: with a reset phase of 500, a trip of distance 500 is saved
            // and one of 499 is not.
            if (trip.getDistance() >= ConfigHolder.getConfig().getTripResetPhase())
            {
                executor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The check runs on the worker when the task starts, not when it is
                        // queued. If the repository is not ready, the trip is logged and skipped
                        // and never retried.
                        if (!TripRepository.isInitialized())
                        {
                            RCLog.e(tag, "Could not save trip data because TripPersistence is not initialized!");
                            return;
                        }
                        TripRepository.getInstance().saveTrip(trip);
                    }
                });
            }
        }
    }
}
