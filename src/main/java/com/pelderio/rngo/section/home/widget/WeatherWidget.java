/*
 * Shows the current time and the outside temperature, and makes the temperature blink while it
 * lies near freezing. refreshWeather redraws both values. While the fragment is resumed, it also
 * queues a RefreshTask for the next whole minute, so the widget keeps refreshing itself once a
 * minute. updateTemperature reads the display unit and then a raw or a filtered reading from
 * VehicleDataFacade, builds temperatureText, and starts or stops the blink only when that text
 * changes. Blinking runs on a java.util.Timer whose BlinkTask posts each visibility toggle back to
 * the widget. onPause stops the timer and the pending refresh, and records in resumeBlink whether
 * onResume must restart the blink.
 */
package com.pelderio.rngo.section.home.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.util.StringUtils;
import com.pelderio.rngo.util.TimeFormatUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ExternalTempUnitParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.FilteredExternalTempParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RawExternalTempParameter;
import com.pelderio.roadcompanion.databinding.FragmentWeatherWidgetBinding;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Weather display widget
 */
public class WeatherWidget extends WidgetFragment {

    /**
     * Fahrenheit bounds of the blink band: 3 °C gives 37.4, rounded to 37, and -3 °C gives 26.6,
     * rounded to 27, so Fahrenheit readings from 27 to 37 inclusive blink.
     */
    private static final int upperThresholdF = Math.round(celsiusToFahrenheit(3));
    private static final int lowerThresholdF = Math.round(celsiusToFahrenheit(-3));
    private FragmentWeatherWidgetBinding binding;
    /**
     * Non-null only while a blink timer runs; onPause reads it to fill resumeBlink, and stopBlink
     * nulls it after cancelling.
     */
    private Timer refreshTimer;
    /**
     * Refresh queued for the next minute boundary, kept so that onPause can withdraw it through
     * removeCallback.
     */
    private WeatherWidget.RefreshTask refreshTask;
    private boolean resumeBlink;
    /**
     * Last text built by formatTemperature or by the unknown branch, compared with the view's
     * current text to detect a change; starts empty.
     */
    private String temperatureText = "";

    /**
     * Formats temperature display
     *
     * @param temperature int
     * @param unit ExternalTempUnit
     */
    private void formatTemperature(
            int temperature,
            @NonNull ExternalTempUnitParameter.ExternalTempUnit unit) {

        // Unit values other than the two handled leave temperatureText unchanged, so the previous
        // text stays.
        switch (unit) {
            case DISPLAY_CELSIUS:
                temperatureText = StringUtils.formatLocalized(
                        getResources().getString(R.string.main_home_temperature_c),
                        new Object[]{temperature}
                );
                break;

            case DISPLAY_FAHRENHEIT:
                temperatureText = StringUtils.formatLocalized(
                        getResources().getString(R.string.main_home_temperature_f),
                        new Object[]{(float) temperature}
                );
                break;

            default:
                break;
        }
    }

    /**
     * Convert celsius to fahrenheit
     *
     * @param celsius int
     * @return float
     */
    private static float celsiusToFahrenheit(int celsius) {
        // Computes F = C × 1.8 + 32 in float, e.g. 3 gives 37.4 and -3 gives 26.6; callers round
        // the result.
        return (float) celsius * 1.8f + 32f;
    }

