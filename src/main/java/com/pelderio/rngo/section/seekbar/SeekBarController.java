/*
 * Contract for driving a seek bar: showing or hiding progress, enabling or disabling seeking, and
 * handling touch start and stop.
 */
package com.pelderio.rngo.section.seekbar;

import android.widget.SeekBar;

public interface SeekBarController {
    void showProgress();

    void hideProgress();

    void enableSeek();

    void disableSeek();

    void onStartTrackingTouch(SeekBar seekBar);

    void onStopTrackingTouch(SeekBar seekBar);
}
