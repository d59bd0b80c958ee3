/*
 * ScrollView that ignores touch scrolling while the driving state monitor reports active driving.
 * It listens to the monitor only while attached to a window, and the two callbacks flip one flag
 * that both touch handlers check before deferring to ScrollView.
 */
package com.pelderio.rngo.section.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;

public class DrivingLockedScrollView extends ScrollView implements DrivingStateListener {

    /**
     * Starts true, so touch works until the first driving report arrives.
     */
    private boolean touchAllowed = true;

    public DrivingLockedScrollView(Context context) {
        this(context, null);
    }

    public DrivingLockedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens on every attach.
        DrivingStateMonitor.addListener(this);
    }

    @Override
    public void onDrivingActive() {
        touchAllowed = false;
    }

    @Override
    public void onDrivingInactive() {
        touchAllowed = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this removal the view gets no driving updates until it is attached again.
        DrivingStateMonitor.removeListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When touch is blocked the super call is skipped and false is returned, so this view
        // never claims the gesture and children still receive the events.
        return touchAllowed && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchAllowed && super.onTouchEvent(ev);
    }
}
