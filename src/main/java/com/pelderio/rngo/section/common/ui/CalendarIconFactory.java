/*
 * Builds a calendar shortcut icon by drawing a drawable resource into a new bitmap and then
 * painting today's day of month over it as centered text. The public factory supplies fixed
 * position and size ratios, and the renderer turns them into pixel coordinates from the bitmap
 * size.
 */
package com.pelderio.rngo.section.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.pelderio.roadcompanion.R;

import java.util.Calendar;

public abstract class CalendarIconFactory {
    public static Drawable createCalendarIcon(Context context) {
        // The ratios set where the day is drawn. For a 100×100 icon, the text is 25 px tall,
        // centered at x = 50.5 with its baseline at y = 63, a little below the middle.
        return renderCalendarIcon(context, R.drawable.icon_phone_submenu_calendar, 1.01f, 1.26f, 0.25f);
    }

    // Draws today's day of month on top of the calendar icon
    private static Drawable renderCalendarIcon(Context context, int drawableRes, float xScale, float yScale, float textScale) {
        // The day is read once per call, so the returned bitmap keeps showing the day on which it
        // was built.
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is stretched to the full bitmap before the text is drawn, so the number
        // lands on top of it.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        Paint paint = new Paint(65);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.shortcut_calendar_day_color));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(((float) bitmap.getHeight()) * textScale);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Read-Regular_V3000.ttf"));
        // With CENTER alignment, x is the horizontal middle of the text and y is its baseline, not
        // its top.
        canvas.drawText(String.valueOf(dayOfMonth), (((float) bitmap.getWidth()) / 2.0f) * xScale, (((float) bitmap.getHeight()) / 2.0f) * yScale, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
