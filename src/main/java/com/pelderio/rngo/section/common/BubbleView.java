/*
 * Draws a FrameLayout whose background is an outlined box with a triangular arrow on the side that
 * faces a target view. Colors, stroke width, arrow size and an optional target id come from XML
 * attributes. The target is found by id on the first draw, or set with setTargetView.
 * setArrowTargetInternal compares the target's centre with the bubble's bounds, adding up offsets
 * through the parent chain for both views. It then picks a side, builds the path in the bubble's
 * own coordinates and moves the padding so children stay clear of the arrow.
 */
package com.pelderio.rngo.section.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.util.ColorUtils2;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

public class BubbleView extends FrameLayout {
    private static final String TAG = BubbleView.class.getSimpleName();

    private final Paint strokePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Path arrowPath = new Path();

    @ColorInt
    private int strokeColor = Color.RED;
    @ColorInt
    private int fillColor = Color.WHITE;
    /**
     * Both are in pixels; an XML attribute that is given replaces the default.
     */
    private int strokeWidth = 2;
    private int arrowSize = 10;

    /**
     * A null target means no arrow. targetViewId holds an id from XML until draw looks it up, and
     * is then set to 0.
     */
    private View arrowTarget;
    private int targetViewId;

    private enum ArrowSide {TOP, LEFT, BOTTOM, RIGHT}

    /**
     * Side the current path was built for; null makes the next setArrowTargetInternal call build a
     * new path.
     */
    private ArrowSide currentSide;

