/*
 * Image button that passes its image and background through TintHelper.createStateListDrawable
 * with colors read from XML attributes: pressed and selected colors for the image, normal and
 * pressed colors for the background. Each setter of a drawable or color runs that wrapping again
 * and then calls drawableStateChanged, which asks the TintHelper to refresh alpha for the current
 * state.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;

import com.pelderio.roadcompanion.R;

/**
 * A button with image and background tint.
 */
public class TintableImageButton extends PaddedImageButton
{
	/**
	 * Each color stays 0 when its attribute is absent, and also when the Context-only constructor
	 * is used, because that one never calls loadAttributes.
	 */
	@ColorInt
	private int foregroundColorPressed = 0;
	@ColorInt
	private int foregroundColorSelected = 0;
	@ColorInt
	private int backgroundColorNormal = 0;
	@ColorInt
	private int backgroundColorPressed = 0;

	/**
	 * Null until loadAttributes runs, so drawableStateChanged skips the alpha refresh for any call
	 * made before that, and for buttons built from a Context alone.
	 */
	private TintHelper tintHelper;

	public TintableImageButton(Context context)
	{
		super(context);
	}

	public TintableImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		loadAttributes(context, attrs);
	}

	public TintableImageButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		loadAttributes(context, attrs);
	}

	/**
	 * The TypedArray is recycled in finally, so it is released even if a read throws. Only after
	 * that are the helper created and the current image and background set again, so both get
	 * wrapped with the loaded colors rather than the zero defaults.
	 */
	private void loadAttributes(Context context, AttributeSet attrs)
	{
		final TypedArray a =
				context.getTheme().obtainStyledAttributes(attrs, R.styleable.TintableImageButton, 0, 0);
		try
		{
			foregroundColorPressed =
					a.getColor(R.styleable.TintableImageButton_image_color_pressed, foregroundColorPressed);
			foregroundColorSelected =
					a.getColor(R.styleable.TintableImageButton_image_color_selected, foregroundColorSelected);
			backgroundColorNormal =
					a.getColor(R.styleable.TintableImageButton_background_color_normal, backgroundColorNormal);
			backgroundColorPressed =
					a.getColor(R.styleable.TintableImageButton_background_color_pressed, backgroundColorPressed);
		}
		finally
		{
			a.recycle();
		}

		// Create the tint helper
		tintHelper = new TintHelper(this);

		// force the state lists to (re)initialize
		setImageDrawable(getDrawable());
		setBackground(getBackground());
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		if (tintHelper != null)
		{
			tintHelper.refreshAlpha();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A disabled button reports the touch as handled without passing it to the superclass, so
		// no press or click handling runs.
		if (!isEnabled())
		{
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setBackground(Drawable background)
	{
		super.setBackground(
				TintHelper.createStateListDrawable(background, backgroundColorNormal, backgroundColorPressed));
		// refresh the state with current properties
		drawableStateChanged();
	}

	/**
	 * Sets the pressed color value.
	 *
	 * @param color A color value in the form 0xAARRGGBB.
	 */
	public void setForegroundPressedColor(int color)
	{
		// Setting the current drawable again makes setImageDrawable wrap it with the new pressed
		// color.
		foregroundColorPressed = color;

		final Drawable drawable = getDrawable();
		setImageDrawable(drawable);
	}

	/**
	 * Sets the selected color value.
	 *
	 * @param color A color value in the form 0xAARRGGBB.
	 */
	public void setForegroundSelectedColor(int color)
	{
		// Setting the current drawable again makes setImageDrawable wrap it with the new selected
		// color.
		foregroundColorSelected = color;

		final Drawable drawable = getDrawable();
		setImageDrawable(drawable);
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(
				TintHelper.createStateListDrawable(drawable, foregroundColorPressed, foregroundColorSelected));
		// refresh the state with current properties
		drawableStateChanged();
	}
}
