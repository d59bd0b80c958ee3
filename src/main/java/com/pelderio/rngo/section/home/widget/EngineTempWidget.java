/*
 * Shows the engine coolant temperature on a home gauge as a text value and a coloured band
 * drawable. startGauge registers a vehicle-data listener and stopGauge removes that same instance,
 * and the listener calls refreshState only for parameter 27. onGaugeReset reads that parameter's
 * current value, picks one of nine band drawables by Celsius range, and formats the text in
 * Celsius or Fahrenheit. The unit follows parameter 31, read as an ExternalTempUnitParameter, and
 * falls back to Celsius when that parameter is not valid or is null.
 */
package com.pelderio.rngo.section.home.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEvent;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleDataEventListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.EngineCoolantTempParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ExternalTempUnitParameter;
import com.pelderio.roadcompanion.databinding.FragmentEngineTemperatureWidgetBinding;

/**
 * Widget displaying the engine coolant temperature
 */
public class EngineTempWidget extends BaseGaugeWidget {

    private FragmentEngineTemperatureWidgetBinding binding;
    private final VehicleDataEventListener vehicleDataListener = new VehicleDataListener();

    /**
     * 90 °C gives 90 * 1.8 + 32 = 194 °F.
     */
    private static float celsiusToFahrenheit(float degreeCelsius) {
        return degreeCelsius * 1.8f + 32f;
    }

    @DrawableRes
    private int getOilTempDrawable(final float celsiusTemperature) {

        if (celsiusTemperature > 0 && celsiusTemperature < 40) {
            return R.drawable.background_vehicle_engine_air_temp_oil_color_1;
        }
        if (celsiusTemperature >= 40 && celsiusTemperature < 60) {
            return R.drawable.background_vehicle_engine_air_temp_oil_color_2;
        }
        if (celsiusTemperature >= 60 && celsiusTemperature < 80) {
            return R.drawable.background_vehicle_engine_air_temp_oil_color_3;
        }
        if (celsiusTemperature >= 80 && celsiusTemperature < 100) {
            return R.drawable.background_vehicle_engine_air_temp_oil_color_4;
        }
        if (celsiusTemperature >= 100 && celsiusTemperature < 120) {
            return R.drawable.background_vehicle_engine_air_temp_oil_color_5;
        }
        if (celsiusTemperature >= 120 && celsiusTemperature < 140) {
            return R.drawable.background_vehicle_engine_air_temp_oil_color_6;
        }
        if (celsiusTemperature >= 140 && celsiusTemperature < 200) {
            return R.drawable.background_vehicle_engine_air_temp_oil_color_7;
        }
        if (celsiusTemperature >= 200) {
            return R.drawable.background_vehicle_engine_air_temp_oil_color_8;
        }
        return R.drawable.background_vehicle_engine_air_temp_oil_color_0;
    }

    /**
     * The Celsius string is always built first; in Fahrenheit mode the returned value is the
     * Fahrenheit string from the converted float, so 90 is passed to main_home_temperature_f as
     * 194.0, and otherwise the returned variable just holds the Celsius string.
     */
    private String formatTemperature(final int celsius) {
        final String celsiusTemp = StringUtils.formatLocalized(getResources().getString(R.string.main_home_temperature_c), Integer.valueOf(celsius));
        final String fahrenheitTemp = isFahrenheit() ?
                StringUtils.formatLocalized(getResources().getString(R.string.main_home_temperature_f), Float.valueOf(celsiusToFahrenheit((float) celsius)))
                : celsiusTemp;
        return fahrenheitTemp;
    }

    /**
     * Only a VALID status for parameter 31 together with a non-null value can switch the unit; any
     * other status or a null value keeps the Celsius default.
     */
    private boolean isFahrenheit() {
        final VehicleDataModel vehicleDataModel = VehicleDataFacade.getVehicleDataModel();
        ExternalTempUnitParameter.ExternalTempUnit tempUnit = ExternalTempUnitParameter.ExternalTempUnit.DISPLAY_CELSIUS; //NOSONAR
        if (VehicleParameterStatus.VALID.equals(vehicleDataModel.currentParameterStatus(31))) {
            final ExternalTempUnitParameter externalTempUnit = (ExternalTempUnitParameter) vehicleDataModel.currentParameterValue(31);
            if (externalTempUnit != null) {
                tempUnit = externalTempUnit.getExternalTempUnitValue();
            }
        }
        return (tempUnit == ExternalTempUnitParameter.ExternalTempUnit.DISPLAY_FAHRENHEIT);
    }

    @Override
    protected View createGaugeView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentEngineTemperatureWidgetBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    protected void openDetailScreen(@NonNull final ScreenNavigator navigator) {

    }

    @Override
    public int getBackgroundColor() {
        return R.color.oilAndTempWidgetBackgroundTint;
    }

    @Override
    protected FeatureLockChecker.LockableFeature getGaugeSource() {
        return FeatureLockChecker.LockableFeature.RCLockableFeatureEngineTemp;
    }

    @Override
    protected void startGauge() {
        final VehicleDataModel vehicleDataModel = VehicleDataFacade.getVehicleDataModel();
        vehicleDataModel.registerEventListener(vehicleDataListener);
    }

    @Override
    protected void stopGauge() {
        final VehicleDataModel vehicleDataModel = VehicleDataFacade.getVehicleDataModel();
        vehicleDataModel.unregisterEventListener(vehicleDataListener);
    }

    /**
     * Returns at once unless hasNoState() is true; otherwise hides the overlay and redraws from
     * the current value of parameter 27.
     */
    @Override
    protected void onGaugeReset() {
        // skip the parameter lookup unless the gauge needs it
        if (!hasNoState())
            return;

        final VehicleDataModel vehicleDataModel = VehicleDataFacade.getVehicleDataModel();
        EngineCoolantTempParameter coolantTemp = (EngineCoolantTempParameter) vehicleDataModel.currentParameterValue(27);
        // The overlay is hidden even when the value is null, which leaves the empty color_0 band
        // and whatever bottom message was set before.
        hideOverlay();

        // reset to the empty gauge before applying the current value
        binding.gaugeProgressBar.setImageResource(R.drawable.background_vehicle_engine_air_temp_oil_color_0);

        // A value of 95 sets the text to 95 °C (or 203 °F in Fahrenheit mode) and selects color_4,
        // since 95 lies in [80, 100).
        if (coolantTemp != null) {
            final int celsius = coolantTemp.getEngineCoolantTempValue();
            setBottomMessage(formatTemperature(celsius));

            int oilTempDrawableId = getOilTempDrawable((float) celsius);
            binding.gaugeProgressBar.setImageResource(oilTempDrawableId);
        }
    }

    /**
     * Calls refreshState directly on the thread that delivers the event, with no post to the main
     * handler and no throttling.
     */
    private class VehicleDataListener implements VehicleDataEventListener {

        @Override
        public void onVehicleDataEvent(VehicleDataEvent e, int parameterId, VehicleDataModel model) {

            // Electric vehicles are skipped before the id is checked, so for them the gauge never
            // refreshes from these events.
            if (FeatureLockChecker.isElectricVehicle())
                return;

            // 27: engine coolant temperature
            switch (parameterId) {
                case 27:
                    refreshState();
                    break;
                default:
                    break;
            }
        }
    }
}
