/*
 * Draws the last trip's recorded route on a Google map as colored polylines and moves the camera
 * to frame it. onResume checks Play Services and then either reuses the existing map and refits
 * its bounds, or adds a map child fragment whose onMapReady stores the map, applies the stored
 * padding and click listener, and starts both tasks. Two AsyncTasks read the trip's score history
 * off the main thread: RouteBoundsTask builds camera bounds from a sample of points, and
 * RoutePolylineTask splits the history into lines colored by average score. Each task is held in
 * an AtomicReference so that starting a new one cancels the old one, and onPause cancels both.
 */
package com.pelderio.rngo.section.vehicle;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.pelderio.rngo.ConfigHolder;
import com.pelderio.rngo.section.vehicle.drivingeco.ScoreHistoryEntry;
import com.pelderio.rngo.section.vehicle.drivingeco.TripRepository;
import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.drivingeco.Trip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VehicleDrivingEcoMapFragment extends BaseOverlayFragment implements OnMapReadyCallback {
    /**
     * Eleven colors indexed by a tenth of the value in colorForSpeed, so index 0 covers values
     * from 0 up to under 10 and index 10 covers 100 up to under 110.
     */
    private static final String[] ROUTE_COLORS = {
            "#ff9c40",
            "#ffa740",
            "#ffb140",
            "#ffc040",
            "#ffd540",
            "#fff440",
            "#e2ff40",
            "#b6ff40",
			"#84ff40",
            "#40ff40",
            "#40ff40"
    };
    /**
     * Route line width in pixels, set in onCreateView as five times the display density; for
     * example, a density of 3.0 gives 15 px.
     */
    private float strokeWidth;
    /**
     * Holds the running bounds task or null; the task clears it itself when it finishes or is
     * cancelled.
     */
    private AtomicReference<RouteBoundsTask> boundsTask = new AtomicReference<>();
    private AtomicReference<RoutePolylineTask> polylineTask = new AtomicReference<>();
    /**
     * Set in onMapReady and cleared in removeMap; every use checks for null because the map
     * arrives asynchronously.
     */
    @Nullable
    private GoogleMap map;
    @Nullable
    private GoogleMap.OnMapClickListener mapClickListener = null;
    /**
     * Kept so that padding given before the map exists can be applied once onMapReady calls
     * setMapPadding.
     */
    private Rect padding = new Rect();
    @Nullable
    private Trip trip;

    /**
     * Returns the step that samples about 100 points from a track: 80 points gives 1, 149 gives
     * round(1.49) = 1, and 250 gives round(2.5) = 3.
     */
    private static int pointStep(int trackLength) {
        if (trackLength <= 100) {
            return 1; // use every point
        }
        return Math.round(((float)trackLength) / 100f);
    }

    /**
     * cancel(true) makes the task's next isCancelled check true; the reference is cleared here as
     * well as in the task's onCancelled.
     */
    private void cancelPolylineTask() {
        RoutePolylineTask task = polylineTask.get();
        if (task != null) {
            task.cancel(true);
            polylineTask.set(null);
        }
    }

    private void cancelBoundsTask() {
        RouteBoundsTask task = boundsTask.get();
        if (task != null) {
            task.cancel(true);
            boundsTask.set(null);
        }
    }

    /**
     * Acts only while a map is held, so a second call, such as onDestroyView after a Play Services
     * error, does nothing.
     */
    private void removeMap() {
        if (map != null) {
            map = null;

            // Drop the map fragment so that a fresh one is added on the next resume
            Fragment mapFragment = getChildFragmentManager().findFragmentById(R.id.vehicle_drivingeco_ecomap_map_container);
            if (mapFragment != null) {
                // commitAllowingStateLoss lets the removal go ahead even when the fragment state
                // has already been saved, as it can be by onDestroyView.
                getChildFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * The new task clears the map in onPreExecute, so the old lines disappear even when the trip
     * is null and nothing new is drawn.
     */
    private void drawRoute() {
        cancelPolylineTask();
        RoutePolylineTask task = new RoutePolylineTask(this, map, polylineTask, strokeWidth, trip);
        polylineTask.set(task);
        task.execute();
    }

    /**
     * The padding is stored even without a map, and onMapReady applies it later.
     */
    public void setMapPadding(@NonNull Rect padding) {
        this.padding = padding;
        if (map != null) {
            map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
    }

    public void setMapClickListener(@Nullable GoogleMap.OnMapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
        if (map != null) {
            map.setOnMapClickListener(mapClickListener);
        }
    }

    /**
     * Redraws only when the trip changes: a null on either side, or a different last update time.
     * Passing a trip with the same update time as the current one does nothing.
     */
    public void setTrip(@Nullable Trip trip) {
        if (trip == null
                || this.trip == null
                || trip.getTimeOfLastTripUpdate() != this.trip.getTimeOfLastTripUpdate()) {
            this.trip = trip;
            drawRoute();
        }
    }

    @Override
    public boolean isSpeedWarningEnabled() {
        return true;
    }

    /**
     * The new task moves the camera only if the map it was given still exists when it completes.
     */
    public void fitBounds() {
        cancelBoundsTask();
        RouteBoundsTask task = new RouteBoundsTask(this, map, boundsTask, trip);
        boundsTask.set(task);
        task.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        strokeWidth = getResources().getDisplayMetrics().density * 5;
        // The first trip comes from the repository; setTrip can replace it later.
        trip = TripRepository.getInstance().getLastTrip();
        return inflater.inflate(R.layout.vehicle_drivingeco_ecomap, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeMap();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first because setMapPadding, drawRoute and fitBounds all read this field.
        map = googleMap;

        if (PermissionHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            googleMap.setMyLocationEnabled(true);   // a.k.a.: blue dot! ;)
        }

        setMapPadding(padding);
        googleMap.setOnMapClickListener(mapClickListener);

        drawRoute();
        fitBounds();
    }

    @Override
    public void onPause() {
        super.onPause();

        cancelPolylineTask();
        cancelBoundsTask();

        // Listeners are detached while paused; onResume restores the click listener when it reuses
        // the map.
        if (map != null) {
            map.setOnCameraMoveListener(null);
            map.setOnMapClickListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Play Services are checked on every resume. On error any map is dropped and the error
        // dialog is shown; on success the existing map is reused, or else a new map fragment is
        // added.
        DeviceUtils.checkPlayServices(getActivity(), new DeviceUtils.PlayServicesCallback() {
            @Override
            public void onError(final int errorCode) {
                removeMap();
                GooglePlayServicesUtil.showErrorDialogFragment(errorCode, getActivity(), VehicleDrivingEcoMapFragment.this, 0, null);
            }

            @Override
            public void onSuccess() {
                if (map != null) {
                    fitBounds();
                    map.setOnMapClickListener(mapClickListener);
                } else {
                    SupportMapFragment mapFragment = SupportMapFragment.newInstance(new GoogleMapOptions()
                                    .mapType(GoogleMap.MAP_TYPE_NORMAL)
                                    .zoomControlsEnabled(true)
                    );
                    getChildFragmentManager().beginTransaction().add(R.id.vehicle_drivingeco_ecomap_map_container, mapFragment).commitAllowingStateLoss();

                    // onMapReady runs once the new map is available, and it starts the drawing and
                    // the camera fit.
                    mapFragment.getMapAsync(VehicleDrivingEcoMapFragment.this);
                }
            }
        });
    }

    /**
     * Static, and holds the fragment and the map only through weak references, so a running task
     * does not keep either of them alive.
     */
    private static class RouteBoundsTask extends AsyncTask<Void, Void, LatLngBounds> {
        private final WeakReference<VehicleDrivingEcoMapFragment> fragmentRef;
        private final WeakReference<GoogleMap> mapRef;
        private final AtomicReference<RouteBoundsTask> taskRef;
        private final Trip trip;

        public RouteBoundsTask(VehicleDrivingEcoMapFragment fragment, GoogleMap map, AtomicReference<RouteBoundsTask> taskRef, @Nullable Trip trip) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.mapRef = new WeakReference<>(map);
            this.taskRef = taskRef;
            this.trip = trip;
        }

        @Override
        protected LatLngBounds doInBackground(Void... params) {
            // A missing trip or empty history gives null, and onPostExecute then leaves the camera
            // alone.
            if (trip == null) {
                return null;
            }

            List<ScoreHistoryEntry> history = TripRepository.getInstance().getScoreHistory(trip.getStart());
            if (history.isEmpty()) {
                return null;
            }

            int step = pointStep(history.size());

            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            // Samples every step-th point; for 251 points the step is 3 and the loop stops at
            // index 249, so index 250 is added by the lines below.
            for (int i = 0; i < history.size(); i += step) {
                // Checked on each point so that a cancelled task stops early; AsyncTask then runs
                // onCancelled instead of onPostExecute.
                if (isCancelled()) {
                    return null;
                }

                ScoreHistoryEntry point = history.get(i);
                boundsBuilder.include(new LatLng(point.latitude, point.longitude));
            }
            // Make sure also the last point falls into the bounds
            ScoreHistoryEntry point = history.get(history.size() - 1);
            boundsBuilder.include(new LatLng(point.latitude, point.longitude));

            return boundsBuilder.build();
        }

        @Override
        protected void onCancelled(LatLngBounds result) {
            taskRef.set(null);
        }

        @Override
        protected void onPostExecute(LatLngBounds bounds) {
            GoogleMap map = mapRef.get();
            VehicleDrivingEcoMapFragment ecoMapFragment = fragmentRef.get();
            // The fragment is only checked for still being alive; the camera moves only when
            // bounds, map and fragment all exist.
            if (bounds != null && map != null && ecoMapFragment != null) {
                // Keep 50 pixels from the edge
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
            }

            // Cleared whether or not the camera moved, so a finished task is not left in the
            // reference.
            taskRef.set(null);
        }
    }

    /**
     * Builds the route polylines off the main thread and adds them to the map on the main thread.
     */
    public static class RoutePolylineTask extends AsyncTask<Void, Void, List<PolylineOptions>> {
        private final WeakReference<GoogleMap> mapRef;
        private final AtomicReference<RoutePolylineTask> taskRef;
        private final float strokeWidth;
        @Nullable
        private final Trip trip;

        public RoutePolylineTask(VehicleDrivingEcoMapFragment fragment, GoogleMap map, AtomicReference<RoutePolylineTask> taskRef, float strokeWidth, @Nullable Trip trip) {
            new WeakReference<>(fragment);
            this.mapRef = new WeakReference<>(map);
            this.taskRef = taskRef;
            this.strokeWidth = strokeWidth;
            this.trip = trip;
        }

        /**
         * Truncates the value to an int and divides by 10: 57.3 gives index 5. Integer division
         * rounds toward zero, so values above -10 and below 10 all land on index 0, while -10 or
         * less and 110 or more fall back to grey.
         */
        private int colorForSpeed(double speed) {
            int i = ((int)speed) / 10;
            if (i < 0 || i >= ROUTE_COLORS.length) {
                // Fall back to grey
                return Color.LTGRAY;
            }
            return Color.parseColor(ROUTE_COLORS[i]);
        }

        @Override
        protected List<PolylineOptions> doInBackground(Void... args) {
            if (trip == null) {
                return null;
            }

            List<ScoreHistoryEntry> history = TripRepository.getInstance().getScoreHistory(trip.getStart());
            if (history == null || history.isEmpty()) {
                return null;
            }

            double score100 = ConfigHolder.getConfig().getTripResetPhase();

            List<PolylineOptions> polylines = new ArrayList<>();

            long start = System.nanoTime();

            // Each part returned by splitByDistance gets one color from its average score and is
            // split again by splitByTime into the lines actually drawn.
            List<List<ScoreHistoryEntry>> split = VehicleScoreUtils.splitByDistance(history, 400);
            ScoreHistoryEntry passedEntry = null;
            for (List<ScoreHistoryEntry> part : split) {
                if (isCancelled()) {
                    return null;
                }

                double meanScore = VehicleScoreUtils.averageScore(part, score100);
                int color = colorForSpeed(meanScore);

                // passedEntry carries the last drawn entry of the previous part into this split;
                // it is null for the first part and after a part that produced no lines or an
                // empty last line.
                List<List<ScoreHistoryEntry>> splitParts = VehicleScoreUtils.splitByTime(part, passedEntry, 1000, 4000);

                for (List<ScoreHistoryEntry> splitPart : splitParts) {
                    if (isCancelled()) {
                        return null;
                    }
                    // All lines of one part share its color and the stroke width.
                    polylines.add(new PolylineOptions()
                        .width(strokeWidth)
                        .color(color)
                        .addAll(VehicleScoreUtils.toLatLngs(splitPart)));
                }
                if (splitParts.isEmpty()) {
                    passedEntry = null;
                    continue;
                }

                List<ScoreHistoryEntry> lastSplitPart = splitParts.get(splitParts.size() - 1);
                if (lastSplitPart.isEmpty()) {
                    passedEntry = null;
                    continue;
                }

                passedEntry = lastSplitPart.get(lastSplitPart.size() - 1);
            }

            long end = System.nanoTime();

            return polylines;
        }

        @Override
        protected void onCancelled(List<PolylineOptions> polylines) {
            taskRef.set(null);
        }

        @Override
        protected void onPostExecute(List<PolylineOptions> polylines) {
            GoogleMap map = mapRef.get();
            // A null list means no trip, no history or a null history; lines are added only while
            // the map still exists.
            if (map != null && polylines != null) {
                long start = System.nanoTime();

                for (PolylineOptions polyline : polylines) {
                    map.addPolyline(polyline);
                }

                long end = System.nanoTime();
            }
            taskRef.set(null);
        }

        @Override
        protected void onPreExecute() {
            // Clear on UI thread before starting to get drawn polylines
            GoogleMap map = mapRef.get();
            if (map != null) {
                map.clear();
            }
        }
    }
}
