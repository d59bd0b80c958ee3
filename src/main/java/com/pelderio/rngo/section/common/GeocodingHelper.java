package com.pelderio.rngo.section.common;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.di.LocationResolver;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.k.geo.LocationProvider;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.support.AppInfo;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.lang.ref.WeakReference;

/**
 * Geocodes an address in a background task and keeps the resulting {@link Location}.
 * An optional listener is notified once the task is done.
 */
public class GeocodingHelper {

    private GeocodeCallback listener;
    private String address;
    /**
     * Written only on the main thread, by the task's onPostExecute.
     */
    private Location location;

    /**
     * Create a new instance with default values.
     * Both address and location are null.
     */
    public GeocodingHelper() {
        this.listener = null;
        this.address = null;
        this.location = null;
    }

    /**
     * Create a new instance and start geocoding the given address. The result
     * can be retrieved with {@link #getLocation}.
     * If listener is provided, its callback will be notified of location found.
     * Location at first is 'null'.
     *
     * @param context  the context, used to get the geocoder
     * @param listener a {@link GeocodeCallback} to be triggered once geocode task
     *                 is complete. Can be null if just to expect location.
     * @param address  the address String to geocode
     */
    public GeocodingHelper(@NonNull Context context, @Nullable GeocodeCallback listener, @Nullable String address) {
        this.listener = listener;
        this.address = address;

        // The task holds only a weak reference to this helper. If the helper is collected first,
        // the result is dropped and no callback runs.
        GeocodeTask task = new GeocodeTask(this, context, this.listener);
        task.execute(this.address);
    }

    /**
     * Returns the location found, as a {@link Location}.
     *
     * @return a {@link Location} for the address geocoded by the GeocodeTask
     * or null if the value has not been found
     */
    @Nullable
    public Location getLocation() {
        return this.location;
    }

    /**
     * Set the location found by the GeocodeTask
     *
     * @param location a {@link Location} not null, containing the value of the location found
     */
    public void setLocation(@NonNull Location location) {
        this.location = location;
    }

    /**
     * Launch navigation to the stored location using the selected navigation app.
     *
     * @param activity          not used
     * @param currentSection    the Section Fragment using this {@link GeocodingHelper}
     */
    public void fetchLocation(@NonNull MasterActivity activity, @NonNull SectionFragment currentSection) {
        AppInfo targetApp = NavigationAppManager.getSelectedNavigationApp(currentSection.getContext());

        NavigationAppManager.launchNavigationWithLocation(currentSection.getContext(), currentSection.getScreenNavigator(), targetApp, this.location);
    }

    /**
     * Interface to be called once geocode task is complete.
     * If no result was found, the {@link #onError(String)} callback is called
     * instead of {@link #onLocationFound(Location)}.
     * Otherwise the {@link #onLocationFound(Location)} callback will be
     * called with the location found.
     */
    public interface GeocodeCallback {
        /**
         * Callback once the location is found and geocoded.
         *
         * @param location the found location
         **/
        void onLocationFound(@NonNull Location location);

        /**
         * Called if the geocoding task encountered an error
         *
         * @param location the address that was attempted to be geocoded
         */
        void onError(@Nullable String location);
    }

    /**
     * Static so the task holds no implicit reference to the helper. A null result means nothing
     * was found.
     */
    private static class GeocodeTask extends AsyncTask<String, Void, LocationProvider> {
        private static final String TAG = "RC-" + GeocodeTask.class.getCanonicalName();

        // Address of the current geocoding request
        @Nullable
        String address;

        @NonNull
        private final LocationResolver geocoder;

        @Nullable
        private final WeakReference<GeocodingHelper> ownerRef;

        @Nullable
        private final GeocodeCallback listener;

        /**
         * Creates a new task helper.
         *
         * @param ownerHelper a reference to the owning helper, necessary to callback successfully
         * @param context     Necessary to retrieve the geocoder
         * @param listener a {@link GeocodeCallback} to be triggered once geocode task
         *                 is complete. Can be null if just to expect location.
         */

        public GeocodeTask(@NonNull GeocodingHelper ownerHelper, @NonNull Context context, @Nullable GeocodeCallback listener) {
            this.ownerRef = new WeakReference<>(ownerHelper);
            // The data source is created on the calling thread and used later on the background
            // thread.
            this.geocoder = ServiceLocator.createDataSource(context);
            this.listener = listener;
        }


        /**
         * Runs the task
         *
         * @param params the async task takes a string, of the address to geocode, as its parameter
         * @return the result, which is null if no address was given or none was found
         */
        @Override
        protected LocationProvider doInBackground(String... params) {
            // Executing with no argument gives a null result and an onError call with a null
            // address.
            if (params.length == 0) {
                this.address = null;
                return null;
            }

            String addressName = params[0];

            LocationProvider result = this.geocoder.geocode(addressName);
            this.address = addressName;

            return result;
        }

        /**
         * Passes the result to the owning helper and notifies the listener.
         */
        @Override
        protected void onPostExecute(@Nullable LocationProvider error) {
            // A non-null parameter here is the successful result. On failure, onError gets the
            // address, or null when none was passed.
            if (error == null) {
                RCLog.d(TAG, "geocodingResult null, nothing to do");
                if (this.listener != null) {
                    this.listener.onError(this.address);
                }
            } else {
                // Callback with location
                GeocodingHelper owner = ownerRef.get();

                // If the owner was collected, neither the location is stored nor the listener
                // called.
                if (owner != null) {
                    owner.setLocation(error.getLocation());
                    if (this.listener != null) {
                        this.listener.onLocationFound(owner.getLocation());
                    }
                }
            }
        }
    }

}
