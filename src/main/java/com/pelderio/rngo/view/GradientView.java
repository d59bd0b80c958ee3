/*
 * Fills the whole view with a two-color linear gradient whose line runs across the view in the
 * chosen orientation. Any change of size, orientation or color rebuilds the shader through
 * updateGradient, and onDraw only paints the cached bounds with it.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

public class GradientView extends View {

    public enum Orientation {
        VERTICAL,
        HORIZONTAL,
        DIAGONAL_LEFT,
        DIAGONAL_RIGHT
    }

    private Paint paint = new Paint();
    private Orientation direction = Orientation.VERTICAL;
    private Rect bounds = new Rect(0, 0, 0, 0);

    @ColorInt
    private int startColor = 0;
    @ColorInt
    private int endColor = 0;

    public GradientView(Context context) {
        super(context);
        initView();
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GradientView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Don't draw any background
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Endpoints are in view coordinates and use the current size. Calls made before the first size
     * change therefore build a zero-length gradient, which onSizeChanged later replaces. As coded,
     * VERTICAL runs left to right across the middle, HORIZONTAL runs top to bottom, DIAGONAL_LEFT
     * runs top-left to bottom-right, and DIAGONAL_RIGHT runs bottom-left to top-right.
     */
    private void updateGradient() {
        int x0 = 0, y0 = 0, x1 = 0, y1 = 0;

        switch (direction) {
            case VERTICAL:
                y0 = getHeight() / 2;
                x1 = getWidth();
                y1 = getHeight() / 2;
                break;
            case HORIZONTAL:
                x0 = getWidth() / 2;
                x1 = getWidth() / 2;
                y1 = getHeight();
                break;
            case DIAGONAL_LEFT:
                x1 = getWidth();
                y1 = getHeight();
                break;
            case DIAGONAL_RIGHT:
                y0 = getHeight();
                x1 = getWidth();
                y1 = 0;
                break;
            default:
                x1 = getWidth();
                y1 = getHeight();
                break;
        }

        // CLAMP paints anything beyond the endpoints in the nearest end color.
        LinearGradient gradient = new LinearGradient(x0, y0, x1, y1, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(bounds, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds track the full view so the fill always covers it; the shader is then rebuilt
        // for the new size.
        bounds.top = 0;
        bounds.left = 0;
        bounds.right = w;
        bounds.bottom = h;
        updateGradient();
    }

    public void setDirection(Orientation direction) {
        this.direction = direction;
        updateGradient();
    }

    public void setEndColor(@ColorInt int endColor) {
        this.endColor = endColor;
        updateGradient();
    }

    public void setStartColor(@ColorInt int startColor) {
        this.startColor = startColor;
        updateGradient();
    }
}
