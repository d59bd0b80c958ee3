/*
 * Runs a task on the main thread only while a fragment is attached. isAdded is checked when
 * posting and again when the task runs, because the fragment can be detached while the task waits
 * in the queue.
 */
package com.pelderio.rngo.section.common.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public final class FragmentSafeRunner {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns false without posting when the fragment is not added, and otherwise returns the
     * Handler.post result.
     */
    public static boolean postIfAdded(final Fragment fragment, final Runnable runnable) {
        if (!fragment.isAdded()) {
            return false;
        }
        return mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    runnable.run();
                }
            }
        });
    }
}
