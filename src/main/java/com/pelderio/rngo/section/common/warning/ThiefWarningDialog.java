/*
 * Image-only warning dialog that plays a sound and closes itself when the device is moved sharply
 * or after ten seconds, whichever comes first. Each onResume creates a MediaPlayer, an
 * accelerometer listener and a delayed dismissal on the main-thread handler. onPause releases the
 * player, unregisters the listener and cancels the timer, so the two calls must stay paired.
 */
package com.pelderio.rngo.section.common.warning;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelderio.roadcompanion.R;

public class ThiefWarningDialog extends WarningDialogFragment {

    private class MotionListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Values are per-axis accelerations in m/s², and any single axis reaching 11.6
            // dismisses. For example, (0.3, 1.0, 12.1) dismisses while (0, 0, 9.8) does not. Only
            // positive values are compared, so a reading of -13 on an axis does not trigger it.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                double x = event.values[0];
                double y = event.values[1];
                double z = event.values[2];
                double threshold = 11.6;
                if (x >= threshold || y >= threshold || z >= threshold) {
                    dismiss();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // NOOP
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SensorManager sensorManager;

    private MotionListener motionListener;

    private MediaPlayer player;

    public static ThiefWarningDialog newInstance(Context context) {

        final ThiefWarningDialog result = new ThiefWarningDialog();
        Bundle arguments = new Bundle();

        // No title or text is set; the dialog shows only the content image.
        arguments.putInt("DIALOG_ID", 19);
        arguments.putInt("DIALOG_CONTENTIMAGE", R.drawable.icon_common_thief);

        result.setArguments(arguments);

        result.setLayoutResource(R.layout.dialog_warning);

        result.setBackButton(R.id.common_btn_back);

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending ten-second dismissal so it cannot fire while paused.
        handler.removeCallbacks(dismissRunnable);
        // Released here because onResume creates a new player each time.
        player.release();
        sensorManager.unregisterListener(motionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        player = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.dont_forget_your_device_sound);
        // Playback is started from the prepared callback.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player.start();
            }
        });
        motionListener = new MotionListener();
        sensorManager = (SensorManager) getActivity().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Registered on every resume and removed in onPause.
        sensorManager.registerListener(motionListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

        // 10 * 1000 ms means the dialog dismisses itself ten seconds after each resume unless it
        // is paused first.
        handler.postDelayed(dismissRunnable, 10 * 1000);
    }

    /**
     * Held in a field so the same instance can be posted and later removed from the handler.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
}
