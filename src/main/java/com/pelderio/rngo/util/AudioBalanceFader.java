/*
 * Sends balance and fader levels to the amplifier one request at a time, keeping only the newest
 * pending request and spacing amplifier commands at least 300 ms apart. requestApply stores the
 * levels and calls applyPending. While a request is in flight, busy is set, and newer requests
 * only replace pending. onApplied clears busy and picks up whatever request is still waiting. Only
 * values that differ from the amplifier model's current ones are sent, and the fader is sent only
 * when forced or when faderDirty is set. The no-argument Handler binds to the calling thread's
 * Looper.
 */
package com.pelderio.rngo.util;

import android.os.Handler;

import androidx.annotation.MainThread;

import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;

import java.util.Date;

public class AudioBalanceFader {

    private AudioLevels pending;
    private boolean pendingAlwaysApplyFader;
    private boolean busy;
    private boolean applying;
    private long lastApplyTime = 0L;
    private boolean faderDirty;

    private long now() {
        return (new Date()).getTime();
    }

    private void applyPending(boolean alwaysApplyFader) {
        if (busy) {
            return;
        }
        final AudioLevels levels = pending;
        if (levels == null) {
            return;
        }

        final boolean forceFader = alwaysApplyFader || pendingAlwaysApplyFader;
        busy = true;
        // Pending is cleared before the delayed send, so a request arriving during the delay is
        // kept and later picked up by onApplied.
        pending = null;
        pendingAlwaysApplyFader = false;

        boolean applyBalance = AmplifierFacade.getAmplifierModel().currentBalanceValue() != levels.balance();
        // The fader is sent only when forced or marked dirty. Chained calls from onApplied pass
        // false, so they rely on the flag stored with the pending request or on faderDirty.
        boolean applyFader = (forceFader || faderDirty) && AmplifierFacade.getAmplifierModel().currentFaderValue() != levels.fader();

        // With nothing to send, completion still runs, which updates lastApplyTime and drains any
        // waiting request.
        if (!applyBalance && !applyFader) {
            onApplied();
            return;
        }

        // Amplifier changes are spaced at least 300 ms apart
        final long elapsedSinceLastApply = now() - lastApplyTime;
        // Example: if the last apply was 120 ms ago the delay is 180 ms. If it was 400 ms ago the
        // delay is 0, and exactly 300 ms also gives 0.
        final long delay = elapsedSinceLastApply > 300L ? 0L : 300L - elapsedSinceLastApply;

        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            // When both values change, balance is sent first and the fader 300 ms later, keeping
            // the spacing. Only this path sets applying, and nothing here clears it.
            if (applyBalance && applyFader) {
                applying = true;
                AmplifierFacade.getInstance().changeBalance(levels.balance());
                handler.postDelayed(() -> {
                    AmplifierFacade.getInstance().changeFader(levels.fader());
                    onApplied();
                }, 300L);
            } else {
                if (applyBalance) {
                    AmplifierFacade.getInstance().changeBalance(levels.balance());
                } else if (applyFader) {
                    AmplifierFacade.getInstance().changeFader(levels.fader());
                }
                onApplied();
            }
        }, delay);
    }

    private void onApplied() {
        // The timestamp is taken after the last command, so the next send's 300 ms gap counts from
        // here.
        lastApplyTime = now();
        busy = false;
        applyPending(false);
    }

    @MainThread
    public void requestApply(AudioLevels levels, boolean alwaysApplyFader) {
        pending = levels;
        pendingAlwaysApplyFader = alwaysApplyFader;
        applyPending(alwaysApplyFader);
    }

    public void setFaderDirty(boolean dirty) {
        faderDirty = dirty;
    }

    @MainThread
    public boolean isApplying() {
        return applying;
    }

    @MainThread
    public void setApplying(boolean applying) {
        this.applying = applying;
    }

    public boolean isFaderDirty() {
        return faderDirty;
    }
}
