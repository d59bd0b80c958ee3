/*
 * Shows the engine oil level as a bar graph image inside the common gauge widget. startGauge
 * subscribes two listeners to the shared vehicle data model, and stopGauge removes them again.
 * Both listeners react only to parameter 124, and they do so by calling refreshState. onGaugeReset
 * then reads the model's current value for that parameter and maps its bargraph level through
 * getLevelDrawableRes to one of nine drawables, with level 0 as the fallback.
 */
package com.pelderio.rngo.section.home.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleParameterStatusListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.OilLevelParameter;
import com.pelderio.roadcompanion.databinding.FragmentOilLevelWidgetBinding;

public class OilLevelWidget extends BaseGaugeWidget {

    private FragmentOilLevelWidgetBinding binding;

    /**
     * Held in final fields so that stopGauge unregisters exactly the instances startGauge
     * registered; unregistering a fresh listener object would leave the original one subscribed.
     */
    private final VehicleDataEventListener vehicleDataListener = new OilLevelDataListener();

    private final VehicleParameterStatusListener statusListener = new OilLevelStatusListener();

    @Override
    protected View createGaugeView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; the binding is kept because onGaugeReset later swaps the
        // image on gaugeProgressBar.
        binding = FragmentOilLevelWidgetBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public int getBackgroundColor() {
        return R.color.oilAndTempWidgetBackgroundTint;
    }

    @Override
    protected void openDetailScreen(@NonNull ScreenNavigator navigator) {

    }

    @Override
    protected FeatureLockChecker.LockableFeature getGaugeSource() {
        return FeatureLockChecker.LockableFeature.RCLockableFeatureOilLevel;
    }

    @Override
    protected void startGauge() {
        VehicleDataModel vehicleDataModel = VehicleDataFacade.getVehicleDataModel();
        // Both registrations are undone in stopGauge, which uses the same model accessor and the
        // same listener fields.
        vehicleDataModel.registerEventListener(vehicleDataListener);
        vehicleDataModel.registerStatusListener(statusListener);
    }

    @Override
    protected void stopGauge() {
        VehicleDataModel vehicleDataModel = VehicleDataFacade.getVehicleDataModel();
        vehicleDataModel.unregisterEventListener(vehicleDataListener);
        vehicleDataModel.unregisterStatusListener(statusListener);
    }

    @Override
    protected void onGaugeReset() {
        // Continues only when hasNoState() returns true; otherwise the current image is left as it
        // is.
        if (!hasNoState()) {
            return;
        }

        // Refresh
        VehicleDataModel vehicleDataModel = VehicleDataFacade.getVehicleDataModel();

        // Parameter 124 is the oil level
        OilLevelParameter oilModel = (OilLevelParameter) vehicleDataModel.currentParameterValue(124);

        // Default
        binding.gaugeProgressBar.setImageResource(R.drawable.background_vehicle_engine_air_temp_oil_color_0);

        // The level 0 image is set before this check, so a missing value (null) shows the empty
        // bar graph instead of the last level drawn.
        if(oilModel != null) {
            // Example: a value of BARGRAPH_LEVEL3 selects
            // background_vehicle_engine_air_temp_oil_color_3.
            @DrawableRes int levelDrawableRes = getLevelDrawableRes(oilModel.getOilLevelValue());
            binding.gaugeProgressBar.setImageResource(levelDrawableRes);
        }
    }

    @DrawableRes
    private int getLevelDrawableRes(OilLevelParameter.OilLevel level) {
        // Starts at level 0, so any enum constant without a case below keeps the empty bar graph.
        @DrawableRes int drawableId = R.drawable.background_vehicle_engine_air_temp_oil_color_0;
        switch (level) {
            case BARGRAPH_LEVEL1:
                drawableId = R.drawable.background_vehicle_engine_air_temp_oil_color_1;
                break;
            case BARGRAPH_LEVEL2:
                drawableId = R.drawable.background_vehicle_engine_air_temp_oil_color_2;
                break;
            case BARGRAPH_LEVEL3:
                drawableId = R.drawable.background_vehicle_engine_air_temp_oil_color_3;
                break;
            case BARGRAPH_LEVEL4:
                drawableId = R.drawable.background_vehicle_engine_air_temp_oil_color_4;
                break;
            case BARGRAPH_LEVEL5:
                drawableId = R.drawable.background_vehicle_engine_air_temp_oil_color_5;
                break;
            case BARGRAPH_LEVEL6:
                drawableId = R.drawable.background_vehicle_engine_air_temp_oil_color_6;
                break;
            case BARGRAPH_LEVEL7:
                drawableId = R.drawable.background_vehicle_engine_air_temp_oil_color_7;
                break;
            case BARGRAPH_LEVEL8:
                drawableId = R.drawable.background_vehicle_engine_air_temp_oil_color_8;
                break;
        }
        return drawableId;
    }

    private class OilLevelDataListener implements VehicleDataEventListener {

        @Override
        public void onVehicleDataEvent(VehicleDataEvent event, int parameterId, VehicleDataModel dataModel) {
            // Data events are dropped for electric vehicles, so they trigger no refresh there; the
            // status listener below has no such check.
            if (FeatureLockChecker.isElectricVehicle()) {
                return;
            }

            if (parameterId == 124) {
                // refreshState is inherited; the actual redraw happens in onGaugeReset.
                refreshState();
            }
        }
    }

    private class OilLevelStatusListener implements VehicleParameterStatusListener {
        @Override
        public void onVehicleParameterStatusUpdate(VehicleParameterStatus status,int parameterId, VehicleDataModel dataModel) {
            // A status change for the oil level parameter also forces a refresh, so the gauge is
            // redrawn even when no data event arrives.
            if (parameterId == 124) {
                refreshState();
            }
        }
    }
}
