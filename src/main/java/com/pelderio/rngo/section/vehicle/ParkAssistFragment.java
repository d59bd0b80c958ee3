/*
 * Shows a dialog screen with the vehicle icon and six obstacle-zone images around it, kept in step
 * with the ParkAssist model. The listener is added in onResume and removed in onPause, so zone
 * changes only arrive while the screen is resumed. onResume also repaints every zone from the
 * model's current state, which covers changes made while paused. Each update maps a location and a
 * level to a drawable, where 0 means the image is hidden. The front indicator is shown only while
 * a front sector reports something.
 */
package com.pelderio.rngo.section.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.common.warning.ScreenDialogFragment;
import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.parkassist.CommonObstacleZone;
import com.pelderio.roadcompanion.api.parkassist.ObstacleZoneLocation;
import com.pelderio.roadcompanion.api.parkassist.ParkAssist;
import com.pelderio.roadcompanion.api.parkassist.ParkAssistModel;
import com.pelderio.roadcompanion.api.parkassist.ParkAssistObstacleListener;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneStatusDisplayParameter;
import com.pelderio.roadcompanion.databinding.VehicleParkAssistBinding;

import java.util.HashMap;
import java.util.Map;

public class ParkAssistFragment extends ScreenDialogFragment {

    /**
     * Held in one final field so that removeObstacleListener gets the same instance that
     * addObstacleListener registered.
     */
    private final ObstacleListener obstacleListener = new ObstacleListener();

    private VehicleParkAssistBinding binding;

    /**
     * Filled in onCreateView. Any location without an entry is skipped by updateObstacleZone.
     */
    private Map<ObstacleZoneLocation, ImageView> obstacleViews = new HashMap<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The binding is created here, and onResume depends on it for binding.vehicle and for
        // every zone update.
        binding = DataBindingUtil.inflate(inflater, R.layout.vehicle_park_assist, container, false);
        binding.setHandler(new ParkAssistHandler());

        obstacleViews.put(ObstacleZoneLocation.FrontLeft, binding.frontLeft);
        obstacleViews.put(ObstacleZoneLocation.FrontCenter, binding.frontCenter);
        obstacleViews.put(ObstacleZoneLocation.FrontRight, binding.frontRight);
        obstacleViews.put(ObstacleZoneLocation.RearLeft, binding.rearLeft);
        obstacleViews.put(ObstacleZoneLocation.RearCenter, binding.rearCenter);
        obstacleViews.put(ObstacleZoneLocation.RearRight, binding.rearRight);

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();

        ParkAssist.getInstance().getModel().removeObstacleListener(obstacleListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        ParkAssist.getInstance().getModel().addObstacleListener(obstacleListener);
        binding.vehicle.setImageResource(DeviceUtils.getVehicleIcon());

        refreshAllZones();
    }

    /**
     * Bound into the layout through setHandler. Closing tells ParkAssist that the user closed the
     * screen before the dialog is dismissed.
     */
    public class ParkAssistHandler {
        public void onCloseClicked() {
            ParkAssist.getInstance().userClosedParkAssist();
            dismiss();
        }
    }

    private class ObstacleListener implements ParkAssistObstacleListener {

