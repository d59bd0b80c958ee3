package com.pelderio.rngo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

import com.pelderio.roadcompanion.R;

/**
 * A button with text and background tint.
 */
public class TintableButton extends AppCompatButton
{

	@ColorInt
	private int textColorNormal = 0;
	@ColorInt
	private int textColorPressed = 0;
	@ColorInt
	private int backgroundColorNormal = 0;
	@ColorInt
	private int backgroundColorPressed = 0;
	private TintHelper tintHelper;

	/**
	 * Without attributes no TintHelper is created and all configured colors stay 0.
	 */
	public TintableButton(Context context)
	{
		super(context);
	}

	public TintableButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		loadAttributes(context, attrs);
	}

	public TintableButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		loadAttributes(context, attrs);
	}

	/**
	 * A color attribute that is absent leaves that color at 0.
	 */
	private void loadAttributes(Context context, AttributeSet attrs)
	{
		final TypedArray a =
				context.getTheme().obtainStyledAttributes(attrs, R.styleable.TintableButton, 0, 0);
		try
		{
			textColorNormal = a.getColor(R.styleable.TintableButton_text_color_normal, textColorNormal);
			textColorPressed = a.getColor(R.styleable.TintableButton_text_color_pressed, textColorPressed);
			backgroundColorNormal =
					a.getColor(R.styleable.TintableButton_background_color_normal, backgroundColorNormal);
			backgroundColorPressed =
					a.getColor(R.styleable.TintableButton_background_color_pressed, backgroundColorPressed);
		}
		finally
		{
			a.recycle();
		}

		// Create the tint helper
		tintHelper = new TintHelper(this);

		// force the state lists to (re)initialize
		setTextColor(getCurrentTextColor());
		setBackground(getBackground());
	}

	/**
	 * This is called by Android framework every time the drawable state changes automatically.
	 */
	@Override
	protected void drawableStateChanged()
	{
		// tintHelper is still null when the super constructor triggers state changes, and stays
		// null for the single-argument constructor.
		super.drawableStateChanged();
		if (tintHelper != null)
		{
			tintHelper.refreshAlpha();
		}
	}

	/**
	 * Updates the background drawable's tint.
	 *
	 * @param background the new background drawable
	 */
	@Override
	public void setBackground(Drawable background)
	{
		// Every background is wrapped with the normal and pressed colors. That includes one set by
		// the super constructor before the colors were loaded, which loadAttributes applies again.
		super.setBackground(TintHelper
				.createStateListDrawable(background, backgroundColorNormal, backgroundColorPressed));
		drawableStateChanged();
	}

	/**
	 * Sets the text color as a state list built from the given color and the configured text colors.
	 *
	 * @param color A color value in the form 0xAARRGGBB.
	 */
	@Override
	public void setTextColor(int color)
	{
		// Combines the given color with the configured normal and pressed text colors.
		super.setTextColor(TintHelper.createColorStateList(color, textColorNormal, textColorPressed));
		drawableStateChanged();
	}

}
