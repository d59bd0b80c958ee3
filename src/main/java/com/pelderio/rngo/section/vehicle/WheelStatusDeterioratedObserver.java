/*
 * Watches the wheel-status model for a FragmentScreenNavigator and opens a wheel-status screen
 * when flat or underinflated wheels are reported. The deterioration listener is added on create
 * and removed on destroy; each report sets a pending flag and runs a check 2000 ms later on the
 * main looper. A check acts only while resumed and with wheel status enabled in the preferences,
 * and it clears the pending flag, so one report opens at most one screen; a check skipped while
 * paused stays pending and runs on the next resume. Availability decides the screen: individual
 * opens WheelStatusFragment, global opens WheelStatusDialog, and neither opens if it is already
 * the current screen.
 */
package com.pelderio.rngo.section.vehicle;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pelderio.rngo.section.FragmentScreenNavigator;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusAvailability;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusDeterioratedListener;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusFacade;
import com.pelderio.roadcompanion.api.wheelstatus.WheelStatusModel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listen to changes of {@link WheelStatusModel} and show {@link WheelStatusFragment} or {@link WheelStatusDialog} if it is not
 * already shown and status is critical.
 */
public class WheelStatusDeterioratedObserver implements LifecycleObserver {

    @NonNull
    private Handler handler = new Handler(Looper.getMainLooper());

    @NonNull
    private AtomicBoolean resumed = new AtomicBoolean(false);

    @NonNull
    private AtomicBoolean checkPending = new AtomicBoolean(false);

    @NonNull
    private FragmentScreenNavigator owner;

    /**
     * When true, critical wheels already present at creation mark a check pending, so the first
     * resume can open the screen without a new report.
     */
    private boolean checkOnCreate;

    @NonNull
    private DeteriorationListener listener = new DeteriorationListener();

    public WheelStatusDeterioratedObserver(@NonNull FragmentScreenNavigator owner, boolean checkOnCreate) {
        this.owner = owner;
        this.checkOnCreate = checkOnCreate;
    }

    private void updateScreen() {
        // Availability is read when the check runs; the screen decision happens later on the main
        // thread.
        final WheelStatusAvailability availability = WheelStatusFacade.getInstance().getModel().getWheelStatusAvailability();
        handler.post(new Runnable() {
            @Override
            public void run() {
                SectionFragment currentScreen = owner.getCurrentScreen();
                // Availability values other than these two open nothing.
                switch (availability) {
                    case INDIVIDUAL_AVAILABLE:
                        // Comparing with the current screen avoids opening a second copy of a
                        // screen already shown.
                        if (!(currentScreen instanceof WheelStatusFragment))
                            owner.openDialog(WheelStatusFragment.newInstance(false));
                        break;

                    case GLOBAL_AVAILABLE:
                        if (!(currentScreen instanceof WheelStatusDialog))
                            owner.openDialog(new WheelStatusDialog());
                        break;
                }
            }
        });
    }

    private void checkDeterioration() {
        if (!resumed.get())
            return;

        WheelStatusModel wheelStatusModel = WheelStatusFacade.getInstance().getModel();
        // Short-circuit: with wheel status disabled the pending flag is not cleared; if it is
        // cleared but the wheels are no longer critical, the report is dropped.
        if (AppPreferences.isWheelStatusEnabled() && checkPending.getAndSet(false)) {
            if (wheelStatusModel.hasFlatWheels() || wheelStatusModel.hasUnderinflatedWheels()) {
                updateScreen();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        WheelStatusModel wheelStatusModel = WheelStatusFacade.getInstance().getModel();
        // Registered for the whole lifecycle, so reports that arrive while paused still set the
        // pending flag.
        wheelStatusModel.addWheelStatusDeterioratedListener(listener);
        if (checkOnCreate) {
            if (wheelStatusModel.hasFlatWheels() || wheelStatusModel.hasUnderinflatedWheels()) {
                checkPending.set(true);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        WheelStatusModel wheelStatusModel = WheelStatusFacade.getInstance().getModel();
        wheelStatusModel.removeWheelStatusDeterioratedListener(listener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        resumed.set(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resumed.set(true);
        // A report received while paused opens the screen as soon as the owner resumes.
        checkDeterioration();
    }

    private class DeteriorationListener implements WheelStatusDeterioratedListener {
        @Override
        public void onWheelStatusHasDeteriorated() {
            checkPending.set(true);
            // Several reports within 2000 ms post several checks, but the first consumes the flag
            // and the others return without opening a screen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkDeterioration();
                }
            }, 2000);
        }
    }
}