    /**
     * Aligns the time text to the start when it is ellipsized, centers it otherwise
     */
    private void adjustTimeGravity() {
        // getLayout() is null until the view has been laid out, so nothing is adjusted before the
        // first layout pass.
        if ((binding.currentTime != null) && (binding.currentTime.getLayout() != null)) {
            int lineCount = binding.currentTime.getLineCount();
            // A positive ellipsis count on the last line means the time text was cut, which
            // switches it to start alignment; otherwise it is centered.
            int ellipsisCount = binding.currentTime.getLayout().getEllipsisCount(lineCount - 1);

            if (ellipsisCount > 0) {
                binding.currentTime.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                binding.currentTime.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Update date/time display
     */
    private void updateTime() {
        // Alignment is re-evaluated after each new text, because a different time string may fit
        // or be ellipsized differently.
        String time = TimeFormatUtils.formatTime(new Date().getTime());
        binding.currentTime.setText(time);
        adjustTimeGravity();
    }

    /**
     * Blinks the text field
     */
    private void startBlink() {
        // Cancels any running timer first, so two BlinkTasks never toggle the view at the same
        // time.
        stopBlink();
        refreshTimer = new Timer();
        WeatherWidget.BlinkTask blinkTask = new WeatherWidget.BlinkTask();
        // First toggle after 1000 ms, then every 600 ms at a fixed rate; the task runs on the
        // Timer thread.
        refreshTimer.scheduleAtFixedRate(blinkTask, 1000, 600);
    }

    /**
     * Stops blink
     */
    private void stopBlink() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // Visibility is reset even when no timer ran, because a blink can stop while the text is
        // hidden.
        binding.currentTemperature.setVisibility(View.VISIBLE);
    }

    /**
     * Update date/time and temperature display and register the next update
     */
    private void refreshWeather() {
        updateTime();
        updateTemperature();

        long currentTimeMillis = System.currentTimeMillis();
        // Milliseconds already elapsed in the current minute; the rest up to 60000 is the wait
        // until the next boundary, e.g. 45300 ms elapsed gives a delay of 14700 ms.
        long minutes = currentTimeMillis % 60000;
        long delay = 60000 - minutes;

        // Only a resumed widget queues the next refresh; onPause removes the queued task, and
        // onResume starts the chain again.
        if (isResumed()) {
            refreshTask = new WeatherWidget.RefreshTask();
            postDelayed(refreshTask, delay);
        }
    }

    /**
     * Update temperature display
     */
    private void updateTemperature() {
        if (getActivity() != null) {
            int temperature = Integer.MIN_VALUE;
            boolean registered;
            VehicleDataModel vehicleDataModel;

            vehicleDataModel = VehicleDataFacade.getVehicleDataModel();
            registered = SessionFacade.getSessionModel().isSessionInitialized();

            // Celsius is the fallback unless the value under id 31 has VALID status and is
            // non-null; it is cast to ExternalTempUnitParameter.
            ExternalTempUnitParameter.ExternalTempUnit unit =
                    ExternalTempUnitParameter.ExternalTempUnit.DISPLAY_CELSIUS;
            VehicleParameterStatus status;
            status = vehicleDataModel.currentParameterStatus(31);
            if (VehicleParameterStatus.VALID.equals(status)) {
                ExternalTempUnitParameter parameter;
                parameter = (ExternalTempUnitParameter) vehicleDataModel.currentParameterValue(31);
                if (parameter != null) {
                    unit = parameter.getExternalTempUnitValue();
                }
            }

            // Cas RAW
            if (registered && VehicleParameterStatus.VALID.equals(
                    vehicleDataModel.currentParameterStatus(32))) {
                // The raw reading under id 32 takes priority over the filtered one and is used
                // only with an initialized session; a null value ends the update without touching
                // the view.
                RawExternalTempParameter parameter =
                        (RawExternalTempParameter) vehicleDataModel.currentParameterValue(32);
                if (parameter == null) {
                    return;
                }

                int rawValue = parameter.getRawExternalTempValue();

                switch (unit) {
                    case DISPLAY_CELSIUS:
                        temperature = rawValue;
                        break;
                    case DISPLAY_FAHRENHEIT:
                        // The raw value is treated as Celsius and converted for Fahrenheit
                        // display, e.g. raw 2 gives 35.6, rounded to 36.
                        temperature = Math.round(celsiusToFahrenheit(rawValue));
                        break;
                    default:
                        break;
                }

                formatTemperature(temperature, unit);

            } else {
                // Cas FILTERED
                if (registered && VehicleParameterStatus.VALID.equals(
                        vehicleDataModel.currentParameterStatus(92))) {
                    // The filtered reading under id 92 is formatted as delivered, with no
                    // conversion for Fahrenheit.
                    FilteredExternalTempParameter parameter =
                            (FilteredExternalTempParameter) vehicleDataModel.currentParameterValue(92);
                    if (parameter == null) {
                        return;
                    }

                    temperature = parameter.getFilteredExternalTempValue();
                    formatTemperature(temperature, unit);
                } else {
                    // Cas UNKNOWN
                    temperature = Integer.MAX_VALUE;
                    // Without an initialized session or a valid reading, the unit's unknown string
                    // is shown. Setting temperature to MAX_VALUE puts it outside the band, so
                    // blinking stops.
                    switch (unit) {
                        case DISPLAY_CELSIUS:
                            temperatureText = getContext().getResources()
                                    .getString(R.string.main_home_temperature_unknown_c);
                            break;
                        case DISPLAY_FAHRENHEIT:
                            temperatureText = getContext().getResources()
                                    .getString(R.string.main_home_temperature_unknown_f);
                            break;
                        default:
                            break;
                    }
                }
            }

            // An unchanged text returns before the blink decision, leaving the blink state from an
            // earlier call as it is.
            if (!binding.currentTemperature.getText().equals(temperatureText)) {
                binding.currentTemperature.setText(temperatureText);
            } else {
                return;
            }

            boolean display;
            if (unit == ExternalTempUnitParameter.ExternalTempUnit.DISPLAY_CELSIUS) {
                // The Celsius band is -3 to 3 inclusive: 2 blinks, 4 does not.
                display = (temperature < -3) || (temperature > 3);
            } else {
                display = (temperature < lowerThresholdF) || (temperature > upperThresholdF);
            }

            // Blinks while the temperature is within the threshold range
            if (display) {
                stopBlink();
            } else {
                startBlink();
            }
        }
    }

    @Override
    public void onWidgetRefresh() {
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root;

        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_weather_widget,
                container,
                false
        );
        root = binding.getRoot();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (refreshTask != null) {
            removeCallback(refreshTask);
            refreshTask = null;
        }

        // Must be read before stopBlink, which nulls refreshTimer.
        resumeBlink = refreshTimer != null;
        stopBlink();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the blink saved by onPause. The refreshWeather call that follows only
        // re-decides blinking if the temperature text has changed.
        if (resumeBlink) {
            resumeBlink = false;
            startBlink();
        }
        refreshWeather();
    }

    @Override
    public void onSessionEvent(SessionEvent event, SessionModel model) {
        super.onSessionEvent(event, model);

        // Updates only the temperature; the once-a-minute refresh chain stays as scheduled.
        post(new Runnable() {
            @Override
            public void run() {
                updateTemperature();
            }
        });
    }

    /**
     * refresh widget
     */
    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            refreshWeather();
        }
    }

    /**
     * widget blink handler
     */
    private class BlinkTask extends TimerTask {
        @Override
        public void run() {
            // Posts the toggle instead of changing the view from the Timer thread.
            post(new Runnable() {
                @Override
                public void run() {
                    // Toggles the temperature text while the session is initialized, hides it otherwise
                    int visibility = View.INVISIBLE;
                    if (SessionFacade.getSessionModel().isSessionInitialized()
                            && binding.currentTemperature.getVisibility() == View.INVISIBLE) {

                        visibility = View.VISIBLE;
                    }
                    binding.currentTemperature.setVisibility(visibility);
                }
            });
        }
    }
}
