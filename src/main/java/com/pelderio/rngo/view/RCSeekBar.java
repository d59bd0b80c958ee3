/*
 * Lets the regular seek bar handle each touch and then, if the touch lies inside the thumb
 * drawable's bounds, sets pressed on a down and clears it on an up, returning the result the
 * superclass gave.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar that updates its pressed state when a touch goes down or up on the thumb.
 */
public class RCSeekBar extends AppCompatSeekBar {

    public RCSeekBar(final Context context) {
        this(context, null);
    }

	@SuppressWarnings({"CyclomaticComplexity", "JavaDoc"})
    public RCSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

	@SuppressWarnings("JavaDoc")
    public RCSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The superclass runs first, so the pressed state set here overrides whatever it set for
        // this event.
        final boolean returnOnTouchEvent = super.onTouchEvent(event);
		fixTouchEvent(event);
		return returnOnTouchEvent;
	}

	private void fixTouchEvent(final MotionEvent event) {
		if (getThumb() != null) {
			final Rect thumbBounds = getThumb().getBounds();
			// Coordinates are truncated to int; a touch outside the thumb leaves the pressed state
			// as the superclass left it.
			if (thumbBounds.contains((int) event.getX(), (int) event.getY())) {
				final int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						setPressed(true);
						break;
					case MotionEvent.ACTION_UP:
						setPressed(false);
						break;
					default:
						break;
				}
            }
        }
    }
}
