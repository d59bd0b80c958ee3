package com.pelderio.rngo.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;

/**
 * State list in which each state set picks a tint colour. Unmatched states show the base drawable
 * without a tint.
 */
public class TintStateDrawable
        extends StateListDrawable
{
    private final Drawable  baseDrawable;

    private final int[] stateColors;

    private final int[][] stateSets;

    /**
     * @param drawable
     *            base drawable, e.g. parent default
     * @param stateSets
     *            multiple sets of states, e.g.
     *            {new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
     *            new int[]{-android.R.attr.state_enabled},}
     * @param stateColors
     *            the method will try each state set, and use the corresponding state color, e.g.
     *            new int[]{0x88000000, 0x88888888}
     *
     */
    public TintStateDrawable(final Drawable drawable, final int[][] stateSets, final int[] stateColors)
    {
        if (stateSets == null || stateColors == null || stateSets.length != stateColors.length)
        {
            throw new IllegalArgumentException(
                "Number of state sets and colors must be the same and both may not be null!");
        }
        // Only the outer arrays are copied. The inner state arrays stay shared with the caller.
        this.stateSets = stateSets.clone();
        this.stateColors = stateColors.clone();
        this.baseDrawable = drawable;
        if (drawable instanceof ColorDrawable)
        {
            for (int i = 0; i < stateSets.length; i++)
            {
                // A colour base gets one plain drawable per state colour instead of the shared
                // drawable.
                final ColorDrawable d = new ColorDrawable(stateColors[i]);
                addState(stateSets[i], d);
            }
        }
        else
        {
            drawable.mutate(); // no shared constant state, so colors can be changed safely

            for (int i = 0; i < stateSets.length; i++)
            {
                addState(stateSets[i], drawable);
            }
        }
        // Added last because the first matching entry wins. It catches every other state.
        addState(StateSet.WILD_CARD, drawable);

    }

    /** Gets the drawable this is based on */
    public Drawable getBaseDrawable()
    {
        return baseDrawable;
    }

    @Override
    protected boolean onStateChange(final int[] stateSet)
    {
        // Null only during the superclass constructor, before the final fields are assigned.
        if (stateSets != null)
        {
            final int version = Build.VERSION.SDK_INT;
            if (version == 21 || version == 22)
            {
                // Android 5.0 and 5.1 get a white multiply filter instead of a cleared one
                setColorFilter(0xffffffff, PorterDuff.Mode.MULTIPLY);
            }
            else
            {
                clearColorFilter();
            }

            for (int i = 0; i < stateSets.length; i++)
            {
                // The first matching set wins, so more specific sets must come first. SRC_ATOP
                // tints only where the drawable has pixels.
                if (StateSet.stateSetMatches(stateSets[i], stateSet))
                {
                    setColorFilter(stateColors[i], PorterDuff.Mode.SRC_ATOP);
                    break;
                }
            }
        }
        return super.onStateChange(stateSet);
    }

}
