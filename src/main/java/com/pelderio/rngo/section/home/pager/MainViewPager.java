/*
 * ViewPager in which one flag blocks both swiping and page changes made by code. While swiping is
 * disabled, touch events are neither intercepted nor consumed, and both setCurrentItem overloads
 * do nothing. setCurrentItemForced with force true still moves the page by going straight to the
 * base implementation.
 */
package com.pelderio.rngo.section.home.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping and page changes can be disabled.
 */
public class MainViewPager extends ViewPager {

    /**
     * Enabled by default; toggled only through setSwipingEnabled.
     */
    private boolean swipingEnabled = true;

    public MainViewPager(Context context) {
        super(context);
        // Keeps up to four pages on each side of the current one alive instead of recreating them.
        setOffscreenPageLimit(4);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(4);
    }

    /**
     * Used to bypass "swipe locking".
     * @param force enable or not to bypass "swipe locking"
     */
    public void setCurrentItemForced(int item, boolean smoothScroll, boolean force) {
        if (force) {
            // Calls the base class directly to skip the swipingEnabled check in the overrides
            // below.
            super.setCurrentItem(item, smoothScroll);
        } else {
            setCurrentItem(item, smoothScroll);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipingEnabled) {
            // Not intercepting leaves the touch to child views.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipingEnabled) {
            // The event is not consumed, so no drag starts.
            return false;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int i) {
        if (swipingEnabled) {
           super.setCurrentItem(i);
        }
    }

    @Override
    public void setCurrentItem(int i, boolean b) {
        if (swipingEnabled) {
            super.setCurrentItem(i, b);
        }
    }

    public void setSwipingEnabled(boolean swipingEnabled) {
        this.swipingEnabled = swipingEnabled;
    }
}
