/*
 * Loads a JSON file from the app's assets. Each public loader opens the named asset, reads all of
 * it through readStream, closes it, then parses the text as an array or an object. Any read or
 * parse failure is logged under TAG and returned as null, so callers must null-check the result.
 */
package com.pelderio.rngo.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetJson {
    private static final String TAG = "RC-" + AssetJson.class.getSimpleName();

    private AssetJson() {
    }

    @NonNull
    private static String readStream(final InputStream is) {
        final BufferedReader bufferStream = new BufferedReader(new InputStreamReader(is));
        StringBuilder stringBuilder = new StringBuilder();
        String str;
        try {
            while ((str = bufferStream.readLine()) != null) {
                stringBuilder.append(str).append('\n');
            }
        } catch (final IOException e) {
            RCLog.e(TAG, e.getMessage(), e);
        }
        return stringBuilder.toString();
    }

    @Nullable
    public static JSONArray loadJsonArray(final Context context, final String filename) {
        try {
            InputStream inputStream = context.getResources().getAssets().open(filename);
            String res = readStream(inputStream);
            inputStream.close();
            // If the text is malformed or is not a JSON array, the JSONException branch logs it
            // and the method returns null.
            return new JSONArray(res);
        } catch (final IOException e) {
            RCLog.e(TAG, e.getMessage(), e);
        } catch (final JSONException e) {
            RCLog.e(TAG, e.getMessage(), e);
        }

        return null;
    }

    @Nullable
    public static JSONObject loadJsonObject(final Context context, final String filename) {
        try {
            InputStream inputStream = context.getResources().getAssets().open(filename);
            String res = readStream(inputStream);
            inputStream.close();
            return new JSONObject(res);
        } catch (final IOException e) {
            RCLog.e(TAG, e.getMessage(), e);
        } catch (final JSONException e) {
            RCLog.e(TAG, e.getMessage(), e);
        }

        return null;
    }
}
