/*
 * Builds state-dependent colours and tinted drawables from up to three colours, and fades views to
 * half opacity while disabled. Both public builders share buildStateSpecs, which turns each
 * non-zero colour into one state-to-colour entry, so a colour of 0 counts as absent. An instance
 * only holds a view, so that refreshAlpha can apply the alpha again later.
 */
package com.pelderio.rngo.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Pair;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

public class TintHelper {

    private final View view;


    public TintHelper(View view) {
        this.view = view;
    }

    public static ColorStateList createColorStateList(@ColorInt int normalColor, @ColorInt int pressedColor, @ColorInt int selectedColor) {
        // 127 of 255 is about half opacity, and setAlphaComponent keeps the RGB of normalColor.
        int disabledColorAlpha = 127;
        int disabledColor = ColorUtils.setAlphaComponent(normalColor, disabledColorAlpha);

        Pair<int[][], int[]> spec = buildStateSpecs(pressedColor, selectedColor, disabledColor, normalColor);

        return new ColorStateList(spec.first, spec.second);
    }

    public static StateListDrawable createStateListDrawable(Drawable baseDrawable, @ColorInt int pressedColor, @ColorInt int selectedColor) {
        if (baseDrawable == null) {
            return null;
        }

        // Unwraps an existing TintStateDrawable, so the result wraps the underlying drawable
        // rather than another wrapper.
        if (baseDrawable instanceof TintStateDrawable) {
            baseDrawable = ((TintStateDrawable) baseDrawable).getBaseDrawable();
        }

        // Passing 0 for the last two colours drops the not-enabled and wildcard entries, so only
        // the pressed and selected states are listed.
        Pair<int[][], int[]> spec = TintHelper.buildStateSpecs(pressedColor, selectedColor, 0, 0);

        return new TintStateDrawable(baseDrawable, spec.first, spec.second);
    }

    /**
     * Entries are added in the order pressed, selected, not-enabled, wildcard. A state list uses
     * the first entry that matches, so pressed wins over selected and the wildcard stays last.
     * Example: with pressed 0 and the other three non-zero, numberOfStates is 3 and the selected
     * entry sits at index 0.
     */
    private static Pair<int[][], int[]> buildStateSpecs(@ColorInt int pressedColor, @ColorInt int selectedColor, @ColorInt int disabledColor, @ColorInt int normalColor) {
        int numberOfStates = 0;
        boolean havePressedColor = (pressedColor != 0);
        if (havePressedColor) {
            numberOfStates++;
        }
        boolean haveSelectedColor = (selectedColor != 0);
        if (haveSelectedColor) {
            numberOfStates++;
        }
        boolean haveNormalColor = (normalColor != 0);
        if (haveNormalColor) {
            numberOfStates++;
        }
        boolean haveDisabledColor = (disabledColor != 0);
        if (haveDisabledColor) {
            numberOfStates++;
        }

        int[][] states = new int[numberOfStates][];
        int[] colors = new int[numberOfStates];
        int i = 0;
        if (havePressedColor) {
            states[i] = new int[] { android.R.attr.state_pressed };
            colors[i] = pressedColor;
            i++;
        }
        if (haveSelectedColor) {
            states[i] = new int[] { android.R.attr.state_selected };
            colors[i] = selectedColor;
            i++;
        }
        if (haveNormalColor) {
            states[i] = new int[] { -android.R.attr.state_enabled };
            colors[i] = disabledColor;
            i++;
        }
        if (haveDisabledColor) {
            states[i] = StateSet.WILD_CARD;
            colors[i] = normalColor;
        }

        return Pair.create(states, colors);
    }

    public static void applyEnabledAlpha(View view) {
        int alpha = 255;
        if (!view.isEnabled()) {
            alpha = 127;
        }

        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            // mutate() gives this view its own drawable state, so the alpha does not spread to
            // other drawables that share the same constant state.
            backgroundDrawable.mutate().setAlpha(alpha);
        }

        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null) {
                drawable.mutate().setAlpha(alpha);
            }
        }
    }

    /**
     * Alpha is only computed when this runs, so a later change to the enabled state shows up only
     * after another call.
     */
    public void refreshAlpha() {
        applyEnabledAlpha(view);
    }
}
