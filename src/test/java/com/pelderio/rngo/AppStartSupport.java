package com.pelderio.rngo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.service.AndroidNativeTTSService;
import com.pelderio.rngo.service.RCNotificationListenerService;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.service.android.RoadCompanionService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does: the launcher activity of the real application, its bound services
 * answering, the permissions it asks for granted as a user grants them.
 */
public final class AppStartSupport {

    private static final Map<Class<?>, Service> bound = new HashMap<>();

    private static ActivityController<MasterActivity> home;

    private AppStartSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Android binds the app's services to their instances; Robolectric is told which instance answers which binding. */
    public static void bindServices() {
        shadowOf(app()).setUnbindServiceCallsOnServiceDisconnected(false);
        answerBind(RoadCompanionService.class, new Intent(app(), RoadCompanionService.class));
        answerBind(AndroidNativeTTSService.class, new Intent(app(), AndroidNativeTTSService.class));
        answerBind(RCNotificationListenerService.class, RCNotificationListenerService.createBindIntent(app()));
    }

    public static <T extends Service> T answerBind(Class<T> type, Intent binding) {
        T service = Robolectric.buildService(type, binding).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(binding, new ComponentName(app(), type), service.onBind(binding));
        bound.put(type, service);
        return service;
    }

    /** The instance that answers the app's binding to this service. */
    public static <T extends Service> T bound(Class<T> type) {
        return type.cast(bound.get(type));
    }

    /** Android creates the manifest's content providers when the app's process starts; Robolectric does so when asked. */
    public static void installProviders() {
        try {
            for (ProviderInfo provider : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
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
        Intent next = startedActivity();
        while (startedActivity() != null) {
            // nothing else is started on the way
        }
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
        home = Robolectric.buildActivity(MasterActivity.class, next).setup();
        return home;
    }

    /** The next of the app's own activities that was started, skipping the system's (e.g. the permission dialog). */
    public static Intent startedActivity() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.pelderio.")) {
                return intent;
            }
        }
        return null;
    }

    /** The next service the app started of this class, skipping the others it started. */
    public static Intent startedService(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** What quitting the app does (closing the home screen, which tears the app down), so the next test starts afresh. */
    public static void quit() {
        // a home screen left over from an earlier test belongs to another application
        if (home != null && home.get().getApplication() == app()) {
            home.get().finish();
            Lifecycle.State state = home.get().getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                home.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                home.stop();
            }
            if (state.isAtLeast(Lifecycle.State.CREATED)) {
                home.destroy();
            }
        }
        home = null;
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

    /** A finger put on the middle of the view and lifted: the window hands it to whatever shows on top there. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        idle();
    }

    /** The views of this type in the tree, in drawing order, added to found. */
    public static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** What the display shows of a view: the view drawn into a bitmap (its pixels with native graphics). */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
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
        // shown text may carry direction marks
        if (view instanceof TextView && idNameOrText.equals(((TextView) view).getText().toString().replaceAll("[\u200E\u200F]", ""))) {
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
