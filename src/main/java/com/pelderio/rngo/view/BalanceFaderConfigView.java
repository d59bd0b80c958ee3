/*
 * Lets the user drag a thumb bitmap over an area whose horizontal axis stands for balance and
 * vertical axis for fader, each on a -5 to 5 scale, starting from the values stored in
 * AppPreferences. onLayout builds the thumb and the bounds its centre may occupy. onTouchEvent
 * turns touch coordinates into a level pair, redraws, and sends the pair to AudioBalanceFader
 * while moving and on release. onDraw places the thumb from either the amplifier model or the
 * local position, and hides the reset button while the thumb overlaps it. setResetButton must be
 * called before the first draw, because onDraw reads the button's geometry.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.AudioBalanceFader;
import com.pelderio.rngo.util.AudioLevels;
import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;

/**
 * Custom view to configure the audio balance/fade. This view has a thumb bitmap (to change
 * balance or fade) and a reset button.
 */
public class BalanceFaderConfigView extends View {

    /**
     * Receives every requested level pair; its fader-dirty flag also decides whether the thumb's
     * vertical position follows any fader value.
     */
    private AudioBalanceFader transmissionHelper;

    /**
     * The thumb position background bounds
     */
    private RectF bounds;

    /**
     * Reset button reference
     */
    private TextView resetButton;

    /**
     * The margin to be applied between the circles
     */
    private int margin = -1;

    /**
     * The radius of the thumb
     */
    private float thumbRadius = -1;

    /**
     * The offset from the centre of the image to the left of its useful graphic content
     */
    private float thumbOffset = -1;

    /**
     * The thumb bitmap
     */
    private Bitmap thumbBitmap;

    /**
     * The thumb position
     */
    private AudioLevels currentPosition;

    /**
     * Whether the thumb is currently being dragged
     */
    private boolean draggingActive;

    public BalanceFaderConfigView(Context context) {
        super(context);
        initialize();
    }

    public BalanceFaderConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BalanceFaderConfigView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Scans the middle row from the left over half the width and returns the first column whose
     * alpha exceeds 20, or 0 if none does; a thumb with a 12 px transparent left margin yields 12.
     */
    private int findOpaqueLeftEdge(Bitmap image) {
        // Search just in the first half of horizontal pixels at the centre of the vertical
        // range
        int y = image.getHeight() / 2;

        for (int x = 0; x < image.getWidth() / 2; x += 1) {
            int pixel = image.getPixel(x, y);
            if (Color.alpha(pixel) > 20) {
                // This pixel isn't transparent/almost; return it
                return x;
            }

        }
        return 0;
    }

