package com.pelderio.rngo.util;

import android.content.Context;

import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Helper methods which formats a frequency given as {@link Frequency}
 *
 */
public final class FrequencyFormatter {
    private static final Locale LOCALE;

    static {
        // Locale.UK fixes '.' as the decimal separator whatever the device locale is, so FM values
        // always read like "98.5" and never like "98,5".
        LOCALE = Locale.UK; // standard to have a period for decimal separator
        new DecimalFormatSymbols(LOCALE).getDecimalSeparator();
    }

    /**
     * Format a frequency with the UK locale, optionally with its unit displayed.
     *
     * @param context                       the context.
     * @param frequencyFromNowPlayingSource frequency to format.
     * @param withUnit                      true if a unit is to be added to the value
     * @return the corresponding displayable string, or an empty string for other wavebands.
     */

    public static String formatFrequency(final Context context, final Frequency frequencyFromNowPlayingSource, final boolean withUnit) {

        // A null context or frequency gives the same empty string as an unsupported waveband.
        if (frequencyFromNowPlayingSource == null || context == null) {
            return "";
        }

        final int frequencyInKHz = frequencyFromNowPlayingSource.getFrequencyInKHz();

        final String frequency;

        // AM is shown as the whole kHz value. For example, 1422 is passed to the format unchanged.
        if (frequencyFromNowPlayingSource.getWavebandType() == WavebandType.AM) {
            final String format = withUnit ? context.getString(R.string.media_tunerfrequency_khz) : context.getString(R.string.media_tunerfrequency_khz_nounit);
            frequency = String.format(LOCALE, format, frequencyInKHz);
        } else if (frequencyFromNowPlayingSource.getWavebandType() == WavebandType.FM) {
            // Compute a decimal value out of the frequency as it is stored as an int in KHz
            final double frequencyInMHz = ((double) frequencyInKHz) / 1000.0;
            // For example, 98500 kHz becomes 98.5 MHz. The number of decimals shown comes from the
            // format string resource.
            final String format = withUnit ? context.getString(R.string.media_tunerfrequency_mhz) : context.getString(R.string.media_tunerfrequency_mhz_nounit);
            frequency = String.format(LOCALE, format, frequencyInMHz);
        } else {
            frequency = "";
        }

        return frequency;
    }
}
