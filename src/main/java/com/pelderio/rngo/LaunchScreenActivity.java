package com.pelderio.rngo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.ActivityLaunchBinding;

import java.util.Timer;
import java.util.TimerTask;

public class LaunchScreenActivity extends StartupActivity
{
    /**
     * run() executes on the Timer's background thread, so the request is handed to the main thread.
     */
    private class LaunchTimerTask extends TimerTask
    {
        /**
         * The task to run should be specified in the implementation of the {@code run()}
         * method.
         */
        @Override
        public void run()
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    requestPermissions();
                }
            });
        }
    }

    private ActivityLaunchBinding binding;

    private Timer timer;

    /**
     * Cancels any pending task first, so the calls from creation and from onResume never leave two
     * scheduled.
     */
    private void routeToNextScreen() {
        if (timer!=null)
        {
            timer.cancel();
        }
        // A cancelled Timer cannot schedule again, so a new one is created each time.
        timer = new Timer();

        // continue after 3500ms
        timer.schedule(new LaunchTimerTask(), 3500l);
    }


    @Override
    protected View createContentView(@Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_launch);
        routeToNextScreen();
        return binding.getRoot();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while paused; onResume restarts the full 3500 ms.
        if (timer!=null)
        {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        routeToNextScreen();
    }
}