    private Bitmap createThumbBitmap(boolean selected) {

        // The thumb is a square 26% of the shorter display side; on a 1080 by 1920 display that is
        // 1080 * 0.26 = 280.8, truncated to 280 px.
        float size = Math.min(getContext().getResources().getDisplayMetrics().widthPixels, getContext()
                .getResources().getDisplayMetrics().heightPixels);


        int drawableRessourceId = selected ? R.drawable.icon_settings_cross_fader_position_selected :
                R.drawable.icon_settings_cross_fader_position;

        Drawable drawable = ContextCompat.getDrawable(getContext(),drawableRessourceId);
        // Without a drawable, a blank bitmap of the same size is returned, so layout and drawing
        // still get a thumb of the expected size.
        if(drawable == null){
            int thumbSize = (int) (size * 0.26f);
            return Bitmap.createBitmap(thumbSize,
                    thumbSize,
                    Bitmap.Config.ARGB_8888);
        }
        // getCurrent selects the drawable for the current state, and its bitmap is scaled to the
        // square thumb size.
        Bitmap bitmap = ((BitmapDrawable)drawable.getCurrent()).getBitmap();
        int thumbSize = (int) (size * 0.26f);
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize
                , true);
        return thumbBitmap;
    }


    /**
     * The unselected thumb is restored at once, while clearing the drag flag and the final apply
     * are posted to the main looper, so they run after the current event has been handled.
     */
    private void commitPosition() {
        thumbBitmap = createThumbBitmap(false);
        invalidate();
        // End dragging and apply the position on the main thread
        Handler delayHandler = new Handler(Looper.getMainLooper());
        delayHandler.post(() -> {
            draggingActive = false;
            transmissionHelper.requestApply(currentPosition, false);
        });
    }

    private void initialize() {
        this.transmissionHelper = new AudioBalanceFader();
        this.bounds = new RectF();
        currentPosition = new AudioLevels(AppPreferences.getAmplifierBalance(), AppPreferences
          .getAmplifierFader());
    }

    /**
     * Resets to the centre pair (0, 0) and applies it straight away, independent of any drag.
     */
    private void resetPosition() {
        currentPosition = new AudioLevels(0, 0);
        transmissionHelper.requestApply(currentPosition, false);
        invalidate();
    }

    private void updateResetButtonVisibility() {
        int resetButtonLeft = (int) resetButton.getX();
        int resetButtonTop = (int) resetButton.getY();
        int resetButtonRight = resetButton.getWidth() + resetButtonLeft;
        int resetButtonBottom = resetButton.getHeight() + resetButtonTop;
        int resetButtonCenterX = resetButton.getWidth() / 2 + resetButtonLeft;
        int resetButtonCenterY = resetButton.getHeight() / 2 + resetButtonTop;

        int thumbCenterX = getIndicatorCenterX();
        int thumbCenterY = getIndicatorCenterY();

        // Computed lazily on the first call and then cached, with -1 meaning not yet known; the
        // result is the radius of the visible disc inside the bitmap.
        if (thumbOffset == -1) {
            // Determine the actual offset of the "useful" content within the thumb bitmap
            thumbOffset = thumbRadius - findOpaqueLeftEdge(thumbBitmap);
        }

        if (margin == -1) {
            margin = (int) DeviceUtils.dpToPixels(5f, getContext());
        }

        // The button stays visible when the visible disc plus the margin clears the button
        // rectangle on some side, or the centres are far enough apart. For example, with the
        // button spanning x from 100 to 200, a thumb centre at 260, an offset of 50 and a margin
        // of 10, 260 - 50 = 210 >= 210, so the button is shown.
        if ((thumbCenterY + thumbOffset <= resetButtonTop - margin) || (thumbCenterY
          - thumbOffset >= resetButtonBottom + margin) || (thumbCenterX + thumbOffset
          <= resetButtonLeft - margin) || (thumbCenterX - thumbOffset >= resetButtonRight
          + margin) || DeviceUtils.distanceBetween(resetButtonCenterX,
          resetButtonCenterY, thumbCenterX, thumbCenterY)
          - margin >= resetButton.getWidth() / 2 + thumbOffset) {
            resetButton.setVisibility(View.VISIBLE);
        } else {
            resetButton.setVisibility(View.INVISIBLE);
        }
    }

    private int getIndicatorCenterX() {
        // Outside a drag and with an initialized session, the amplifier's current balance is
        // shown; otherwise the locally held level is used.
        int offsetX = !draggingActive && SessionFacade.getSessionModel().isSessionInitialized() ?
          AmplifierFacade.getAmplifierModel().currentBalanceValue() : currentPosition.getBalance();
        return DeviceUtils.interpolate(offsetX, -5, 5,
          Math.round(bounds.left), Math.round(bounds.right));
    }

    private int getIndicatorCenterY() {
        // Unless the helper reports the fader as dirty, the vertical level is 0 whatever the model
        // or the drag state.
        int offsetY = !getTransmissionHelper().isFaderDirty() ? 0 : !draggingActive &&
          SessionFacade.getSessionModel().isSessionInitialized() ? AmplifierFacade
          .getAmplifierModel().currentFaderValue() : currentPosition.getFader();
        return DeviceUtils.interpolate(offsetY, -5, 5,
          Math.round(bounds.top), Math.round(bounds.bottom));
    }

    public boolean getDraggingActive() {
        return draggingActive;
    }

    public AudioBalanceFader getTransmissionHelper() {
        return transmissionHelper;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        updateResetButtonVisibility();

        // Draw the thumb
        canvas.drawBitmap(thumbBitmap, getIndicatorCenterX() - thumbBitmap.getWidth()
          / 2, getIndicatorCenterY() - thumbBitmap.getHeight() / 2, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Rebuilt on every layout to match the drag state, and the bounds are inset by the thumb
        // radius. For a 600 by 400 view with a 280 px thumb, the radius is 140 and the bounds are
        // 140, 140, 460, 260.
        thumbBitmap = createThumbBitmap(draggingActive);

        // Bounds should be calculated (including radius for accounting the thumb size)
        thumbRadius = thumbBitmap.getHeight() / 2f;
        bounds.set(thumbRadius, thumbRadius, right - left - thumbRadius, bottom - top - thumbRadius);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        // Touches beyond the bounds widened by the radius are not consumed, but a drag that ends
        // or is cancelled out there is still committed, so draggingActive does not stay set.
        if (eventX < bounds.left - thumbRadius || eventX > bounds.right + thumbRadius
          || eventY < bounds.top - thumbRadius || eventY > bounds.bottom + thumbRadius) {
            if (draggingActive && (event.getAction() == MotionEvent.ACTION_UP || event
              .getAction() == MotionEvent.ACTION_CANCEL)) {
                commitPosition();
            }
            return false;
        }

        // based level
        int level1 = DeviceUtils.interpolate((int) eventX, Math.round(bounds.left), Math
          .round(bounds.right), -5, 5);
        int level2 = DeviceUtils.interpolate((int) eventY, Math.round(bounds.top), Math
          .round(bounds.bottom), -5, 5);

        // Returning true on DOWN is what lets the view receive the following MOVE and UP events.
        switch (event.getAction()) {
            // Set thumb to touch position on DOWN
            case MotionEvent.ACTION_DOWN:
                draggingActive = true;
                currentPosition = new AudioLevels(level1, level2);
                thumbBitmap = createThumbBitmap(true);
                invalidate();
                break;

            // Drag thumb if required on MOVE
            case MotionEvent.ACTION_MOVE:
                // A new position object and a repaint happen only when a level changes, but
                // requestApply runs on every MOVE.
                if (level1 != currentPosition.getBalance() || level2 != currentPosition.getFader()) {
                    currentPosition = new AudioLevels(level1, level2);
                    invalidate(); // Force repaint
                }
                // Try to configure the new fader/balance values
                transmissionHelper.requestApply(currentPosition, false);
                break;

            // Set final position on UP/CANCEL
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position becomes final before commitPosition sends it.
                currentPosition = new AudioLevels(level1, level2);
                commitPosition();
                return false;

            default:
                return false;
        }

        return true;
    }

    /**
     * The button's listener resets the thumb to the centre.
     */
    public void setResetButton(TextView resetButton) {
        this.resetButton = resetButton;
        this.resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPosition();
            }
        });
    }
}
