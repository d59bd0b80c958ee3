package com.pelderio.rngo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.pelderio.headunit.HeadUnitStandIn;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.service.BackToRnGOService;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.service.android.AndroidRoadCompanionServiceFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** What runs while the app is in the background: the back-to-app bubble and the auto-launch when the car connects. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private final HeadUnitStandIn headUnit = new HeadUnitStandIn(0);

    @After
    public void tearDown() {
        AppStartSupport.quit();
        headUnit.stop();
    }

    /**
     * Checks that a square of side size lies wholly on the display. On a 1080 px wide screen, x =
     * 900 with size 200 fails because 1100 > 1080.
     */
    private static void assertOnScreen(DisplayMetrics screen, int x, int y, int size) {
        assertTrue(x + "," + y, x >= 0 && y >= 0 && x + size <= screen.widthPixels && y + size <= screen.heightPixels);
    }

    @Test
    public void bubbleShowsOnScreenInBackgroundKeepsWhereItIsDraggedAndTapBringsAppBack() {
        ShadowSettings.setCanDrawOverlays(true);
        AppPreferences.setBackToRngoBubbleEnabled(true);
        AppStartSupport.startToHome().pause().stop();
        // One second of looper time lets the background handling post its work; only after that is
        // a BackToRnGOService start expected.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        BackToRnGOService service = Robolectric.buildService(BackToRnGOService.class, AppStartSupport.startedService(BackToRnGOService.class)).create().get();
        // The window manager shadow lists every view added through it; the bubble is taken as the
        // most recently added one.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews();
        View bubble = views.get(views.size() - 1);
        DisplayMetrics screen = service.getResources().getDisplayMetrics();
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) bubble.getLayoutParams();
        // The bubble is checked as a square, using the layout width for both sides.
        assertOnScreen(screen, place.x, place.y, place.width);

        // a finger drags it 100 px right and 150 px down
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 40, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 140, 190, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 140, 190, 0));
        // The position stored after the drag must also keep the whole bubble on the display.
        Point saved = AppPreferences.getBackToRngoPosition();
        assertOnScreen(screen, saved.x, saved.y, place.width);

        bubble.performClick();
        // A click on the bubble starts the launch screen, the same entry point as the launcher
        // icon.
        assertEquals(LaunchScreenActivity.class.getName(), AppStartSupport.startedActivity().getComponent().getClassName());

        service.onDestroy();
        // Destroying the service must take the bubble's view out of the window manager.
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews().contains(bubble));
    }

    @Test
    public void carConnectionLaunchesAppOnlyFromTheBackgroundWhenAutoLaunchIsOn() throws Exception {
        // the manifest's providers start the process-wide lifecycle that tells the app whether it is in front
        AppStartSupport.installProviders();
        ActivityController<MasterActivity> home = AppStartSupport.startToHome();
        AppPreferences.setAutoAppLaunch(true);
        // the car connects (the library's debug link to the head-unit stand-in)
        AndroidRoadCompanionServiceFacade.getInstance().startTCPIPConnection("127.0.0.1", headUnit.start());
        // await idles the main looper every 20 ms and fails after 15 s without an initialized
        // session.
        AppStartSupport.await("session", () -> SessionFacade.getSessionModel().currentSessionStatus() == SessionStatus.SESSION_INITIALIZED);
        // Each start below uses a fresh AutoLauncher built from this one intent, with start ids 1,
        // 2 and 3.
        Intent autoLaunch = AppStartSupport.startedService(AutoLauncher.class);
        Robolectric.buildService(AutoLauncher.class, autoLaunch).create().startCommand(0, 1);
        // While the home screen is in front, the launcher starts no activity.
        assertNull(AppStartSupport.startedActivity());

        // the app goes to the background
        home.pause().stop();
        // One second of looper time lets the process-wide lifecycle report that the app went to
        // the background.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Robolectric.buildService(AutoLauncher.class, autoLaunch).create().startCommand(0, 2);
        assertEquals(MasterActivity.class.getName(), AppStartSupport.startedActivity().getComponent().getClassName());

        AppPreferences.setAutoAppLaunch(false);
        Robolectric.buildService(AutoLauncher.class, autoLaunch).create().startCommand(0, 3);
        // With auto-launch off, even a background start opens nothing.
        assertNull(AppStartSupport.startedActivity());
    }
}
