/*
 * Shows a floating bubble over other apps that brings this app back to the front when tapped.
 * Static methods schedule or cancel the service start. They share a handler and a pending runnable
 * under a lock, so only the latest scheduled start runs, and a one-shot flag can skip the next
 * start. Once started, the service builds the bubble with a floating view manager and restores its
 * saved position. It saves the position again after each drag and stops itself when the library
 * reports the view finished.
 */
package com.pelderio.rngo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

public class BackToRnGOService extends Service implements FloatingViewListener {

    private static final String logTag = BackToRnGOService.class.getSimpleName();

    private static final Object lock = new Object();

    /**
     * A one-shot flag set by suppressRestart and consumed by the next scheduleStart that passes
     * the permission check.
     */
    private static AtomicBoolean restartSuppressed = new AtomicBoolean(false);

    /**
     * Shared by all static callers and guarded by lock together with pendingRunnable.
     */
    private static Handler handler;
    private static Runnable pendingRunnable;

    private int bubbleSize;

    private ImageView bubbleView;
    private FloatingViewManager floatingViewManager;

    public static void suppressRestart() {
        restartSuppressed.set(true);
    }

    public static void allowRestart() {
        restartSuppressed.set(false);
    }

    public static void scheduleStart(final Context context) {

        // We need the permission for drawOverLay on devices >= Marshmallow
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                RCLog.e(logTag, "Could not start RnGo-Bubble because of missing permission!");
                return;
            }
        }

        // getAndSet clears the flag while reading it, so one suppressRestart skips exactly one
        // start.
        if (!restartSuppressed.getAndSet(false)) {
            if(AppPreferences.isBackToRngoBubbleEnabled()) {
                // Start the bubble service after a delay, replacing any pending start
                synchronized (lock) {
                    // A start that is still waiting gets cancelled. Several calls within one
                    // second therefore start the service once, one second after the last call.
                    if(pendingRunnable != null && handler != null) {
                        handler.removeCallbacks(pendingRunnable);
                    }
                    if(handler == null) {
                        // Created lazily on the first scheduling thread, which must have a Looper.
                        // Later runnables run on that thread.
                        handler = new Handler();
                    }
                    pendingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            startBubbleService(context);
                        }
                    };
                    handler.postDelayed(pendingRunnable, 1000L);
                }
            }
        }
    }

    private static void startBubbleService(final Context context) {
        Intent startServiceIntent = new Intent(context, BackToRnGOService.class);
        context.startService(startServiceIntent);
    }

    public static void stopBubbleService(final Context context) {
        synchronized (lock) {
            // Cancels a waiting start first, so a start scheduled just before stopping does not
            // bring the bubble back.
            if(handler != null) {
                if(pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                }
            }
        }
        Intent stopServiceIntent = new Intent(context, BackToRnGOService.class);
        context.stopService(stopServiceIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // 80 dp converted to pixels for the display density, used for both the bubble and the
        // trash icon.
        bubbleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0F, getResources().getDisplayMetrics());
        bubbleView = new ImageView(this);
        bubbleView.setImageResource(R.drawable.icon_back_to_rngo);

        // Configure the FloatingViewManager
        floatingViewManager = new FloatingViewManager(this, this);

        // Display the trash icon with scaled size
        Drawable trashDrawable = getResources().getDrawable(R.drawable.icon_common_close_rngo);
        // Only bitmap drawables are rescaled; other drawable types keep their own size.
        if (trashDrawable instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) trashDrawable).getBitmap();
            Bitmap bitmapResized = Bitmap.createScaledBitmap(b, bubbleSize, bubbleSize, false);
            trashDrawable = new BitmapDrawable(getResources(), bitmapResized);
        }
        floatingViewManager.setFixedTrashIconImage(trashDrawable);

        // Options of the FloatingViewManager
        FloatingViewManager.Options options = new FloatingViewManager.Options();

        options.floatingViewWidth = bubbleSize;
        options.floatingViewHeight = bubbleSize;
        // Starts where the bubble was last dropped, as saved by onTouchFinished.
        Point defaultPoint = AppPreferences.getBackToRngoPosition();
        options.floatingViewX = defaultPoint.x;
        options.floatingViewY = defaultPoint.y;

        // Attaching the Bubble View to the WindowManager
        floatingViewManager.addViewToWindow(bubbleView, options);

        bubbleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Context context = getApplicationContext();
                // Launches this app's own package.
                NavigationAppManager.launchApp(context, context.getPackageName(), false, null);
            }
        });

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingViewManager != null) {
            // Removes the bubble and trash views and drops the manager.
            floatingViewManager.removeAllViewToWindow();
            floatingViewManager = null;
        }
    }

    @Override
    public void onFinishFloatingView() {
        // Ends the service, and onDestroy then removes the views.
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTouchFinished(boolean isFinishing, int x, int y) {
        // A position reported while the bubble is being finished is not saved, so the previous
        // position is kept.
        if(!isFinishing) {
            // Save the floating view position if it is not closing
            Point position = new Point(x, y);
            AppPreferences.saveBackToRngoPosition(position);
        }
    }

}
