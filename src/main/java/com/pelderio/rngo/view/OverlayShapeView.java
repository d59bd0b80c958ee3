package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.HashSet;
import java.util.Set;

/**
 * Base for views that outline another view, found by ID in the same root. The shape is built from
 * that view's bounds.
 */
public abstract class OverlayShapeView
        extends View
{
    // ID of the view to get the bounds of
    private @IdRes int  overlayViewId  = -1;

    /**
     * Reused by getPath, so the rect handed to createPath is overwritten on the next call.
     */
    private Rect        tempRect       = new Rect();

    protected int       margin         = 0;


    public OverlayShapeView(final Context context, final AttributeSet attrs,
        final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    

    private Rect getViewRect(final View view, final Rect rec)
    {
        if (view != null)
        {
            // In the layout editor the grandparent is used as the reference instead of searching.
            final View rootView = isInEditMode() ? (View)getParent().getParent()
                    : findCommonParent(view, this);
            computeRect(view, rootView, rec);
            return rec;
        }
        return null;
    }


    private View findCommonParent(final View aView, final View bView)
    {
        // The search stops at the first child of the content view, so that child is the highest
        // ancestor ever returned.
        final ViewGroup rootView = getRootView().findViewById(android.R.id.content);
        final View fragmentRootView = rootView.getChildAt(0);
        final Set<ViewParent> found = new HashSet<>();
        // check if for both views the parents are the same
        for (ViewParent v = aView.getParent(); v != null && v != fragmentRootView; v = v
                .getParent())
        {
            found.add(v);
        }
        ViewParent v = bView.getParent();
        while (v != null && !found.contains(v) && v != fragmentRootView)
        {
            v = v.getParent();
        }
        // Returns the nearest ancestor of bView that is also an ancestor of aView, or else the
        // first child of the content view. It returns null if bView's chain ends first.
        return v != null && v instanceof View ? (View)v : null;
    }


    private View getOverlayView()
    {
        return getRootView().findViewById(overlayViewId);
    }


    /**
     * To be implemented by the subclass
     * 
     * @param rec
     *            rectangle set from the focused view
     * @return the shape path for the rectangle
     */
    public abstract Path createPath(final Rect rec);


    /**
     * iteratively calculate new X and Y position of the child view with relation to the ancestor
     * view (while skipping contributions of views containing ViewPager). also update rectangle with
     * new X, Y, width and height and return it.
     * 
     */
    protected Rect computeRect(@NonNull View view, @Nullable View rootView,
        @NonNull Rect rec)
    {
        float x = view.getX();
        float y = view.getY();
        int w = view.getWidth();
        int h = view.getHeight();
        // Offsets of each ancestor below rootView are added, but rootView's own offset is not, so
        // the rect is in rootView coordinates. Example: a view at (10, 20) in a parent at (5, 5)
        // gives left 15, top 25.
        if (view.getParent() instanceof View)
            do
            {
                view = (View)view.getParent();
                if (view == rootView)
                {
                    break;
                }
                // The offset of a page inside a ViewPager is left out.
                if (!(view.getParent() instanceof ViewPager)) // this excludes views inside
                                                              // viewPager
                {
                    x += view.getX();
                    y += view.getY();
                }
            } while (view.getParent() instanceof View);

        int left = (int)x;
        int top = (int)y;
        // The size comes from the view itself, and the position is truncated to int.
        rec.set(left, top, w + left, h + top);
        return rec;
    }


    public final Path getPath()
    {
        // get the overlay view
        final View view = getOverlayView();
        if (view != null)
            return createPath(getViewRect(view, tempRect));
        // Null while the ID is still -1 or when no view with that ID is in this root.
        return null;
    }


    public void setMargin(final int m)
    {
        this.margin = m;
        invalidate();
    }


    /** Set the view Id to highlight/expose */
    public void setOverlayViewId(final int aViewId)
    {
        this.overlayViewId = aViewId;
        invalidate();
    }

}
