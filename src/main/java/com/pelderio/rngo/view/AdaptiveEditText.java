package com.pelderio.rngo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelderio.roadcompanion.R;

/**
 * EditText for which text size adapts to the view size.
 */
public class AdaptiveEditText extends AppCompatEditText {

    /**
     * The minimum text size in pixels.
     * Note: Initial value defaults are replaced by XML contents if found.
     */
    private int minTextSize = 15;

    /**
     * The default/start text size in pixels or the max size if text size should decrease.
     * Note: Initial value defaults are replaced by XML contents if found.
     */
    private int maxTextSize = 30;

    /**
     * Constructs a new auto-resizing text view.
     *
     * @param context the Context
     * @param attrs   the attributes
     */
    public AdaptiveEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attempt to get min and default/max sizes
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable
          .AdaptiveEditText, 0, 0);
        try {
            minTextSize = typedArray.getDimensionPixelSize(R.styleable
              .AdaptiveEditText_minTextSize, minTextSize);
            maxTextSize = typedArray.getDimensionPixelSize(R.styleable
              .AdaptiveEditText_maxTextSize, maxTextSize);
            // Start at the largest size; the watcher only shrinks from here. Pixel units match the
            // pixel sizes read above.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle();
        }

        // Add a watcher to automatically resize text when input is changed
        addTextChangedListener(new AutoSizeWatcher());
    }

    /**
     * Deletes the character of text before the current cursor position.
     */
    public void deleteBackward() {
        // Get input and cursor position
        final int startSelection = getSelectionStart();
        final int endSelection = getSelectionEnd();

        // Selection ends may come in either order, hence min/max for the range.
        if (startSelection != endSelection) { // Selection?
            setText(getText().replace(Math.min(startSelection, endSelection),
              Math.max(startSelection, endSelection), "", 0, 0), BufferType.EDITABLE);
            // setText moves the cursor, so it is put back at the start of the removed range.
            setSelection(Math.min(startSelection, endSelection)); // Text will have changed
        } else if (startSelection > 0) { // At least 1 character to delete?
            setText(getText().replace(startSelection - 1, startSelection, "", 0, 0),
              BufferType.EDITABLE);
            setSelection(startSelection - 1); // Text will have changed
        }
    }

    /**
     * Inserts {@code text} in the text at the position of the current cursor, where the caret is.
     *
     * @param text the text to insert
     */
    public void insertText(String text) {
        // Get input and cursor position
        final int startSelection = getSelectionStart();
        final int endSelection = getSelectionEnd();

        // Replace text in input
        setText(startSelection != endSelection ?
          getText().replace(Math.min(startSelection, endSelection),
            Math.max(startSelection, endSelection), text, 0, text.length()) : getText().insert
            (startSelection, text), BufferType.EDITABLE);

        // Position cursor at end of new text
        setSelection(Math.min(startSelection, endSelection) + text.length());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Re-setting the same text fires the watcher, so the size is recomputed for the new
            // width.
            setText(getText().toString(), BufferType.EDITABLE);
        }
    }

    /**
     * Helper class to automatically resize text size.
     */
    private class AutoSizeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Measured as a single line; wrapping is not taken into account.
            String text = getText().toString();

            float dynamicWidth = (float) getWidth() - (float) getPaddingLeft() - (float)
              getPaddingRight();

            TextPaint paint = getPaint();
            float textWidth = paint.measureText(text);
            boolean widthDoesntFit = textWidth > dynamicWidth;
            float textSize = getTextSize();
            // Step down
            if (widthDoesntFit) {
                // Stops at minTextSize even if the text is still too wide.
                while (widthDoesntFit && textSize > minTextSize) {
                    textSize = textSize - 1;
                    // Trial sizes are set on the view's own paint so each measurement uses them.
                    paint.setTextSize(textSize);
                    widthDoesntFit = paint.measureText(text) > dynamicWidth;
                }
            }
            // Step up
            else {
                // Grows one pixel at a time until the text overflows or maxTextSize is reached.
                while (!widthDoesntFit && textSize < maxTextSize) {
                    textSize = textSize + 1;
                    paint.setTextSize(textSize);
                    widthDoesntFit = paint.measureText(text) > dynamicWidth;
                }
                // Back down to fitting size
                if (widthDoesntFit) {
                    // Overflowed, so go back one pixel: if 21px overflows, 20px is kept. Reaching
                    // the maximum without overflow keeps the maximum.
                    textSize = textSize - 1;
                }
            }

            // Set final text size when all steps are done
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
