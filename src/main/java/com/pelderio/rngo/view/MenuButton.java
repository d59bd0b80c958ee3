/*
 * Image button that shows its enabled and pressed states through opacity, either on the whole view
 * or on its drawable alone. drawableStateChanged sets the alpha, and setImageDrawable and
 * setBackground call it again so that a new drawable or background picks up the current state.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

public class MenuButton extends PaddedImageButton {
	/**
	 * Static, so every instance shares this one drawable as its forced background.
	 */
	private static final ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Read from a boolean resource. When true, a back button with a drawable gets its pressed
     * feedback on the drawable while the view stays opaque.
     */
    private boolean keepAlphaOnDrawable;

	/**
	 * This constructor skips configureFromAttributes, so keepAlphaOnDrawable stays false and the
	 * background is not forced.
	 */
	@SuppressWarnings({"ConstructorWithTooManyParameters", "JavaDoc"})
    public MenuButton(final Context context) {
        super(context);
    }

	@SuppressWarnings("JavaDoc")
    public MenuButton(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        configureFromAttributes(context, attrs);
    }

	@SuppressWarnings("JavaDoc")
    public MenuButton(final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        configureFromAttributes(context, attrs);
    }

	@SuppressWarnings("PMD.CollapsibleIfStatements")
	private void configureFromAttributes(final Context context, final @Nullable AttributeSet attrs) {
        // re-set the drawable so that the current alpha state is applied
		Drawable drawable = getDrawable();
		setImageDrawable(drawable);
        // Force background
        setBackground(transparentDrawable);

        // Set after the two calls above, so their state update still sees the previous value,
        // which is false on first construction.
        keepAlphaOnDrawable = getResources().getBoolean(R.bool.setBackButtonAlphaOnDrawable);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Disabled overrides pressed: the whole view drops to just under half opacity.
        if (!isEnabled()) {
            setAlpha(0.49803922F);
		} else {
			boolean shouldSetDrawableAlpha = getDrawable() != null && keepAlphaOnDrawable && isBackButton;
			// Pressed halves the opacity: 128 of 255 on the drawable, or 0.5 on the view.
			final int alphaInt = isPressed() ? 128 : 255;
			final float alphaFloat = isPressed() ? 0.5F : 1.0F;

            if (shouldSetDrawableAlpha) {
                setAlpha(1.0F);
                getDrawable().setAlpha(alphaInt);
            } else {
                setAlpha(alphaFloat);
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
		// A disabled button reports the touch as handled without passing it on, so it neither
		// clicks nor changes its pressed state.
		return !isEnabled() || super.onTouchEvent(event);

    }

    @Override
    public void setBackground(final Drawable background) {
        super.setBackground(background);
        drawableStateChanged();
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        drawableStateChanged();
    }

}
