package com.pelderio.rngo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.ColorInt;

import java.util.Arrays;

/**
 * Bitmap helpers for cover art and icons: average color, cache key, rounded corners.
 */
public class BitmapColorExtractor {

    private BitmapColorExtractor() {
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * Key of the bitmap's content, so equal images share one cached color.
     */
    public static int getKey(Bitmap bitmap) {
        return 31 * Arrays.hashCode(pixels(bitmap)) + bitmap.getWidth();
    }

    /**
     * Average color of the bitmap's visible pixels, opaque; black when none is visible.
     */
    @ColorInt
    public static int extractColor(Bitmap bitmap) {
        long red = 0, green = 0, blue = 0, count = 0;
        for (int pixel : pixels(bitmap)) {
            if (Color.alpha(pixel) == 0) {
                continue;
            }
            red += Color.red(pixel);
            green += Color.green(pixel);
            blue += Color.blue(pixel);
            count++;
        }
        if (count == 0) {
            return Color.BLACK;
        }
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }

    /**
     * Copy of the bitmap with its corners rounded to the given radius in pixels.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }
}
