/*
 * Linear layout manager whose smooth scroll to a position runs at a fixed pace of 50 milliseconds
 * per inch, so the same physical distance takes the same time at any screen density.
 */
package com.pelderio.rngo.section.common.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class BasicLinearLayoutManager extends LinearLayoutManager {

    public BasicLinearLayoutManager(Context context) {
        super(context);
    }

    public BasicLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at densityDpi 160 this is 50 / 160 = 0.3125 ms, so 160
                // pixels, one inch, take 50 ms.
                return 50F / (float) displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return BasicLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };

        linearSmoothScroller.setTargetPosition(position);
        // startSmoothScroll stops the scroller that the super call above started, so only this one
        // keeps running.
        startSmoothScroll(linearSmoothScroller);
    }
}
