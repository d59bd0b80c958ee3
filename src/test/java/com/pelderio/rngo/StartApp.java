package com.pelderio.rngo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.pelderio.rngo.service.AndroidNativeTTSService;
import com.pelderio.rngo.service.RCNotificationListenerService;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.service.android.AndroidRoadCompanionServiceFacade;
import com.pelderio.roadcompanion.service.android.RoadCompanionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * The app's start, the way Android starts it, under Robolectric (its Android host here); see the README.
 * It launches the manifest's MAIN/LAUNCHER activity with the real Application, runs the main looper, grants the
 * permissions that the app asks for as a user grants them, starts the activities that the app starts, binds the
 * services that the app binds, and writes what shows (a PNG and the view tree) under target/start/.
 * System properties: start.headUnit=HOST:PORT connects to that head unit through the library's public
 * startTCPIPConnection once the service is bound; start.taps=a,b,back taps, in order, a view by its id name or its
 * text ("back" for the back key, "@X:Y" a finger at that point of the PNG, "@X:Y>X2:Y2" a swipe), and writes what shows after each.
 * Not a test: surefire runs it only when asked, with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private final File out = new File("target/start");
    private ShadowActivity.PermissionsRequest answered;
    private volatile boolean serviceAnswers;
    private boolean headUnitCalled;
    private int shot;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        bindServicesAsTheSystemDoes();
        // the library's service reports its connection status once it is bound
        AndroidRoadCompanionServiceFacade.getInstance().addConnectionStatusListener(status -> serviceAnswers = true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        open(launcher);
        // the launch screen's timer runs on real time
        run(Duration.ofSeconds(6));
        write("start");
        String taps = System.getProperty("start.taps", "");
        for (String tap : taps.split(",")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            tap(tap.trim());
            run(Duration.ofSeconds(2));
            write(tap.trim());
        }
    }

    /** bindService reaches the app's bound services, each created as the system creates it and bound with the app's intent. */
    private void bindServicesAsTheSystemDoes() {
        for (Intent intent : Arrays.asList(new Intent(app, RoadCompanionService.class), new Intent(app, AndroidNativeTTSService.class),
                RCNotificationListenerService.createBindIntent(app))) {
            Service service = Robolectric.buildService(serviceClass(intent), intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent intent) {
        try {
            return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> previous = activities.peek();
        if (previous != null && !previous.get().isFinishing()) {
            previous.pause().stop();
        }
        activities.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper for that long, as the host: permissions, started activities, finished ones, the car link. */
    private void run(Duration duration) throws Exception {
        // the looper's clock follows real time, step by step
        for (long step = 0; step < duration.toMillis() / 50; step++) {
            drawFrame();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            }
            while (activities.size() > 1 && activities.peek().get().isFinishing()) {
                activities.pop().pause().stop().destroy();
                if (!activities.peek().get().isFinishing()) {
                    activities.peek().restart().resume();
                }
            }
            grantRequestedPermissions();
            connectHeadUnit();
        }
    }

    /** The display draws each window, frame by frame (views that size themselves while drawing need it). */
    private void drawFrame() {
        for (View root : roots()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    private void grantRequestedPermissions() {
        Activity activity = activities.peek().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void connectHeadUnit() {
        String headUnit = System.getProperty("start.headUnit", "");
        if (headUnit.isEmpty() || headUnitCalled || !serviceAnswers) {
            return;
        }
        headUnitCalled = true;
        System.out.println("start: connecting to the head unit at " + headUnit);
        String[] hostAndPort = headUnit.split(":");
        AndroidRoadCompanionServiceFacade.getInstance().startTCPIPConnection(hostAndPort[0], Integer.parseInt(hostAndPort[1]));
    }

    /** Taps the view with that id name or text, in the topmost window that holds it. */
    private void tap(String what) {
        List<View> roots = roots();
        if (what.equals("back")) {
            View top = roots.get(roots.size() - 1);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        if (what.startsWith("@")) {
            // a finger put down at the first point and, through ten moves, lifted at the last
            String[] points = (what.substring(1) + ">" + what.substring(1)).split(">");
            String[] from = points[0].split(":");
            String[] to = points[1].split(":");
            View top = roots.get(roots.size() - 1);
            for (int step = 0; step <= 11; step++) {
                int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                float part = Math.min(step, 10) / 10f;
                float x = Float.parseFloat(from[0]) + part * (Float.parseFloat(to[0]) - Float.parseFloat(from[0]));
                float y = Float.parseFloat(from[1]) + part * (Float.parseFloat(to[1]) - Float.parseFloat(from[1]));
                top.dispatchTouchEvent(MotionEvent.obtain(0, step * 20L, action, x, y, 0));
            }
            return;
        }
        int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
        for (int i = roots.size() - 1; i >= 0; i--) {
            View target = find(roots.get(i), what, id);
            // a finger's tap clicks the nearest clickable view under it
            while (target != null && !target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            if (target != null) {
                target.performClick();
                return;
            }
        }
        throw new AssertionError("nothing to tap named \"" + what + "\" on screen");
    }

    private static View find(View view, String what, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), what, id);
                if (found != null) {
                    return found;
                }
            }
        }
        boolean byId = id != 0 && view.getId() == id;
        boolean byText = view instanceof TextView
                && what.equalsIgnoreCase(((TextView) view).getText().toString().replaceAll("[\\u200e\\u200f\\u2066-\\u2069]", "").trim());
        return byId || byText ? view : null;
    }

    /** The windows on screen, bottom to top: those of the activities below the top one are hidden, as on a device. */
    private List<View> roots() {
        List<View> hidden = new ArrayList<>();
        for (ActivityController<? extends Activity> below : activities) {
            if (below != activities.peek()) {
                hidden.add(below.get().getWindow().getDecorView());
            }
        }
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null && root.isShown() && !hidden.contains(root)) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** What shows: the windows drawn in order into one PNG, and the view tree as text. */
    private void write(String label) throws IOException {
        String name = String.format("%02d-%s", shot++, label.replaceAll("[^A-Za-z0-9_-]", "_"));
        List<View> roots = roots();
        View screen = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        try (PrintWriter tree = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            tree.println(activities.peek().get().getClass().getName() + ", car session: "
                    + SessionFacade.getSessionModel().currentSessionStatus());
            for (View root : roots) {
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
                describe(root, "", tree);
            }
        }
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("start: wrote " + new File(out, name + ".png"));
    }

    private void describe(View view, String indent, PrintWriter tree) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                line.append(" #").append(app.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        tree.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", tree);
            }
        }
    }
}