        @Override
        public void onParkAssistObstacleZoneChanged(ParkAssistModel parkAssistModel, final ObstacleZoneLocation location, final CommonObstacleZone commonObstacleZone) {
            // The view update is handed to runOnMain instead of being done directly inside the
            // model callback.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    updateObstacleZone(location, commonObstacleZone);
                }
            });
        }

        /**
         * Changes to the display value are ignored. Only zone changes affect this screen.
         */
        @Override
        public void onParkAssistObstacleDisplayValueChanged(ParkAssistModel parkAssistModel, final ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay ObstacleZoneStatusDisplay) {
            // nothing here
        }
    }

    /**
     * Returns 0 to mean "no image". LEVEL_1 returns 0 for the left and right sectors, so only the
     * center sectors show a level-1 icon. For example, FrontLeft with LEVEL_1 gives 0, while
     * FrontCenter with LEVEL_1 gives front_center_1.
     */
    @DrawableRes
    private int getZoneIconRes(ObstacleZoneLocation location, CommonObstacleZone zone) {

        switch (location) {
            case FrontLeft:
                switch (zone) {
                    case LEVEL_1:
                        return 0;
                    case LEVEL_2:
                        return R.drawable.icon_parkassist_front_left_2;
                    case LEVEL_3:
                        return R.drawable.icon_parkassist_front_left_3;
                    case LEVEL_4:
                        return R.drawable.icon_parkassist_front_left_4;
                }
                break;

            case FrontCenter:
                switch (zone) {
                    case LEVEL_1:
                        return R.drawable.icon_parkassist_front_center_1;
                    case LEVEL_2:
                        return R.drawable.icon_parkassist_front_center_2;
                    case LEVEL_3:
                        return R.drawable.icon_parkassist_front_center_3;
                    case LEVEL_4:
                        return R.drawable.icon_parkassist_front_center_4;
                }
                break;

            case FrontRight:
                switch (zone) {
                    case LEVEL_1:
                        return 0;
                    case LEVEL_2:
                        return R.drawable.icon_parkassist_front_right_2;
                    case LEVEL_3:
                        return R.drawable.icon_parkassist_front_right_3;
                    case LEVEL_4:
                        return R.drawable.icon_parkassist_front_right_4;
                }
                break;

            case RearLeft:
                switch (zone) {
                    case LEVEL_1:
                        return 0;
                    case LEVEL_2:
                        return R.drawable.icon_parkassist_rear_left_2;
                    case LEVEL_3:
                        return R.drawable.icon_parkassist_rear_left_3;
                    case LEVEL_4:
                        return R.drawable.icon_parkassist_rear_left_4;
                }
                break;

            case RearCenter:
                switch (zone) {
                    case LEVEL_1:
                        return R.drawable.icon_parkassist_rear_center_1;
                    case LEVEL_2:
                        return R.drawable.icon_parkassist_rear_center_2;
                    case LEVEL_3:
                        return R.drawable.icon_parkassist_rear_center_3;
                    case LEVEL_4:
                        return R.drawable.icon_parkassist_rear_center_4;
                }
                break;

            case RearRight:
                switch (zone) {
                    case LEVEL_1:
                        return 0;
                    case LEVEL_2:
                        return R.drawable.icon_parkassist_rear_right_2;
                    case LEVEL_3:
                        return R.drawable.icon_parkassist_rear_right_3;
                    case LEVEL_4:
                        return R.drawable.icon_parkassist_rear_right_4;
                }
                break;
        }

        // Reached for any zone value other than LEVEL_1 to LEVEL_4, such as NOT_USED or
        // NO_DETECTION, so those zones are hidden.
        return 0;
    }

    private void updateObstacleZone(ObstacleZoneLocation zone, CommonObstacleZone obstacleZone) {

        final ImageView view = obstacleViews.get(zone);
        if (view == null) {
            return;
        }

        // Setting a resource of 0 hides the view. INVISIBLE keeps its layout space, so the other
        // zones do not shift.
        @DrawableRes int resource = getZoneIconRes(zone, obstacleZone);
        if (resource == 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);

            // The tag stores the last drawable id set on this view, so setImageResource only runs
            // when the level actually changes. On the first update the tag is null, and equals
            // compares the boxed Integer by value.
            Integer oldImage = (Integer) view.getTag(R.id.tag_obstacle_image);
            if ((oldImage == null) || !oldImage.equals(resource)) {
                view.setTag(R.id.tag_obstacle_image, resource);
                view.setImageResource(resource);
            }
        }

        // Only front-sector updates recompute the front indicator, which is based on all three
        // front sectors.
        if (zone == ObstacleZoneLocation.FrontCenter || zone == ObstacleZoneLocation.FrontLeft || zone == ObstacleZoneLocation.FrontRight) {
            updateFrontVisibility();
        }
    }

    /**
     * Goes through every ObstacleZoneLocation value and applies the model's current zone to it.
     * Locations without a mapped view return early.
     */
    private void refreshAllZones() {
        for (ObstacleZoneLocation location : ObstacleZoneLocation.values()) {
            CommonObstacleZone obstacleZone = ParkAssist.getInstance().getModel().getObstacleZone(location);
            updateObstacleZone(location, obstacleZone);
        }
    }

    /**
     * The front indicator is visible if any front sector reports a state other than NOT_USED or
     * NO_DETECTION. For example, FrontLeft at LEVEL_1 makes it visible even though that sector's
     * own icon stays hidden. The rear indicator is set visible on every call.
     */
    private void updateFrontVisibility() {

        boolean frontVisible = false;
        ObstacleZoneLocation[] sectors = new ObstacleZoneLocation[]{ObstacleZoneLocation.FrontLeft, ObstacleZoneLocation.FrontCenter, ObstacleZoneLocation.FrontRight};
        for (ObstacleZoneLocation sector : sectors) {
            CommonObstacleZone obstacleZone = ParkAssist.getInstance().getModel().getObstacleZone(sector);
            if (obstacleZone != CommonObstacleZone.NOT_USED && obstacleZone != CommonObstacleZone.NO_DETECTION) {
                frontVisible = true;
                break;
            }
        }
        binding.front.setVisibility(frontVisible ? View.VISIBLE : View.INVISIBLE);
        binding.rear.setVisibility(View.VISIBLE);
    }
}
