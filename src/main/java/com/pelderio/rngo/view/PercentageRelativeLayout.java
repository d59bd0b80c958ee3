/*
 * Lays children out as a RelativeLayout after overwriting each child's width and height from its
 * percentValue. onMeasure writes the computed sizes into each child's PercentLayoutParams before
 * delegating to RelativeLayout, so sizes given in layout XML are replaced on every measure pass.
 * The layout-param overrides make sure every child carries PercentLayoutParams, which onMeasure
 * relies on when it casts them.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelderio.roadcompanion.R;

/**
 * Sizes each child as a percentage of this layout's size,
 * or of its smaller side when the child's width is given as percentage.
 */
@SuppressWarnings("MagicNumber")
public class PercentageRelativeLayout extends RelativeLayout {

    private int minDimension;
    private int measuredWidth;
    private int measuredHeight;

    public static class PercentLayoutParams extends LayoutParams {
        public int percentValue;
        public boolean percentWidth;

        /**
         * These constructors leave percentValue at 0 and percentWidth false, so onMeasure gives
         * such a child zero width and height unless percentValue is set.
         */
        public PercentLayoutParams(final int width, final int height) {
            super(width, height);
        }

        public PercentLayoutParams(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentageRelativeLayout_Layout);
            // Attribute index 0 is the percentage, defaulting to 100, and index 1 the square flag,
            // defaulting to false.
            percentValue = a.getInt(0, 100);
            percentWidth = a.getBoolean(1, false);
            a.recycle();
        }

        public PercentLayoutParams(final ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public PercentageRelativeLayout(final Context context) {
        this(context, null);
    }

    public PercentageRelativeLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentageRelativeLayout(final Context context, final AttributeSet attrs, final int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    protected boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
        // Params of any other type fail this check and are converted through generateLayoutParams,
        // which keeps the cast in onMeasure valid.
        return p instanceof PercentLayoutParams;
    }

    @Override
    protected RelativeLayout.LayoutParams generateDefaultLayoutParams() {
        return new PercentLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new PercentLayoutParams(getContext(), attrs);
    }

    @Override
    protected RelativeLayout.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        return new PercentLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // getSize ignores the spec mode, so these are the parent's limits rather than a final
        // size.
        measuredWidth =  MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        minDimension = measuredWidth < measuredHeight ? measuredWidth : measuredHeight;

        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            PercentLayoutParams params = (PercentLayoutParams) child.getLayoutParams();
            int width;
            int height;
            int percentage = params.percentValue;
            // In an 800 by 480 layout at 50 percent, a square child is 240 by 240 and a non-square
            // child is 400 by 240.
            if (params.percentWidth) {
                width = (int) ((percentage / 100.0d) * minDimension);
                height = width;
                params.width = width;

            } else {
                height = (int) ((percentage / 100.0d) * measuredHeight);
                width = (int) (measuredWidth * (percentage / 100.0d));
                params.width = width;
            }
            params.height = height;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
