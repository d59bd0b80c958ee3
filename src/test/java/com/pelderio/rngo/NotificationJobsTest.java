/*
 * Robolectric tests of the media session service and of quitting the app from its notification.
 * pressMediaKey feeds a pause key to MediaButtonReceiver, takes the service start it produces and
 * creates and starts MediaSessionService from it. action finds a notification action by the action
 * of its saved intent. tearDown quits the app through AppStartSupport before the next test.
 */
package com.pelderio.rngo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.media.MediaSessionController;
import com.pelderio.rngo.service.MediaSessionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The media session service with its notification, and quitting the app from that notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    /** A media key pressed: Android hands it to the manifest's MediaButtonReceiver, which starts the session service. */
    private static MediaSessionService pressMediaKey() {
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        // The receiver is called directly with the application as context; the start it triggers
        // is read back from the application's shadow.
        new MediaButtonReceiver().onReceive(AppStartSupport.app(), key);
        Intent start = AppStartSupport.startedService(MediaSessionService.class);
        ServiceController<MediaSessionService> service = Robolectric.buildService(MediaSessionService.class, start).create();
        service.startCommand(0, 1);
        return service.get();
    }

    /**
     * Returns the action's PendingIntent or throws an AssertionError, so callers never get null.
     */
    private static PendingIntent action(Notification notification, String intentAction) {
        for (Notification.Action action : notification.actions) {
            if (intentAction.equals(shadowOf(action.actionIntent).getSavedIntent().getAction())) {
                return action.actionIntent;
            }
        }
        throw new AssertionError("no action " + intentAction);
    }

    @Test
    public void mediaKeyStartsSessionServiceInForeground() {
        // Launching alone, with no key pressed, must already leave the media session active.
        AppStartSupport.launch();
        assertTrue(MediaSessionController.getInstance().isActive());
        MediaSessionService service = pressMediaKey();
        // The service must run in the foreground under this fixed notification id.
        assertEquals(3061707, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(action(notification, "com.pelderio.rngo.FORCE_STOP"));
    }

    @Test
    public void quitActionStopsTheApp() throws Exception {
        Intent next = AppStartSupport.launch();
        // asSubclass throws a ClassCastException unless the screen the launch leads to extends
        // ForceStopActivity.
        ActivityController<?> screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(ForceStopActivity.class), next).setup();
        PendingIntent quit = action(shadowOf(pressMediaKey()).getLastForegroundNotification(), "com.pelderio.rngo.FORCE_STOP");

        Intent delivered = shadowOf(quit).getSavedIntent();
        // The intent the PendingIntent carries is delivered straight to NotificationActionsService
        // as a start.
        Robolectric.buildService(NotificationActionsService.class, delivered).create().startCommand(0, 2);
        // Running the looper lets the quit's posted work finish before the checks.
        AppStartSupport.idle();

        // Quitting must finish the open screen, reset the startup screen to LAUNCH, deactivate the
        // media session and uninitialize the service controller.
        assertTrue(screen.get().isFinishing());
        assertEquals(RoadCompanionApplication.StartupScreen.LAUNCH, RoadCompanionApplication.getStartupScreen());
        assertFalse(MediaSessionController.getInstance().isActive());
        assertFalse(ServiceLocator.getServiceController().isInitialized());
    }
}
