/*
 * An image view that is measured normally and then forced into a square the size of its measured
 * height.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView
{
	public SquareImageView(Context context)
	{
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// For example, a measured size of 300 x 200 becomes 200 x 200. The width is replaced even
		// when it is the smaller side.
		if (width != height)
		{
			setMeasuredDimension(height, height);
		}

	}
}
