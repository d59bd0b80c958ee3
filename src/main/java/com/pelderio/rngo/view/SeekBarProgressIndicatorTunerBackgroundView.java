package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tuner scale of dots with every 4th mark a vertical line, spread between the horizontal margins.
 */
public class SeekBarProgressIndicatorTunerBackgroundView extends View
{
	private float tickSpacing = 10; // Spacing of a tick interval across the width. In units of dp
	private float horizontalMargin = 36; //Margin from edge to where we start drawing... In dp.

	private float lineInset = 5f; // Vertical inset margin. In dp
	private float strokeWidth = 1.5f; //Stroke width of lines, in dp
	private float lineHeight = 16f; // line height. In dp

	Paint paint = new Paint();

	public SeekBarProgressIndicatorTunerBackgroundView(Context context)
	{
		super(context);
		clearBackground();
	}

	public SeekBarProgressIndicatorTunerBackgroundView(
			Context context, AttributeSet attrs)
	{
		super(context, attrs);
		clearBackground();
	}

	public SeekBarProgressIndicatorTunerBackgroundView(
			Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		clearBackground();
	}

	/**
	 * Rounds to the nearest multiple, halves going up: 13 with step 4 gives 12, 14 gives 16.
	 */
	private int snapToStep(Float n, int step) {
		int wholeNumber = ((int) (n / step) * step);

		// Check if we should round down or up
		if (n - wholeNumber < (step / 2f))
			return wholeNumber;

		return wholeNumber + step;
	}

	private void clearBackground() {
		setBackgroundColor(0x00000000);
	}

	private enum TickType {
		LINE,
		DOT
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		float scale = getContext().getResources().getDisplayMetrics().density;
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(strokeWidth * scale);
		paint.setStrokeCap(Paint.Cap.ROUND);

		// Calc the spacing between tick marks...
		float usableWidth = getWidth() - (horizontalMargin * scale * 2);

		// E.g. width 1000 px at density 2: usable 856, 856 / 20 = 42.8, snapped to 44, then 42.
		int numTicks = snapToStep(usableWidth / (tickSpacing * scale), 4);

		numTicks -= 2; //reduce by 2 so that it doesn't overflow past the margin
		// At least 10 intervals, so narrow views crowd the marks.
		numTicks = Math.max(numTicks, 10);

		float tickSpacing = usableWidth / numTicks;

		// numTicks + 1 marks cover both ends; x = 4, 8, … draw lines.
		for(int x = 1; x <= numTicks + 1; x++){
			TickType tType = x % 4 == 0 ? TickType.LINE : TickType.DOT;
			float effectiveXPos = horizontalMargin * scale + (tickSpacing * (x-1));
			switch (tType) {
				case LINE:
					canvas.drawLine(effectiveXPos,
							Math.max((getHeight() - (lineHeight * scale)) / 2f, lineInset * scale),
							effectiveXPos,
							Math.min((getHeight() + (lineHeight * scale)) / 2f, getHeight() - (lineInset * scale)),
							paint
					);
					break;
				case DOT:
					canvas.drawCircle(effectiveXPos, getHeight() / 2f, (strokeWidth * scale) / 2f, paint );
					break;
			}
		}
	}
}
