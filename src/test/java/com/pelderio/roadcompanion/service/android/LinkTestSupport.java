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
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.ConnectionStatus;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

/** Starts the library as the app does (RoadCompanionInit binding RoadCompanionService) and waits for what it reports. */
public final class LinkTestSupport {

    private LinkTestSupport() {
    }

    public static ServiceController<RoadCompanionService> startLibrary() {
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

    public static void stopLibrary(ServiceController<RoadCompanionService> service) {
        AndroidRoadCompanionServiceFacade.getInstance().stopBluetoothConnection(true);
        await("disconnected", () -> SessionFacade.getSessionModel().currentConnectionStatus() == ConnectionStatus.DISCONNECTED);
        RoadCompanionInit.terminateRoadCompanionLibrary();
        service.destroy();
    }

    /** A session with the stand-in over the debug TCP/IP connection. */
    public static void startTcpSession(HeadUnitStandIn headUnit) throws Exception {
        AndroidRoadCompanionServiceFacade.getInstance().startTCPIPConnection("127.0.0.1", headUnit.start());
        awaitSession(SessionStatus.SESSION_INITIALIZED);
    }

    public static void awaitSession(SessionStatus status) {
        await(status.name(), () -> SessionFacade.getSessionModel().currentSessionStatus() == status);
    }

    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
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
