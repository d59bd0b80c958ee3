package com.pelderio.rngo.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import androidx.annotation.ColorInt;

/**
 * Caches colors for drawables to avoid having to compute them every time.
 */
public class ColorCache {
    private static ColorCache instance;

    private SparseIntArray colorCache = new SparseIntArray();

    private ColorCache() {
    }

    public static ColorCache getInstance() {
        if (instance == null) {
            instance = new ColorCache();
        }
        // Preset colors for fixed bitmap keys
        instance.colorCache.append(517414583, Color.parseColor("#FF68CDEA"));
        instance.colorCache.append(-1177477613, Color.parseColor("#FFFE8D2E"));
        return instance;
    }

    @ColorInt
    public int getColor(Bitmap bitmap) {
        // Bitmaps with the same key share one cached color. Extraction runs only on the first miss
        // for a key.
        int key = BitmapColorExtractor.getKey(bitmap);
        int index = colorCache.indexOfKey(key);
        if (index < 0 || index >= colorCache.size()) {
            // Color is not present in sparse array, extract it and add it
            int color = BitmapColorExtractor.extractColor(bitmap);
            colorCache.append(key, color);
            return color;
        }
        return colorCache.get(key);
    }

    @ColorInt
    public int getColor(Drawable drawable) {
        return getColor(DrawableBitmaps.toBitmap(drawable));
    }
}
