package com.pelderio.rngo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.pelderio.rngo.section.dialer.TableProvider;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The app's start, the way Android starts it, under Robolectric (its Android host here); see the README.
 * It launches the manifest's MAIN/LAUNCHER activity with the real Application, runs the main looper, creates the
 * app's content providers, answers the permission dialogs as a user answers them, starts the activities and services
 * that the app starts, binds the services that the app binds, carries the drags that the app starts, and writes what
 * shows (a PNG and the view tree) under target/start/. Other apps' screens are not opened here: what was started is
 * written into the view tree. The phone has a voice for its language (what the app spoke is written into the view
 * tree too), and its package manager knows the labels of Android's permissions that the manifest asks for.
 * System properties: start.headUnit=HOST:PORT connects to that head unit through the library's public
 * startTCPIPConnection once the service is bound, or at the tap "car"; start.taps=a,b,back taps, in order, a view by
 * its id name or its text ("back" the back key, "home" the Home key, "car" the car connecting, "wait" no tap, "@X:Y"
 * a finger at that point of the PNG, "@X:Y>X2:Y2" a swipe, "hold@X:Y" and "hold@X:Y>X2:Y2" the same with the finger
 * held past the long-press time first, "notification:TEXT" the action of that title in the app's notifications,
 * "media:next", "media:previous", "media:pause", "media:play" a media key, "call:ringing:NUMBER", "call:offhook",
 * "call:idle" the phone's call state as its telephony sends it), and writes what shows after each (the
 * app's notifications head the view tree); start.deny=PERMISSION,... and start.denyForever=PERMISSION,... are denied
 * in the permission dialog, the latter with "don't ask again"; start.apps=PACKAGE,... are other apps installed on the
 * phone; start.contacts=NAME:NUMBER,... its contacts.
 * Not a test: surefire runs it only when asked, with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartApp.DragHost.class, StartApp.MediaKeyHost.class, StartApp.MediaKeyController.class})
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private final Map<Class<? extends Service>, Service> services = new HashMap<>();
    private final Set<Service> bound = new HashSet<>();
    /** The other apps' screens started since the last view tree. */
    private final List<String> started = new ArrayList<>();
    private final File out = new File("target/start");
    private ShadowActivity.PermissionsRequest answered;
    /** The app's speech engine, and how much of what it spoke the view trees listed. */
    private TextToSpeech speech;
    private int spokenWritten;
    private volatile boolean serviceAnswers;
    private boolean carLater;
    private boolean headUnitCalled;
    /** What is in front instead of the app (the home screen, another app's screen), or null. */
    private String elsewhere;
    /** The other app's screen in front, or null. */
    private Intent otherApp;
    private int shot;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        // the app's sounds play (Robolectric's MediaPlayer knows no media unless told)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // the display's frames come as its clock runs, not all at once while an animation runs
        ShadowChoreographer.setPaused(true);
        for (String packageName : list("start.apps")) {
            install(packageName);
        }
        addContacts(list("start.contacts"));
        giveVoice();
        labelPermissions();
        // the app's content providers, created as the system creates them when the app's process starts
        AppStartSupport.installProviders();
        bindServicesAsTheSystemDoes();
        // the app's speech engine, created with its speech service
        speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // the library's service reports its connection status once it is bound
        AndroidRoadCompanionServiceFacade.getInstance().addConnectionStatusListener(status -> serviceAnswers = true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        String taps = System.getProperty("start.taps", "");
        carLater = list("start.taps").contains("car");
        open(launcher);
        // the launch screen's timer runs on real time
        run(Duration.ofSeconds(6));
        write("start");
        for (String tap : taps.split(",")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            tap(tap.trim());
            run(Duration.ofSeconds(2));
            write(tap.trim());
        }
    }

    /** Another app on the phone, with its launcher activity. */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** The phone's contacts, each NAME:NUMBER, in the system's contacts provider (also found by their number). */
    private static void addContacts(List<String> contacts) {
        if (contacts.isEmpty()) {
            return;
        }
        TableProvider phoneBook = TableProvider.register(ContactsContract.AUTHORITY);
        for (int id = 1; id <= contacts.size(); id++) {
            String[] nameAndNumber = contacts.get(id - 1).split(":");
            phoneBook.add("contacts", "_id", id, "display_name", nameAndNumber[0], "has_phone_number", 1)
                    .add("data/phones", "contact_id", id, "data1", nameAndNumber[1], "data2", 2)
                    .add("phone_lookup/" + nameAndNumber[1], "_id", id, "display_name", nameAndNumber[0]);
        }
    }

    /**
     * The phone's speech engine has a voice for the phone's language (Robolectric's has none unless given one); an
     * utterance with an id then ends as on a device: the engine's UtteranceProgressListener gets onStart and onDone.
     */
    private static void giveVoice() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        ShadowTextToSpeech.addVoice(new Voice(Locale.getDefault().toLanguageTag(), Locale.getDefault(), Voice.QUALITY_NORMAL,
                Voice.LATENCY_NORMAL, false, new HashSet<>()));
    }

    /**
     * Android's own permissions that the manifest asks for, as the phone's package manager knows them: declared in
     * the framework's manifest, with their labels in the phone's language (Robolectric's knows few of them).
     */
    private void labelPermissions() throws Exception {
        List<String> asked = Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        String androidNamespace = "http://schemas.android.com/apk/res/android";
        // the framework's resources come first among the app's assets
        try (XmlResourceParser framework = app.getAssets().openXmlResourceParser(1, "AndroidManifest.xml")) {
            for (int event; (event = framework.next()) != XmlPullParser.END_DOCUMENT; ) {
                if (event == XmlPullParser.START_TAG && framework.getName().equals("permission")
                        && asked.contains(framework.getAttributeValue(androidNamespace, "name"))) {
                    PermissionInfo permission = new PermissionInfo();
                    permission.name = framework.getAttributeValue(androidNamespace, "name");
                    permission.packageName = "android";
                    int label = framework.getAttributeResourceValue(androidNamespace, "label", 0);
                    permission.nonLocalizedLabel = label != 0 ? Resources.getSystem().getText(label) : null;
                    shadowOf(app.getPackageManager()).addPermissionInfo(permission);
                }
            }
        }
    }

    /** bindService reaches the app's bound services, each created as the system creates it and bound with the app's intent. */
    private void bindServicesAsTheSystemDoes() {
        for (Intent intent : Arrays.asList(new Intent(app, RoadCompanionService.class), new Intent(app, AndroidNativeTTSService.class),
                RCNotificationListenerService.createBindIntent(app))) {
            Service service = Robolectric.buildService(serviceClass(intent), intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
            services.put(service.getClass(), service);
            bound.add(service);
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

    /** An intent to one of the app's activities opens it; one to another app's screen is left to that app. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            openOtherApp(intent);
            return;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        boolean singleTask = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        for (ActivityController<? extends Activity> open : activities) {
            if (singleTask && type.isInstance(open.get()) && !open.get().isFinishing()) {
                bringUp(open, intent);
                return;
            }
        }
        ActivityController<? extends Activity> previous = elsewhere == null ? activities.peek() : null;
        if (previous != null) {
            previous.pause();
        }
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, intent).create();
        if (opened.get().isFinishing()) {
            // an activity that finishes while it is created is never shown, as on a device
            opened.destroy();
            if (previous != null) {
                previous.resume();
            }
            return;
        }
        opened.start().postCreate(null).resume().visible().topActivityResumed(true);
        if (previous != null) {
            previous.stop();
            // one that finished as it started this one ends
            if (previous.get().isFinishing()) {
                activities.remove(previous);
                previous.destroy();
            }
        }
        elsewhere = null;
        otherApp = null;
        activities.push(opened);
    }

    /** A singleTask activity already open comes to the front with the new intent; the activities above it finish. */
    private void bringUp(ActivityController<? extends Activity> target, Intent intent) {
        ActivityController<? extends Activity> top = activities.peek();
        if (elsewhere == null) {
            top.pause();
            if (top != target) {
                top.stop();
            }
        }
        while (activities.peek() != target) {
            activities.pop().destroy();
        }
        target.newIntent(intent);
        if (elsewhere != null || top != target) {
            target.restart();
        }
        target.resume();
        elsewhere = null;
        otherApp = null;
    }

    /**
     * Another app's screen (a call, a navigation app, a chooser, a settings screen) is not opened here: what was
     * started is written into the next view tree, and the app stays in the background behind it until "back". A
     * settings screen that asks the user for a permission for the app (drawing over other apps, notification
     * access) is answered as a user who allows it and comes back.
     */
    private void openOtherApp(Intent intent) {
        started.add(describe(intent));
        if (elsewhere == null) {
            activities.peek().pause().stop();
        }
        elsewhere = "another app's screen (" + describe(intent) + ")";
        otherApp = intent;
        if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
            ShadowSettings.setCanDrawOverlays(true);
            comeBack();
        } else if (Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.equals(intent.getAction())) {
            // the system binds the notification listener that the user allows
            ((RCNotificationListenerService) services.get(RCNotificationListenerService.class)).onListenerConnected();
            comeBack();
        }
    }

    /** Back from the other app's screen: the app's activity restarts, gets the result if it asked for one, and resumes. */
    private void comeBack() {
        if (activities.isEmpty()) {
            // the app closed meanwhile: the home screen is behind
            elsewhere = "the home screen";
            otherApp = null;
            return;
        }
        ActivityController<? extends Activity> top = activities.peek();
        top.restart();
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(top.get()).getNextStartedActivityForResult()) != null; ) {
            if (asked.intent.filterEquals(otherApp)) {
                shadowOf(top.get()).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
            }
        }
        top.resume();
        elsewhere = null;
        otherApp = null;
    }

    private static String describe(Intent intent) {
        Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && chosen != null) {
            return "a chooser for " + describe(chosen);
        }
        return intent.getAction() + (intent.getData() != null ? " " + Uri.decode(intent.getDataString()) : "")
                + (intent.getType() != null ? " " + intent.getType() : "")
                + (intent.getComponent() != null ? " " + intent.getComponent().flattenToShortString() : intent.getPackage() != null ? " " + intent.getPackage() : "");
    }

    /** Runs the main looper for that long, as the host: permissions, started activities and services, finished activities, the car link. */
    private void run(Duration duration) throws Exception {
        // the looper's clock follows real time, step by step
        for (long step = 0; step < duration.toMillis() / 50; step++) {
            drawFrame();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            // the permission dialog is answered below
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                open(next);
            }
            while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
                ActivityController<? extends Activity> finished = activities.pop();
                if (elsewhere == null) {
                    finished.pause().stop();
                }
                finished.destroy();
                if (activities.isEmpty()) {
                    // the app's last screen closed: the phone's home screen is in front, as after "home" (another app's screen stays until "back")
                    elsewhere = otherApp == null ? "the home screen" : elsewhere;
                } else if (!activities.peek().get().isFinishing() && elsewhere == null) {
                    activities.peek().restart().resume();
                }
            }
            answerPermissionRequest();
            runStartedServices();
            if (!carLater) {
                connectHeadUnit();
            }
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

    /**
     * The system's permission dialog: it pauses the activity, the user answers (allowing all but the permissions in
     * start.deny and start.denyForever, the latter with "don't ask again"), and the activity resumes.
     */
    private void answerPermissionRequest() {
        ActivityController<? extends Activity> top = activities.peek();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top.get()).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        top.pause();
        String[] permissions = request.requestedPermissions;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            boolean forever = named("start.denyForever", permissions[i]);
            if (forever || named("start.deny", permissions[i])) {
                shadowOf(app).denyPermissions(permissions[i]);
                // the app may ask again, with its reasons, unless the user chose "don't ask again"
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[i], !forever);
                results[i] = PackageManager.PERMISSION_DENIED;
            } else {
                shadowOf(app).grantPermissions(permissions[i]);
                results[i] = PackageManager.PERMISSION_GRANTED;
            }
        }
        top.get().onRequestPermissionsResult(request.requestCode, permissions, results);
        top.resume();
    }

    /** A property's values, comma-separated. */
    private static List<String> list(String property) {
        List<String> values = new ArrayList<>();
        for (String value : System.getProperty(property, "").split(",")) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        return values;
    }

    /** Whether the property names that permission (with or without "android.permission."). */
    private static boolean named(String property, String permission) {
        return list(property).contains(permission) || list(property).contains(permission.replace("android.permission.", ""));
    }

    /** startService and stopService reach the app's services: each is created once, gets each start, and ends when stopped (by stopSelf too) unless bound. */
    private void runStartedServices() {
        Intent start;
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            if (start.getComponent() == null || !start.getComponent().getPackageName().equals(app.getPackageName())) {
                continue;
            }
            Service service = services.get(serviceClass(start));
            if (service == null) {
                service = Robolectric.buildService(serviceClass(start), start).create().get();
                services.put(service.getClass(), service);
            }
            service.onStartCommand(start, 0, 1);
            if (shadowOf(service).isStoppedBySelf()) {
                stop(service);
            }
        }
        Intent stop;
        while ((stop = shadowOf(app).getNextStoppedService()) != null) {
            if (stop.getComponent() != null && services.containsKey(serviceClass(stop))) {
                stop(services.get(serviceClass(stop)));
            }
        }
    }

    private void stop(Service service) {
        if (!bound.contains(service)) {
            services.remove(service.getClass());
            service.onDestroy();
        }
    }

    /** The car's head unit connects through the library's public call once the service answers (or at the tap "car"). */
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
    private void tap(String what) throws Exception {
        List<View> roots = roots();
        if (what.equals("back")) {
            if (otherApp != null) {
                comeBack();
            } else if (elsewhere == null) {
                View top = roots.get(roots.size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            return;
        }
        if (what.equals("home")) {
            // the home screen comes to the front: the app goes to the background
            if (elsewhere == null) {
                activities.peek().pause().stop();
            }
            elsewhere = "the home screen";
            otherApp = null;
            return;
        }
        if (what.equals("car")) {
            carLater = false;
            headUnitCalled = false;
            connectHeadUnit();
            return;
        }
        if (what.equals("wait")) {
            return;
        }
        if (what.startsWith("notification:")) {
            notificationAction(what.substring("notification:".length()));
            return;
        }
        if (what.startsWith("media:")) {
            mediaKey(what.substring("media:".length()));
            return;
        }
        if (what.startsWith("call:")) {
            callState(what.substring("call:".length()));
            return;
        }
        if (what.startsWith("@") || what.startsWith("hold@")) {
            finger(roots.get(roots.size() - 1), what.substring(what.indexOf('@') + 1), what.startsWith("hold@"));
            return;
        }
        int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
        for (int i = roots.size() - 1; i >= 0; i--) {
            View target = find(roots.get(i), what, id);
            // a finger's tap clicks the nearest clickable view under it; a disabled one takes the tap and does nothing
            while (target != null && !target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            if (target != null) {
                if (target.isEnabled()) {
                    target.performClick();
                }
                return;
            }
        }
        throw new AssertionError("nothing to tap named \"" + what + "\" on screen");
    }

    /** The app's notifications, as the system's notification shade shows them. */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A finger on the action of that title in the app's notifications: its intent goes out as the system sends it. */
    private void notificationAction(String title) throws PendingIntent.CanceledException {
        for (Notification notification : notifications()) {
            for (Notification.Action action : notification.actions != null ? notification.actions : new Notification.Action[0]) {
                if (title.equalsIgnoreCase(String.valueOf(action.title))) {
                    action.actionIntent.send();
                    return;
                }
            }
        }
        throw new AssertionError("no notification action \"" + title + "\"");
    }

    /**
     * A media key (a steering-wheel or headset button, next, previous, pause or play), pressed and let go, as the
     * system hands it on: to the app's active media session, else to the app's media-button receiver.
     */
    private void mediaKey(String key) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_MEDIA_" + key.toUpperCase(Locale.ROOT));
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new AssertionError("no media key \"" + key + "\"");
        }
        MediaSession active = null;
        for (MediaSession session : MediaKeyHost.sessions) {
            active = session.isActive() ? session : active;
        }
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code));
            if (active != null) {
                MediaKeyHost.callback(active).onMediaButton("android", 0, Process.SYSTEM_UID, button, 0, null);
            } else {
                for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(new Intent(button).setPackage(app.getPackageName()), 0)) {
                    app.sendBroadcast(new Intent(button).setClassName(app, receiver.activityInfo.name));
                }
            }
        }
    }

    /**
     * The phone's call state ("ringing:NUMBER", "offhook" or "idle") as its telephony sends it: TelephonyManager's
     * listeners get it, then the PHONE_STATE broadcast reaches the app's receivers if the app holds READ_PHONE_STATE,
     * with the incoming number if it holds READ_CALL_LOG too.
     */
    private void callState(String call) {
        String[] stateAndNumber = call.split(":", 2);
        int which = Arrays.asList("idle", "ringing", "offhook").indexOf(stateAndNumber[0]);
        if (which < 0) {
            throw new AssertionError("no call state \"" + call + "\"");
        }
        String number = stateAndNumber.length > 1 ? stateAndNumber[1] : null;
        int state = new int[] {TelephonyManager.CALL_STATE_IDLE, TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK}[which];
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        Intent broadcast = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE,
                new String[] {TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK}[which]);
        if (number != null && app.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            broadcast.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        if (app.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            app.sendBroadcast(broadcast);
        }
    }

    /**
     * The system's side of the app's media sessions (Robolectric's session service keeps none, and its
     * MediaController does not reach the session): each session is known from its creation, and a key that a
     * controller dispatches goes to the session's callback, as the system passes it on.
     */
    @Implements(MediaSession.class)
    public static class MediaKeyHost extends ShadowMediaSession {

        static final List<MediaSession> sessions = new ArrayList<>();

        @RealObject
        private MediaSession session;

        @Implementation
        protected void __constructor__(Context context, String tag, Bundle sessionInfo) {
            Shadow.invokeConstructor(MediaSession.class, session, ClassParameter.from(Context.class, context),
                    ClassParameter.from(String.class, tag), ClassParameter.from(Bundle.class, sessionInfo));
            sessions.add(session);
        }

        /** The session's callback binder, which the system calls. */
        static MediaSession.CallbackStub callback(MediaSession session) {
            return ReflectionHelpers.getField(session, "mCbStub");
        }
    }

    /** A media controller's key reaches its session, as the system passes it on. */
    @Implements(MediaController.class)
    public static class MediaKeyController extends ShadowMediaController {

        @RealObject
        private MediaController controller;

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
            for (MediaSession session : MediaKeyHost.sessions) {
                if (session.getSessionToken().equals(controller.getSessionToken())) {
                    MediaKeyHost.callback(session).onMediaButtonFromController(controller.getPackageName(), 0, Process.myUid(),
                            new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyEvent));
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A finger put down at the first point, held there past the long-press time if asked, moved in ten steps to the
     * last point and lifted there. A drag that the app starts meanwhile goes as the system carries it: the window's
     * touch is cancelled, every window is told that the drag started, the window under the finger gets its moves and
     * the drop where the finger lifts, and every window is then told that it ended.
     */
    private void finger(View window, String gesture, boolean hold) {
        String[] points = (gesture + ">" + gesture).split(">");
        String[] from = points[0].split(":");
        String[] to = points[1].split(":");
        long held = hold ? ViewConfiguration.getLongPressTimeout() + 500 : 0;
        DragHost.drag = null;
        boolean dragging = false;
        for (int step = 0; step <= 11; step++) {
            float part = Math.min(step, 10) / 10f;
            float x = Float.parseFloat(from[0]) + part * (Float.parseFloat(to[0]) - Float.parseFloat(from[0]));
            float y = Float.parseFloat(from[1]) + part * (Float.parseFloat(to[1]) - Float.parseFloat(from[1]));
            long time = step == 0 ? 0 : held + step * 20L;
            if (DragHost.drag != null && !dragging) {
                // the system takes the finger from the window for the drag
                dragging = true;
                window.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_CANCEL, x, y, 0));
                for (View root : roots()) {
                    root.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, x, y, false));
                }
            }
            if (!dragging) {
                int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                window.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
            } else if (step < 11) {
                window.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_LOCATION, x, y, false));
            } else {
                boolean dropped = window.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP, x, y, false));
                // the drop's result goes to the system, which then tells the windows
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                for (View root : roots()) {
                    root.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, x, y, dropped));
                }
            }
            // the clock runs in small steps: what is posted meanwhile (the long-press check, after the tap timeout) runs in time
            for (long ran = 0; (held > 0 || dragging) && ran < (step == 0 ? held : 20); ran += 10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        }
    }

    private static DragEvent dragEvent(int action, float x, float y, boolean result) {
        return DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(DragHost.localState)
                .setClipDescription(action == DragEvent.ACTION_DRAG_ENDED ? null : DragHost.drag.getDescription())
                .setClipData(action == DragEvent.ACTION_DROP ? DragHost.drag : null).setResult(result).build();
    }

    /**
     * The system's part of View.startDragAndDrop: Robolectric's window has no surface for the drag, so the drag is
     * taken here, and the finger carries it (static: the shadow of a View subclass need not be this one).
     */
    @Implements(View.class)
    public static class DragHost extends ShadowView {

        static ClipData drag;
        static Object localState;

        @Implementation
        protected static boolean startDragAndDrop(ClipData data, View.DragShadowBuilder shadowBuilder, Object myLocalState, int flags) {
            drag = data;
            localState = myLocalState;
            return true;
        }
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

    /** The windows on screen, bottom to top: those of the activities below the top one (of all, with the app in the background) are hidden, as on a device. */
    private List<View> roots() {
        List<View> hidden = new ArrayList<>();
        for (ActivityController<? extends Activity> below : activities) {
            if (below != activities.peek() || elsewhere != null) {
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
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        try (PrintWriter tree = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            tree.println((elsewhere != null ? elsewhere : activities.peek().get().getClass().getName()) + ", car session: "
                    + SessionFacade.getSessionModel().currentSessionStatus());
            writeSpoken(tree);
            for (String intent : started) {
                tree.println("started: " + intent);
            }
            started.clear();
            for (Notification notification : notifications()) {
                CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
                CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
                StringBuilder line = new StringBuilder("notification: \"").append(title != null ? title : "")
                        .append("\" \"").append(text != null ? text : "").append('"');
                for (Notification.Action action : notification.actions != null ? notification.actions : new Notification.Action[0]) {
                    line.append(" [").append(action.title).append(']');
                }
                tree.println(line);
            }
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

    /** What the app's speech engine spoke since the last view tree. */
    private void writeSpoken(PrintWriter tree) {
        List<String> spoken = shadowOf(speech).getSpokenTextList();
        for (String text : spoken.subList(spokenWritten, spoken.size())) {
            tree.println("spoken: \"" + text + '"');
        }
        spokenWritten = spoken.size();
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
        if (view.isClickable() && !view.isEnabled()) {
            line.append(" disabled");
        }
        tree.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", tree);
            }
        }
    }
}
