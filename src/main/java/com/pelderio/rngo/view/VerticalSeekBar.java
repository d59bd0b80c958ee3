/*
 * Seek bar drawn and measured as a horizontal one turned a quarter turn, so the parent's logic
 * runs on swapped width and height. Touch handling is replaced: the vertical finger position maps
 * to progress, with the top as maximum, and the stored listener gets start, change and stop calls
 * directly. setProgress re-runs onSizeChanged so the parent places the thumb for the new value.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar
{
	private OnSeekBarChangeListener changeListener;


	public VerticalSeekBar(Context context)
	{
		super(context);
	}


	public VerticalSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}


	@Override
	protected void onAttachedToWindow()
	{
		getThumb().setLevel(1);
		super.onAttachedToWindow();
	}


	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		int count = canvas.save();
		// Rotating by -90 and then shifting by -height keeps the horizontal drawing inside the
		// view, with its start at the bottom.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
		canvas.restoreToCount(count);
	}


	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Specs are swapped so the parent measures as if horizontal, then the result is swapped
		// back.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// The parent gets swapped sizes so its track layout matches the rotated drawing.
		super.onSizeChanged(h, w, oldh, oldw);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled())
		{
			return false;
		}

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:

				if (changeListener != null)
				{
					changeListener.onStartTrackingTouch(this);
				}

				setPressed(true);

				break;

			case MotionEvent.ACTION_MOVE:

				if (changeListener != null)
				{
					// Reports the progress from before this move is applied.
					changeListener.onProgressChanged(this, getProgress(), true);
				}

				// After rotation the right padding lies at the top and the left padding at the
				// bottom.
				float y = event.getY() - getPaddingRight();
				float vertHeight = getHeight() - getPaddingLeft() - getPaddingRight();

				if (y <= 0)
				{
					//
					// As we use inverted linear scale the maximum value of progress will correspond
					// to indicator min position
					//
					setProgress(getMax());
				}
				else if (y >= vertHeight)
				{
					//
					// As we use inverted linear scale the minimum value of progress will correspond
					// to indicator max position
					//
					setProgress(0);
				}
				else
				{
					// Inverted scale: with max 100, a 200 px track and y = 50, this gives 100 - 25
					// = 75.
					setProgress(getMax() - (int)((getMax() * y) / (vertHeight)));
				}

				break;

			case MotionEvent.ACTION_UP:

				if (changeListener != null)
				{
					changeListener.onStopTrackingTouch(this);
				}

				setPressed(false);
				break;

			case MotionEvent.ACTION_CANCEL:

				if (changeListener != null)
				{
					changeListener.onStopTrackingTouch(this);
				}

				setPressed(false);
				break;
		}

		// Consumes every event while enabled, so the whole gesture keeps arriving here.
		return true;
	}


	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener)
	{
		super.setOnSeekBarChangeListener(listener);
		// Kept because onTouchEvent calls the listener itself instead of using the parent's touch
		// path.
		changeListener = listener;
	}


	@Override
	public synchronized void setProgress(int progress)
	{
		//
		// Sync extended and parent classes
		//
		if (progress != getProgress())
		{
			super.setProgress(progress);
			// Fake old sizes with the current dimensions make the parent recompute the thumb for
			// the new value; same-value calls skip this.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
		}
	}
}
