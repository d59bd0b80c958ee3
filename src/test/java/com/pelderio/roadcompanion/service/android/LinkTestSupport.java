package com.pelderio.roadcompanion.service.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pelderio.headunit.HeadUnitStandIn;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Starts the library as the app does (RoadCompanionInit binding RoadCompanionService) and waits for what it reports. */
public final class LinkTestSupport {

    /** The session statuses the library reported since it was started, and how many of them awaitSession has passed. */
    private static final List<SessionStatus> sessionEvents = new CopyOnWriteArrayList<>();
    private static int seen;
    private static SessionEventListener recorder;

    private LinkTestSupport() {
    }

    public static ServiceController<RoadCompanionService> startLibrary() {
        record();
        if (RoadCompanionInit.isRCLibraryInitialized()) {
            RoadCompanionInit.terminateRoadCompanionLibrary(); // left running by a test of the app's start
        }
        sessionEvents.clear();
        seen = 0;
        Application app = RuntimeEnvironment.getApplication();
        app.getSystemService(NotificationManager.class)
                .createNotificationChannel(new NotificationChannel("rc", "rc", NotificationManager.IMPORTANCE_LOW));
        ServiceController<RoadCompanionService> service = Robolectric.buildService(RoadCompanionService.class).create();
        // as on a device, unbinding does not report a disconnected service
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RoadCompanionService.class),
                service.get().onBind(new Intent()));
        RoadCompanionInit.initializeRoadCompanionLibrary(app, null, null, null, "rc");
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Records the session statuses that the library reports, whoever started it (a test or the app). */
    private static void record() {
        if (recorder == null) {
            recorder = new SessionEventListener() {
                @Override
                public void onSessionConfigurationChanged(SessionConfiguration configuration) {
                }

                @Override
                public void onSessionControlChanged(SessionControl control) {
                }

                @Override
                public void onSessionEvent(SessionEvent event, SessionModel model) {
                    sessionEvents.add(event.getSessionStatus());
                }
            };
            SessionFacade.getSessionModel().registerSessionEventListener(recorder);
        }
    }

    public static void stopLibrary(ServiceController<RoadCompanionService> service) {
        AndroidRoadCompanionServiceFacade.getInstance().stopBluetoothConnection(true);
        try {
            await("disconnected", () -> SessionFacade.getSessionModel().currentConnectionStatus() == ConnectionStatus.DISCONNECTED);
        } finally {
            RoadCompanionInit.terminateRoadCompanionLibrary();
            service.destroy();
        }
    }

    /** A session with the stand-in over the debug TCP/IP connection. */
    public static void startTcpSession(HeadUnitStandIn headUnit) throws Exception {
        record();
        seen = sessionEvents.size();
        AndroidRoadCompanionServiceFacade.getInstance().startTCPIPConnection("127.0.0.1", headUnit.start());
        awaitSession(SessionStatus.SESSION_INITIALIZED);
    }

    /** Waits until the library reports the status, after the statuses that earlier calls waited for. */
    public static void awaitSession(final SessionStatus status) {
        await(status.name(), () -> eventsSinceSeen().contains(status));
        seen = eventsSinceSeen().indexOf(status) + seen + 1;
    }

    /** A copy: a sublist of the list itself fails when the library reports meanwhile. */
    private static List<SessionStatus> eventsSinceSeen() {
        List<SessionStatus> events = new ArrayList<>(sessionEvents);
        return events.subList(seen, events.size());
    }

    /** Waits up to about 30 s (counted in sleeps: under Robolectric the clock of the code stands still). */
    public static void await(String what, BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1500) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
