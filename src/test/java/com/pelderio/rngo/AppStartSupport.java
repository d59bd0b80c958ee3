package com.pelderio.rngo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.service.AndroidNativeTTSService;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.service.android.RoadCompanionService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does: the launcher activity of the real application, its bound services
 * answering, the permissions it asks for granted as a user grants them.
 */
public final class AppStartSupport {

    private static final Map<Class<?>, Service> bound = new HashMap<>();

    private AppStartSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Android binds the app's services to their instances; Robolectric is told which instance answers. */
    public static void bindServices() {
        shadowOf(app()).setUnbindServiceCallsOnServiceDisconnected(false);
        answerBind(RoadCompanionService.class);
        answerBind(AndroidNativeTTSService.class);
    }

    public static <T extends Service> T answerBind(Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), type), service.onBind(new Intent()));
        bound.put(type, service);
        return service;
    }

    /** The instance that answers the app's binding to this service. */
    public static <T extends Service> T bound(Class<T> type) {
        return type.cast(bound.get(type));
    }

    /** The launcher icon: the launch screen waits 3.5 s, asks for permissions, the user grants them. Returns where it leads. */
    public static Intent launch() {
        bindServices();
        ActivityController<LaunchScreenActivity> launch = Robolectric.buildActivity(LaunchScreenActivity.class).setup();
        await("permission request", () -> shadowOf(launch.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(launch.get()).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        launch.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        idle();
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        // the launch screen finished itself: Android takes it down
        launch.pause().stop().destroy();
        return next;
    }

    /** A user who went through onboarding and the tutorial before: the launcher leads straight to the home screen. */
    public static ActivityController<MasterActivity> startToHome() {
        return startToHome(true);
    }

    public static ActivityController<MasterActivity> startToHome(boolean tutorialDone) {
        AppPreferences.markInitialCountrySelection();
        AppPreferences.storeLegalMentionsVersion();
        AppPreferences.storeEulaVersion();
        AppPreferences.setTutorialFinished(tutorialDone);
        Intent next = launch();
        return Robolectric.buildActivity(MasterActivity.class, next).setup();
    }

    /** What quitting the app does, so the next test starts a fresh process state. */
    public static void quit() {
        AppInitializer.getInstance().uninitialize(app());
        idle();
    }

    /** Taps the view with this id name or text as a finger would (its nearest clickable ancestor), then runs the looper. */
    public static void tap(Activity activity, String idNameOrText) {
        View view = find(activity.getWindow().getDecorView().getRootView(), idNameOrText);
        if (view == null) {
            fail("nothing to tap: " + idNameOrText);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static View find(View view, String idNameOrText) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                if (idNameOrText.equals(view.getResources().getResourceEntryName(view.getId()))) {
                    return view;
                }
            } catch (Resources.NotFoundException ignored) {
                // a generated id
            }
        }
        if (view instanceof TextView && idNameOrText.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idNameOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
