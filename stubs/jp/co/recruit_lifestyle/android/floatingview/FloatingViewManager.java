/*
 * Small working replacement for the FloatingView library's manager (the library is not served): only the
 * members the app calls. It adds the views as overlays on the context's window manager, lets them be
 * dragged (a tap stays a click), shows the trash icon at the bottom while dragging, and removes the
 * views when one is dropped on the trash.
 */
package jp.co.recruit_lifestyle.android.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Places each added view as a screen overlay through the context's window manager, and its
 * DragListener moves it once a touch goes beyond the touch slop, while a shorter touch is passed
 * on as a click. During a drag the trash icon, if one was set, is added at the bottom centre and
 * removed on release. A release on the icon reports isFinishing as true, removes every tracked
 * view and calls onFinishFloatingView; any other release only reports the drop position.
 */
public class FloatingViewManager {

    private static final int DEFAULT_POSITION = Integer.MIN_VALUE;

    public static class Options {
        public int floatingViewWidth;
        public int floatingViewHeight;
        public int floatingViewX;
        public int floatingViewY;
    }

    private final Context context;
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    private final List<View> floatingViews = new ArrayList<>();
    private ImageView trashView;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private static WindowManager.LayoutParams createLayoutParams(int width, int height, int gravity) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }

    public void setFixedTrashIconImage(Drawable drawable) {
        trashView = new ImageView(context);
        trashView.setImageDrawable(drawable);
    }

    public void addViewToWindow(View view, Options options) {
        WindowManager.LayoutParams params = createLayoutParams(options.floatingViewWidth, options.floatingViewHeight,
                Gravity.TOP | Gravity.LEFT);
        // as in the library, Integer.MIN_VALUE (its DEFAULT_POSITION) stands for the default position: the top left
        params.x = options.floatingViewX == DEFAULT_POSITION ? 0 : options.floatingViewX;
        params.y = options.floatingViewY == DEFAULT_POSITION ? 0 : options.floatingViewY;
        view.setOnTouchListener(new DragListener(params));
        windowManager.addView(view, params);
        floatingViews.add(view);
    }

    public void removeAllViewToWindow() {
        setTrashShown(false);
        for (View view : floatingViews) {
            windowManager.removeViewImmediate(view);
        }
        floatingViews.clear();
    }

    private void setTrashShown(boolean shown) {
        if (trashView == null || (trashView.getParent() != null) == shown) {
            return;
        }
        if (shown) {
            Drawable icon = trashView.getDrawable();
            windowManager.addView(trashView, createLayoutParams(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        } else {
            windowManager.removeViewImmediate(trashView);
        }
    }

    /**
     * True when the raw screen point lies on the trash icon, which sits at the bottom centre.
     */
    private boolean isOnTrash(float rawX, float rawY) {
        if (trashView == null) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Drawable icon = trashView.getDrawable();
        return rawY >= metrics.heightPixels - icon.getIntrinsicHeight()
                && Math.abs(rawX - metrics.widthPixels / 2f) <= icon.getIntrinsicWidth() / 2f;
    }

    private class DragListener implements View.OnTouchListener {
        private final WindowManager.LayoutParams params;
        private final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        DragListener(WindowManager.LayoutParams params) {
            this.params = params;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        setTrashShown(true);
                    }
                    if (dragging) {
                        params.x = startX + (int) dx;
                        params.y = startY + (int) dy;
                        windowManager.updateViewLayout(view, params);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        view.performClick();
                        break;
                    }
                    boolean finishing = isOnTrash(event.getRawX(), event.getRawY());
                    setTrashShown(false);
                    listener.onTouchFinished(finishing, params.x, params.y);
                    if (finishing) {
                        removeAllViewToWindow();
                        listener.onFinishFloatingView();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
