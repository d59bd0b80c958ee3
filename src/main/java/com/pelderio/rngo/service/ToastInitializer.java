/*
 * Checks at setup that the given context is an Activity and throws IllegalArgumentException for
 * any other context.
 */
package com.pelderio.rngo.service;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class ToastInitializer {

    /**
     * Checks that the RCToastService is initialized with an activity context.
     */
    public static void initialize(@NonNull final Context activityContext) {
        if (activityContext instanceof Activity) {
            new WeakReference<>(activityContext);
        } else {
            // Application and service contexts end up here, so callers must pass the Activity
            // itself.
            final String error = "The initialization of the RCToastService has to be with an activity context!";
            throw new IllegalArgumentException(error);
        }
    }
}
