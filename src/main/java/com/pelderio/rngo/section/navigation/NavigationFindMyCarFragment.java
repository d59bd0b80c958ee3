/*
 * Shows where the car was last parked, read from shared preferences, either as a record time plus
 * a reverse-geocoded address or as a reset-reason message when no position is stored. onResume
 * resets the goto button, refreshes once, then registers a preference listener that re-runs the
 * refresh on the main thread; onPause unregisters it. A stored position starts a background
 * GeocodingTask. Its result fills the address text and passes the coordinates to the shared
 * GeocodingHelper, which the goto button's click handler later reads. The goto button is enabled
 * only after geocoding returns a non-null address.
 */
package com.pelderio.rngo.section.navigation;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.di.LocationResolver;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.k.geo.GeoPoint;
import com.pelderio.rngo.k.geo.PositionSource;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.common.GeocodingHelper;
import com.pelderio.rngo.util.LocationFactory;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.rngo.util.TimeFormatUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentNavigationFindmycarBinding;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.lang.ref.WeakReference;

public class NavigationFindMyCarFragment extends SectionFragment {

    private static final String TAG = NavigationFindMyCarFragment.class.getSimpleName();

    /**
     * The binding of the find-my-car layout
     */
    private FragmentNavigationFindmycarBinding binding;
    /**
     * Holds the lookup in flight so that a newer refresh can cancel it before starting its own,
     * and an older slow lookup does not overwrite the newer result.
     */
    private GeocodingTask                      geocodingTask;
    /**
     * Created in onCreateView, registered in onResume and unregistered in onPause, so it only
     * fires while the fragment is resumed.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * Helper for goto navigation functionality
     */
    private GeocodingHelper gotoNavigator = new GeocodingHelper();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_findmycar, container, false);
        binding.setClickHandler(new GotoClickHandler());
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {
                // Only the timestamp and reset-reason keys trigger a refresh, so a write that
                // changes just the latitude or longitude is not shown until one of these keys
                // changes or the fragment resumes.
                if (key.equals("findmycardata_location_timestamp") || key.equals("findmycardata_location_resetreason")) {
                    // Posting moves the refresh onto the main thread, where the binding views are
                    // updated.
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            refreshLocation();
                        }
                    });
                }
            }
        };

        binding.title.setText(R.string.vehicle_findmycar_title);

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        SharedPreferences pref = RoadCompanionApplication.getSharedPreferences();
        pref.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts disabled on every resume; only a geocoding result with an address turns it back
        // on.
        binding.gotoButton.setEnabled(false);
        this.refreshLocation();
        // Registered after the first refresh, so changes made while paused are picked up by that
        // refresh rather than by the listener.
        RoadCompanionApplication.getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
    }


    private void refreshLocation() {

        // Missing keys default to zero, so a store that was never written looks the same as a
        // reset. The reason is shown only when timestamp, latitude and longitude are all zero; for
        // example, timestamp 0 with latitude 48.1 still goes to updateLocation.
        SharedPreferences pref      = RoadCompanionApplication.getSharedPreferences();
        long              timestamp = pref.getLong("findmycardata_location_timestamp", 0);
        float             latitude  = pref.getFloat("findmycardata_location_latitude", 0.0f);
        float             longitude = pref.getFloat("findmycardata_location_longitude", 0.0f);

        // the "no address in preferences" condition
        if (timestamp == 0 && latitude == 0.0f && longitude == 0.0f) {
            showResetReason();
        } else {
            // the normal "standard" condition
            updateLocation(timestamp, latitude, longitude);
        }
    }

    private void showResetReason() {
        SharedPreferences pref        = RoadCompanionApplication.getSharedPreferences();
        // The empty default is not a constant name, so valueOf throws and a missing reason takes
        // the same catch path as an unknown one.
        String            reasonValue = pref.getString("findmycardata_location_resetreason", "");

        try {
            FindMyCarResetReason resetReason = FindMyCarResetReason.valueOf(reasonValue);

            switch (resetReason) {
                case FINDMYCAR_LOCATION_RESET_REASON_NOMAPS:
                    binding.naviFindmycarAddress.setText(getResources().getString(R.string.vehicle_findmycar_warning_nomaps));
                    break;
                case FINDMYCAR_LOCATION_RESET_REASON_NOGPS:
                    binding.naviFindmycarAddress.setText(getResources().getString(R.string.vehicle_findmycar_warning_nogps));
                    break;
                case FINDMYCAR_LOCATION_RESET_REASON_OLDTIMESTAMP:
                    binding.naviFindmycarAddress.setText(getResources().getString(R.string.vehicle_findmycar_warning_oldtimestamp));
                    break;
                default:
                    break;

            }
        } catch (IllegalArgumentException invalidReason) {
            // A missing or unrecognised reason shows the short empty-string resource and logs the
            // raw value.
            binding.naviFindmycarAddress.setText(getResources().getString(R.string.common_emptystring_short));
            RCLog.e(TAG, "No location persisted or unknown location reset reason:" + reasonValue);
        }

        // In every reset case the record time is cleared and goto is disabled, since there is no
        // position to navigate to.
        binding.naviFindmycarLastRecord.setText(getResources().getString(R.string.common_emptystring_short));
        binding.gotoButton.setEnabled(false);
    }

    /**
     * Shows the formatted record time at once, clears the address until geocoding finishes, and
     * replaces any running lookup with a new one for the given coordinates.
     */
    private void updateLocation(long timestamp, float latitude, float longitude) {
        // add the displayed text
        String lastRecord           = TimeFormatUtils.formatDateTime(timestamp);

        // set a placeholder for the (possibly) slow geocoding call to follow
        binding.naviFindmycarAddress.setText(null);
        binding.naviFindmycarLastRecord.setText(lastRecord);
        // cancel a potentially existing process
        if (null != geocodingTask) {
            // With cancel(true), AsyncTask calls onCancelled instead of onPostExecute, and
            // onPostExecute also checks isCancelled, so the old task never touches the views.
            geocodingTask.cancel(true);
        }
        // A fresh data source is created on every refresh; the binding is handed over so the task
        // can hold it only weakly.
        geocodingTask = new GeocodingTask(ServiceLocator.createDataSource(getContext()), gotoNavigator, binding);
        // resolve the address in the background
        geocodingTask.execute(new GeoPoint(latitude, longitude));

        binding.naviFindmycarLastRecord.setText(lastRecord);
    }

    /**
     * Resolves one point to a PositionSource off the main thread, then updates the address text,
     * the goto button and the shared GeocodingHelper on the main thread.
     */
    private static class GeocodingTask extends AsyncTask<GeoPoint, Void, PositionSource> {

        private final LocationResolver                             geocoder;
        private final GeocodingHelper                              gotoNavigator;
        /**
         * Weak reference, so a view destroyed during a long lookup can be collected; onPostExecute
         * then finds null and does nothing.
         */
        private final WeakReference<FragmentNavigationFindmycarBinding> bindingRef;

        public GeocodingTask(LocationResolver resolver, GeocodingHelper gotoNavigator, FragmentNavigationFindmycarBinding binding) {
            this.bindingRef = new WeakReference<>(binding);
            this.geocoder = resolver;
            this.gotoNavigator = gotoNavigator;
        }

        /**
         * Background operation probably very long-running.
         */
        @Override
        protected PositionSource doInBackground(GeoPoint... points) {
            PositionSource result = null;
            // With no point or no resolver the result stays null, which onPostExecute treats as a
            // failed lookup.
            if (points.length != 0 && null != geocoder) {
                GeoPoint point  = points[0];
                result = geocoder.reverseGeocode(point.getLatitude(), point.getLongitude());
                if (result == null) {
                    RCLog.d(TAG, "geocoding returned no result!");
                }
            }
            return result;
        }

        /**
         * UI operations, executed on the main thread
         */
        @Override
        protected void onPostExecute(PositionSource reverseGeocodingResult) {
            FragmentNavigationFindmycarBinding target = bindingRef.get();
            if (isCancelled() || target == null) {
                // don't do anything, we are dead
                return;
            }
            // A null result leaves the address blank, as updateLocation set it, keeps goto
            // disabled and leaves the helper's location unchanged.
            if (reverseGeocodingResult == null) {
                RCLog.d(TAG, "reverseGeocodingResult is null - no UI update");
                target.gotoButton.setEnabled(false);
                return;
            }

            // something from the geocoding step
            String address = reverseGeocodingResult.getAddress();
            // Without an address the coordinates are shown as text instead, and goto stays
            // disabled even though the helper's location is still set below.
            if (address == null) {
                address = StringUtils.formatCoordinates(reverseGeocodingResult.getLatitude(), reverseGeocodingResult.getLongitude());
                // nothing to navigate to
                target.gotoButton.setEnabled(false);
            } else {
                target.gotoButton.setEnabled(true);
            }

            target.naviFindmycarAddress.setText(address);
            gotoNavigator.setLocation(LocationFactory.fromCoordinates(reverseGeocodingResult.getLatitude(), reverseGeocodingResult.getLongitude()));
        }
    }

    /**
     * Bound to the layout in onCreateView; as an inner class it reaches the fragment's
     * GeocodingHelper and host activity, which the cast requires to be a MasterActivity.
     */
    public class GotoClickHandler {
        public void onGotoClicked() {
            RCLog.d(TAG, "gotoButtonClicked()");
            gotoNavigator.fetchLocation((MasterActivity) getActivity(), NavigationFindMyCarFragment.this);
        }
    }
}
