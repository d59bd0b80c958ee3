/*
 * Image button that can re-pad its content vertically after each measure, so the image sits in a
 * centred band. The back-button flag is only stored here.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class PaddedImageButton
	extends AppCompatImageButton
{
    protected boolean isBackButton = false;

    private boolean imageNeedsPadding = false;

    public PaddedImageButton(Context context)
    {
        super(context);
    }

    public PaddedImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PaddedImageButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //
        // If the button height is higher than its width the image should be square-sized and
        // centered vertically
        //
        if (imageNeedsPadding)
        {
            // Padding is 20% of the height plus half of the height's excess over the width. A 100
            // tall, 60 wide button gets 20 + 20 = 40 at top and bottom. When width is at least
            // height, only the 20% remains.
            int paddingVert = Math.round((float)(getMeasuredHeight() * 0.2))
                + (getMeasuredHeight() - Math.min(getMeasuredHeight(), getMeasuredWidth())) / 2;

            setPadding(0, paddingVert, 0, paddingVert);
        }
    }


    /**
     * Read only in onMeasure, so the change shows from the next measure pass.
     */
    public void setImageNeedsPadding(boolean finalNeedsPadding)
    {
        this.imageNeedsPadding = finalNeedsPadding;
    }


    public void setIsBackButton(final boolean isBackBtn)
    {
        this.isBackButton = isBackBtn;
    }
}
