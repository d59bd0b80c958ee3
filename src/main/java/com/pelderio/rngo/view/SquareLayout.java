/*
 * A frame layout that measures itself, and so its children, as a square whose side is the smaller
 * of the two offered sizes.
 */
package com.pelderio.rngo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareLayout extends FrameLayout
{
    public SquareLayout(Context context)
    {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The sizes are taken whatever their modes. For example, specs of 400 and 300 give 300.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		// Passing the same EXACTLY spec for both dimensions makes FrameLayout set a square size
		// and measure its children within it.
		int measureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec, measureSpec);
    }
}
