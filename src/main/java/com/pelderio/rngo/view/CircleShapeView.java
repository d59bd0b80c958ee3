/*
 * Builds a circular outline centred on a rectangle from the base overlay class, reusing one Path
 * across calls. The diameter comes from the longer or shorter side, depending on the priority,
 * minus the inherited margin.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

public class CircleShapeView
		extends OverlayShapeView
{
    /** Which side of the rectangle sets the circle's diameter */
    public enum SizePriority
    {
        MAX, MIN
    }
    
    private Path path = new Path();
    
    private SizePriority sizePriority = SizePriority.MAX; 

	public CircleShapeView(Context context)
	{
		this(context, null);
	}


	public CircleShapeView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}


	public CircleShapeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}


	@Override
	public Path createPath(Rect rec)
	{
	    // Cleared first so repeated calls don't stack circles; a null rectangle returns this
	    // emptied path.
	    path.reset();
	    
		if (rec != null)
		{
			int left = rec.left;
			int top = rec.top;
			int w = rec.right - left;
			int h = rec.bottom - top;
			float x = left + w / 2f, y = top + h / 2f;
            // For example, a 100x60 rectangle with MAX and margin 10 gives radius (100-10)/2 = 45,
            // centred at left+50, top+30.
            int size = sizePriority == SizePriority.MAX ? Math.max(w, h) : Math.min(w, h);
			path.addCircle(x, y, (size - margin) / 2f, Path.Direction.CW);
		}

		return path;
	}
	
    public void setSizePrio(SizePriority prio)
    {
        this.sizePriority = prio;
    }
}