    public BubbleView(@NonNull Context context) {
        super(context);
        readAttributes(context, null);
    }

    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(21)
    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Every constructor calls this, and an attribute missing from XML keeps the field default. The
     * paints are set after reading the array so they get the final width and colors.
     */
    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BubbleView, 0, 0);
            strokeColor = ColorUtils2.getColorFromArray(context, array, 2, strokeColor);
            fillColor = ColorUtils2.getColorFromArray(context, array, 4, fillColor);
            strokeWidth = array.getDimensionPixelSize(3, strokeWidth);
            arrowSize = array.getDimensionPixelSize(0, arrowSize);
            targetViewId = array.getResourceId(1, 0);
            array.recycle();
        }

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }

    /**
     * Adds the view's left to the left of each ancestor ViewGroup up the chain, giving its x in
     * the outermost ViewGroup's space. Example: left 10 in a parent at 20 in a root at 0 gives 30.
     * Scroll offsets are not taken into account.
     */
    private int computeLeftOffset(View view) {
        int offset = view.getLeft();

        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();

            while (parent != null) {
                offset += parent.getLeft();

                if (parent.getParent() != null && parent.getParent() instanceof ViewGroup) {
                    parent = (ViewGroup) parent.getParent();
                } else {
                    parent = null;
                }
            }
        }

        return offset;
    }

    /**
     * Same walk as computeLeftOffset but using top, so both views compared below share one
     * coordinate space.
     */
    private int computeTopOffset(View view) {
        int offset = view.getTop();

        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();

            while (parent  != null) {
                offset += parent.getTop();

                if (parent.getParent() != null && parent.getParent() instanceof ViewGroup) {
                    parent = (ViewGroup) parent.getParent();
                } else {
                    parent = null;
                }
            }
        }

        return offset;
    }

    private void setArrowTargetInternal(View target) {
        arrowTarget = target;
        if (target == null) {
            arrowPath.reset();
            return;
        }

        // Centre and bounds use measured sizes, so both views must already be measured. relCenterX
        // and relCenterY move the target centre into the bubble's own space, which the path uses.
        // Example: target centre x 150 with bubble left 100 gives relCenterX 50.
        int rCenterX = computeLeftOffset(target) + target.getMeasuredWidth() / 2;
        int rCenterY = computeTopOffset(target) + target.getMeasuredHeight() / 2;
        int lLeft = computeLeftOffset(BubbleView.this);
        int lTop = computeTopOffset(BubbleView.this);
        int lBottom = lTop + getMeasuredHeight();
        int lRight = lLeft + getMeasuredWidth();

        int relCenterX = rCenterX - lLeft;
        int relCenterY = rCenterY - lTop;


        // Half of the stroke lies on each side of the path, so the outline is inset by half the
        // width to keep the whole stroke inside the view.
        int strokeOffset = strokeWidth / 2;
        int lInnerRight = this.getMeasuredWidth() - strokeOffset;
        int lInnerBottom = this.getMeasuredHeight() - strokeOffset;
        ArrowSide side;

        // Vertical sides are checked first: a target above the bubble gets a top arrow even if it
        // is also far to the left. Left or right is chosen only when the centre lies vertically
        // within the bubble. A centre inside the bubble matches no side and clears the path.
        if (rCenterY < lTop) {
            side = ArrowSide.TOP;
        } else if (rCenterY > lBottom) {
            side = ArrowSide.BOTTOM;
        } else if (rCenterX < lLeft) {
            side = ArrowSide.LEFT;
        } else if (rCenterX > lRight) {
            side = ArrowSide.RIGHT;
        } else {
            arrowPath.reset();
            RCLog.w(TAG, "can't determine position for arrow");
            return;
        }

        // The path is built again only when the side changes. A target that moves along the same
        // side keeps the arrow where it was.
        if (currentSide == null || !currentSide.equals(side)) {
            arrowPath.reset();
            switch (side) {
                case TOP: {
                    // TOP: the box's top edge is lowered by arrowSize, and a triangle with a base
                    // of 2*arrowSize has its tip at the target's x on the top inset. The top
                    // padding grows by arrowSize so children sit below the arrow.
                    arrowPath.moveTo(strokeOffset, lInnerBottom);
                    arrowPath.lineTo(lInnerRight, lInnerBottom);
                    arrowPath.lineTo(lInnerRight, strokeOffset + arrowSize);
                    arrowPath.lineTo(relCenterX + strokeOffset + arrowSize, strokeOffset + arrowSize);
                    arrowPath.lineTo(relCenterX + strokeOffset, strokeOffset);
                    arrowPath.lineTo(relCenterX + strokeOffset - arrowSize, strokeOffset + arrowSize);
                    arrowPath.lineTo(strokeOffset, strokeOffset + arrowSize);
                    arrowPath.lineTo(strokeOffset, lInnerBottom);
                    arrowPath.lineTo(lInnerRight, lInnerBottom);
                    setPadding(strokeWidth, strokeWidth + arrowSize, strokeWidth, strokeWidth);
                    break;
                }
                case BOTTOM: {
                    // BOTTOM mirrors TOP: the bottom edge is raised by arrowSize, the tip is at
                    // the target's x on the bottom inset, and the bottom padding grows by
                    // arrowSize.
                    arrowPath.moveTo(strokeOffset, strokeOffset);
                    arrowPath.lineTo(lInnerRight, strokeOffset);
                    arrowPath.lineTo(lInnerRight, lInnerBottom - arrowSize);
                    arrowPath.lineTo(strokeOffset + relCenterX + arrowSize, lInnerBottom - arrowSize);
                    arrowPath.lineTo(strokeOffset + relCenterX, lInnerBottom);
                    arrowPath.lineTo(strokeOffset + relCenterX - arrowSize, lInnerBottom - arrowSize);
                    arrowPath.lineTo(strokeOffset, lInnerBottom - arrowSize);
                    arrowPath.lineTo(strokeOffset, strokeOffset);
                    arrowPath.lineTo(lInnerRight, strokeOffset);
                    setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth + arrowSize);
                    break;
                }
                case LEFT: {
                    // LEFT: the left edge moves right by arrowSize and the tip is at the target's
                    // y on the left inset. The left padding grows to match.
                    arrowPath.moveTo(strokeOffset + arrowSize, strokeOffset);
                    arrowPath.lineTo(lInnerRight, strokeOffset);
                    arrowPath.lineTo(lInnerRight, lInnerBottom);
                    arrowPath.lineTo(strokeOffset + arrowSize, lInnerBottom);
                    arrowPath.lineTo(strokeOffset + arrowSize, arrowSize + strokeOffset + relCenterY);
                    arrowPath.lineTo(strokeOffset, strokeOffset + relCenterY);
                    arrowPath.lineTo(strokeOffset + arrowSize, strokeOffset + relCenterY - arrowSize);
                    arrowPath.lineTo(strokeOffset + arrowSize, strokeOffset);
                    arrowPath.lineTo(lInnerRight, strokeOffset);
                    setPadding(strokeWidth + arrowSize, strokeWidth, strokeWidth, strokeWidth);
                    break;
                }
                case RIGHT: {
                    // RIGHT mirrors LEFT: the right edge moves in by arrowSize, the tip is at the
                    // target's y on the right inset, and the right padding grows.
                    arrowPath.moveTo(lInnerRight - arrowSize, strokeOffset);
                    arrowPath.lineTo(strokeOffset, strokeOffset);
                    arrowPath.lineTo(strokeOffset, lInnerBottom);
                    arrowPath.lineTo(lInnerRight - arrowSize, lInnerBottom);
                    arrowPath.lineTo(lInnerRight - arrowSize, strokeOffset + relCenterY + arrowSize);
                    arrowPath.lineTo(lInnerRight, strokeOffset + relCenterY);
                    arrowPath.lineTo(lInnerRight - arrowSize, strokeOffset + relCenterY - arrowSize);
                    arrowPath.lineTo(lInnerRight - arrowSize, strokeOffset);
                    arrowPath.lineTo(strokeOffset, strokeOffset);
                    setPadding(strokeWidth, strokeWidth, strokeWidth + arrowSize, strokeWidth);
                    break;
                }
            }

            currentSide = side;

            // setPadding changed the content area. This can run inside onLayout or draw, so the
            // layout request is posted to run later.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // An id from XML is looked up once, from the root view, when the tree is attached. The id
        // is cleared even if nothing is found, so the lookup is not repeated.
        if (arrowTarget == null && targetViewId != 0) {
            arrowTarget = getRootView().findViewById(targetViewId);
            targetViewId = 0;
        }

        // With a target but no side yet, this frame only builds the path and draws nothing. The
        // posted layout request brings a later frame. A target centre inside the bubble gives no
        // side, and the bubble is then drawn without an arrow.
        if (arrowTarget != null && currentSide == null) {
            setArrowTargetInternal(arrowTarget);
            if (currentSide != null) {
                return;
            }
        }
        // The fill is drawn first and the stroke on top, so the outline stays visible. super.draw
        // then draws the children over the bubble.
        canvas.drawPath(arrowPath, fillPaint);
        canvas.drawPath(arrowPath, strokePaint);

        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positions can change with each layout, so the side is checked again here.
        if (arrowTarget != null) {
            setArrowTargetInternal(arrowTarget);
        }
    }

    public void setTargetView(@Nullable View target) {
        // Passing the current target again does nothing. Clearing currentSide forces a new path
        // for a new target, and passing null removes the arrow.
        if (target != arrowTarget) {
            currentSide = null;
            setArrowTargetInternal(target);
        }
    }


}
