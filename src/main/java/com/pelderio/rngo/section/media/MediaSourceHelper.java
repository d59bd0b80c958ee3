package com.pelderio.rngo.section.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.SeekBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.media.source.PlayerKind;
import com.pelderio.rngo.section.media.source.embedded.AbstractLocalMediaPlayerFacade;
import com.pelderio.rngo.section.media.source.embedded.EmbeddedLocalMediaPlayerFacade;
import com.pelderio.rngo.section.media.source.embedded.EmptyPlayerFacade;
import com.pelderio.rngo.support.error.SupportException;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaDeviceType;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaPlayerFacade;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.Locale;

/**
 * Provides some widget related media services centralized at a single location.
 */
public final class MediaSourceHelper {

    /**
     * Shared fallback returned whenever no real player facade is available.
     */
    private static final MediaPlayerFacade defaultPlayerFacade;
    private static final String TAG = MediaSourceHelper.class.getSimpleName();
    static { defaultPlayerFacade = new EmptyPlayerFacade(); }

    /**
     * Returns the resource id of an icon, depending on the current audio source
     * @param defaultIcon the icon used for the BTAS source
     * @return the resource id of the icon to be set for the current audio source
     */
    @DrawableRes
    public static int getSourceIconRes(@DrawableRes int defaultIcon) {

        @DrawableRes int iconResource = defaultIcon;
        AudioSourceModel model = AudioSourceFacade.getAudioSourceModel();
        switch (model.currentSource()) {
            case AM:
                iconResource = R.drawable.icon_media_band_am_normal;
                break;
            case FM1:
                iconResource = R.drawable.icon_media_band_fm1_normal;
                break;
            case FM2:
                iconResource = R.drawable.icon_media_band_fm2_normal;
                break;
            case DR1:
                iconResource = R.drawable.icon_media_band_dr1_normal;
                break;
            case DR2:
                iconResource = R.drawable.icon_media_band_dr2_normal;
                break;
            case BTAS:
                // BTAS has no fixed icon and uses the caller's icon; unlisted sources get the
                // generic music menu icon.
                iconResource = defaultIcon;
                break;
            case CD:
                iconResource = R.drawable.icon_media_submenu_cd_normal;
                break;
            case USB1:
                iconResource = R.drawable.icon_media_submenu_usb1_normal;
                break;
            case USB2:
                iconResource = R.drawable.icon_media_submenu_usb2_normal;
                break;
            case AUXIN:
                iconResource = R.drawable.icon_media_submenu_aux_normal;
                break;
            default:
                iconResource = R.drawable.icon_main_menu_music_normal;
                break;
        }
        return iconResource;
    }

    /**
     * Returns the resource id for a string safed at values/strings.xml, depending on the current audio source
     *
     * @param audioSourceModel
     *            the current Audio Source
     * @return the resource id for the string to be set for the current Audio Source
     */
    @StringRes
    public static int getSourceLabelRes(AudioSourceModel audioSourceModel) {

        @StringRes int labelResource = R.string.common_emptystring;
        // Tuner sources, and USB device types other than storage or iPod, keep the empty string
        // label.
        switch (audioSourceModel.currentSource()) {
            case AM:
                break;
            case FM1:
                break;
            case FM2:
                break;
            case DR1:
                break;
            case DR2:
                break;
            case BTAS:
                // For BTAS the label depends on the active player; every non-EMBEDDED location
                // shares the jack label with AUXIN.
                switch (getPlayerLocation()) {
                    case EMBEDDED:
                        labelResource = R.string.widget_media_source_internal_title;
                        break;
                    default:
                        labelResource = R.string.media_jack;
                        break;
                }
                break;
            case AUXIN:
                labelResource = R.string.media_jack;
                break;
            case CD:
                labelResource = R.string.common_list_cd;
                break;
            case USB1:
                switch (audioSourceModel.usbDeviceTypePortOne()) {
                    case USB_STORAGE:
                        labelResource = R.string.common_list_usb1;
                        break;
                    case IPOD:
                        labelResource = R.string.common_list_ipod1;
                        break;
                    default:
                        break;
                }
                break;
            case USB2:
                switch (audioSourceModel.usbDeviceTypePortTwo()) {
                    case USB_STORAGE:
                        labelResource = R.string.common_list_usb2;
                        break;
                    case IPOD:
                        labelResource = R.string.common_list_ipod2;
                        break;
                    default:
                        break;
                }
                break;
        }
        return labelResource;
    }

    private static Drawable getBassTrebleThumb(Context context) {
        // The bass/treble thumb is sized by the settings dimension rather than the media seekbar
        // dimension.
        int thumbSize = context.getResources().getDimensionPixelSize(R.dimen.settings_seekbar_thumb_size);
        Drawable normalThumb = createScaledThumb(context,
                ContextCompat.getDrawable(context, R.drawable.icon_sound_settings_bass_treble_slider_normal), thumbSize);
        Drawable selectedThumb = createScaledThumb(context, ContextCompat.getDrawable(context,
                R.drawable.icon_sound_settings_bass_treble_slider_selected), thumbSize);
        // The disabled thumb is the normal artwork tinted with the disabled slider color, not a
        // separate drawable.
        Drawable disabledThumb = createScaledThumb(context,
                ContextCompat.getDrawable(context, R.drawable.icon_sound_settings_bass_treble_slider_normal),
                thumbSize);
        // The tint lands only on this rasterized copy, a separate bitmap from the normal thumb, so
        // the normal thumb stays untinted even though both come from the same drawable resource.
        disabledThumb.setColorFilter(ContextCompat.getColor(context, R.color.sliderDisabledColor),
                PorterDuff.Mode.SRC_ATOP);
        StateListDrawable thumbDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, so the empty state set must
        // be added last; placed earlier it would match every state and hide the pressed and
        // disabled thumbs.
        thumbDrawable.addState(new int[] { android.R.attr.state_pressed }, selectedThumb);
        thumbDrawable.addState(new int[] { -android.R.attr.state_enabled }, disabledThumb);
        thumbDrawable.addState(new int[] {}, normalThumb);
        return thumbDrawable;
    }

    private static Drawable createStateThumb(Context context, int normalResId, int selectedResId, int disabledResId) {
        // All three states are scaled to the same media seekbar thumb size, so switching state
        // never changes the thumb's footprint.
        int thumbSize = context.getResources().getDimensionPixelSize(R.dimen.media_seekbar_thumb_size);
        Drawable normalThumb = createScaledThumb(context, ContextCompat.getDrawable(context, normalResId), thumbSize);
        Drawable selectedThumb = createScaledThumb(context, ContextCompat.getDrawable(context, selectedResId), thumbSize);
        Drawable disabledThumb = createScaledThumb(context, ContextCompat.getDrawable(context, disabledResId), thumbSize);
        StateListDrawable thumbDrawable = new StateListDrawable();
        thumbDrawable.addState(new int[] { android.R.attr.state_pressed }, selectedThumb);
        thumbDrawable.addState(new int[] { -android.R.attr.state_enabled }, disabledThumb);
        thumbDrawable.addState(new int[] {}, normalThumb);
        return thumbDrawable;
    }

    /**
     * Rasterizes the drawable into a square targetSize x targetSize ARGB bitmap, so every state of
     * a thumb has the same pixel size regardless of the drawable's intrinsic size or aspect ratio.
     * The bounds of the passed drawable are changed as a side effect.
     */
    private static Drawable createScaledThumb(Context context, Drawable sourceDrawable, int targetSize) {
        Bitmap resultBitmap = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        sourceDrawable.setBounds(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
        sourceDrawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), resultBitmap);
    }

    /**
     * Get auxInputLevel
     * @return auxInputLevel
     */
    public static AuxInputLevel getAuxInputLevel() {
        // The amplifier value is read only once the session is initialized; before that the level
        // saved in the app preferences is returned.
        if (SessionFacade.getSessionModel().isSessionInitialized()) {
            return AmplifierFacade.getAmplifierModel().currentAuxInputLevel();
        } else {
            return AppPreferences.getAuxInputLevel();
        }
    }

    private static MediaPlayerFacade getPlayerFacade(MediaDeviceType mediaKind) {
        MediaPlayerFacade answer;
        switch (mediaKind) {
            case LOCAL:
                answer = MediaStorageFacade.getInstance().localMediaPlayerFacade();
                break;
            case FILE_SYSTEM:
                answer = MediaStorageFacade.getInstance().fileSystemMediaPlayerFacade();
                break;
            case IPOD:
                answer = MediaStorageFacade.getInstance().ipodMediaPlayerFacade();
                break;
            default:
                answer = null;
                break;
        }
        // A null facade from storage, or an unknown device type, falls back to the shared
        // EmptyPlayerFacade, so callers never receive null.
        if (answer == null) {
            answer = defaultPlayerFacade;
        }
        return answer;
    }

    /**
     * Returns a formatted timestamp which resembles the given time in milliseconds.
     *
     * @param msecTime the time to format, in milliseconds
     * @return a String containing the formatted time.
     */
    public static String formatTime(long msecTime) {
        // Example: 3723000 ms gives 1:02:03; 125000 ms gives 2:05, and the hour field is dropped
        // while hours is 0.
        long seconds = (msecTime / 1000) % 60;
        long minutes = (msecTime / 60000) % 60;
        long hours = msecTime / 3600000;
        String answer;
        if (hours > 0) {
            // Locale.US keeps the digits and separators independent of the device locale.
            answer = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            answer = String.format(Locale.US, "%d:%02d", minutes, seconds);
        }
        return answer;
    }

    public static void setBassTrebleThumb(SeekBar seekBar, @NonNull Context context) {
        int thumbOffset = context.getResources().getDimensionPixelSize(R.dimen.settings_seekbar_thumb_offset);
        seekBar.setThumb(getBassTrebleThumb(context));
        // AbsSeekBar.setThumb recomputes the thumb offset from the new drawable's intrinsic width,
        // so the offset has to be set after the thumb or it is overwritten.
        seekBar.setThumbOffset(thumbOffset);
        // Horizontal padding equal to the thumb offset keeps the thumb from being clipped at
        // either end of the track; top and bottom padding are kept as they were.
        seekBar.setPadding(thumbOffset, seekBar.getPaddingTop(), thumbOffset, seekBar.getPaddingBottom());
    }

    public static void setMediaThumb(SeekBar seekBar, @NonNull Context context, boolean isFt) {
        int thumbOffset = context.getResources().getDimensionPixelSize(R.dimen.media_seekbar_thumb_offset);
        // isFt selects the music thumb with pressed, disabled and normal states; otherwise the
        // tuner thumb, which has no pressed state, is used.
        seekBar.setThumb(isFt ? createMusicThumb(context) : createTunerThumb(context));
        seekBar.setThumbOffset(thumbOffset);
        seekBar.setPadding(thumbOffset, seekBar.getPaddingTop(), thumbOffset, seekBar.getPaddingBottom());
    }

    /**
     * Activates the given local media player facade.
     * @param playerFacade the local media player facade to activate
     * @param force resume playback after activation
     */
    private static void activatePlayer(@NonNull AbstractLocalMediaPlayerFacade playerFacade, boolean force) {
        // Read before the new facade is installed, so this is the facade being replaced.
        MediaPlayerFacade previousPlayerFacade = MediaStorageFacade.getInstance().localMediaPlayerFacade();
        // getPlayerLocation still reports the kind of the previous facade here; playback is paused
        // only when the player kind actually changes.
        if ((previousPlayerFacade != null) && (MediaSourceHelper.getPlayerLocation() != playerFacade.getKind())) {
            previousPlayerFacade.pause();
        }
        // The new facade is installed before switching to BTAS, so anything reacting to the source
        // switch already sees the new player.
        MediaStorageFacade.getInstance().setLocalMediaPlayerFacade(playerFacade);
        // The switch is requested only when BTAS is not already the current source, avoiding a
        // redundant request.
        if (AudioSourceFacade.getAudioSourceModel().currentSource() != SourceType.BTAS) {
            AudioSourceFacade.getInstance().switchToAudioSource(SourceType.BTAS);
        }
        // Unpausing comes last, after both the facade and the source are in place.
        if (force) {
            playerFacade.unpause();
        }
    }

    /**
     * Activates the local playback of the embedded player. Calls {@link MediaSourceHelper#activatePlayer(AbstractLocalMediaPlayerFacade, boolean)}
     * internally.
     * @param forcePauseResume resume playback after activation
     */
    public static void activateBluetoothPlayer(boolean forcePauseResume) {
        // Always activates the embedded local player instance.
        AbstractLocalMediaPlayerFacade playerFacade = EmbeddedLocalMediaPlayerFacade.getInstance();
        activatePlayer(playerFacade, forcePauseResume);
    }

    /**
     * Checks whether the given audio source is the AUX-IN input.
     * @param source the audio source
     * @return true in case the parameter source is equal to SourceType.AUXIN otherwise false
     */
    public static boolean isAuxInSource(@NonNull SourceType source) {
        return source == SourceType.AUXIN;
    }

    private static Drawable createTunerThumb(Context context) {
        int thumbSize = context.getResources().getDimensionPixelSize(R.dimen.media_seekbar_thumb_size);
        Drawable normalThumb = createScaledThumb(context,
                ContextCompat.getDrawable(context, R.drawable.icon_media_tuner_thumb), thumbSize);
        Drawable disabledThumb = createScaledThumb(context,
                ContextCompat.getDrawable(context, R.drawable.icon_media_tuner_thumb_disabled), thumbSize);
        StateListDrawable thumbDrawable = new StateListDrawable();
        // No pressed entry here, so this thumb looks the same whether or not it is touched.
        thumbDrawable.addState(new int[] { -android.R.attr.state_enabled }, disabledThumb);
        thumbDrawable.addState(new int[] {}, normalThumb);
        return thumbDrawable;
    }

    /**
     * Returns the currently preferred player location.
     *
     * @return the kind of the active local player, or {@link PlayerKind#EMBEDDED} if it is not a local player facade
     */
    @NonNull
    public static PlayerKind getPlayerLocation() {
        PlayerKind answer;
        // instanceof is false for null, so a missing local facade also yields EMBEDDED.
        if (MediaStorageFacade.getInstance().localMediaPlayerFacade() instanceof AbstractLocalMediaPlayerFacade) {
            answer = ((AbstractLocalMediaPlayerFacade) MediaStorageFacade.getInstance().localMediaPlayerFacade()).getKind();
        } else {
            answer = PlayerKind.EMBEDDED;
        }
        return answer;
    }

    public static void setTunerThumb(SeekBar seekBar, @NonNull Context context) {
        int thumbOffset = context.getResources().getDimensionPixelSize(R.dimen.media_seekbar_thumb_offset);
        // Unlike setMediaThumb with isFt false, this thumb also has a pressed state.
        seekBar.setThumb(createTunerThumbAlt(context));
        seekBar.setThumbOffset(thumbOffset);
        seekBar.setPadding(thumbOffset, seekBar.getPaddingTop(), thumbOffset, seekBar.getPaddingBottom());
    }

    /**
     * Activates the embedded player in case the current audio source is a tuner source.
     * @param forcePauseResume resume playback after activation
     */
    public static void activateIfMediaSource(boolean forcePauseResume) {
        SourceType currentSource = AudioSourceFacade.getAudioSourceModel().currentSource();
        // Activation happens only while a tuner source is current; for any other source this call
        // does nothing.
        if (MediaSourceHelper.isTunerSource(currentSource)) {
            activateBluetoothPlayer(forcePauseResume);
        }
    }

    /**
     * @param source the audio source
     * @return true in case the parameter source is equal to SourceType.BTAS otherwise false
     */
    public static boolean isBtasSource(@NonNull SourceType source) {
        return source == SourceType.BTAS;
    }

    public static String getSourceName() {
        Context context = RoadCompanionApplication.getContext();

        AudioSourceModel audioSourceModel = AudioSourceFacade.getAudioSourceModel();
        // A non-empty USB device name takes precedence over the generic label; an empty one falls
        // through to the label, which is the empty string for tuner sources.
        if (audioSourceModel.currentSource() == SourceType.USB1) {
            String usbDeviceName = audioSourceModel.usbDeviceNamePortOne();
            if (!usbDeviceName.isEmpty()) {
                return usbDeviceName;
            }
        } else if (audioSourceModel.currentSource() == SourceType.USB2) {
            String usbDeviceName = audioSourceModel.usbDeviceNamePortTwo();
            if (!usbDeviceName.isEmpty()) {
                return usbDeviceName;
            }
        }
        return context.getString(MediaSourceHelper.getSourceLabelRes(audioSourceModel));
    }

    private static Drawable createMusicThumb(Context context) {
        return createStateThumb(context, R.drawable.icon_media_music_thumb, R.drawable.icon_media_music_thumb_selected, R.drawable.icon_media_music_thumb_disabled);
    }

    /**
     * @return player facade
     */
    @NonNull
    public static MediaPlayerFacade getActivePlayerFacade() {
        // Resolves the facade for the currently active media device type; never null because of
        // the empty-facade fallback.
        return getPlayerFacade(MediaStorageFacade.getInstance().activeMediaDeviceType());
    }

    /**
     * @param source the audio source
     * @return true in case the parameter source is either SourceType.AM or SourceType.FM1 or SourceType.FM2
     * or SourceType.DR1 or SourceType.DR2 otherwise false
     */
    public static boolean isTunerSource(@NonNull SourceType source) {
        return SourceType.isTunerSource(source);
    }

    /**
     * Returns the band name which should be shown on the info text within the source widget.
     *
     * @param applicationContext a valid application context
     * @return Get the band name which should be shown on the info text within the source widget.
     */
    public static String getTunerBandName(Context applicationContext) {
        // A null context returns an empty string instead of failing.
        if (applicationContext == null) {
            return "";
        }
        // Resolving through the application context avoids holding onto an activity context.
        applicationContext = applicationContext.getApplicationContext();
        @StringRes int resourceId;
        switch (AudioSourceFacade.getAudioSourceModel().currentSource()) {
            case AM:
                resourceId = R.string.media_tuner_bandam;
                break;
            case FM1:
                resourceId = R.string.media_tuner_bandfm1;
                break;
            case FM2:
                resourceId = R.string.media_tuner_bandfm2;
                break;
            case DR1:
                resourceId = R.string.media_tuner_banddr1;
                break;
            case DR2:
                resourceId = R.string.media_tuner_banddr2;
                break;
            // Non-tuner sources have no band name and return an empty string.
            default:
                return "";
        }
        return applicationContext.getString(resourceId);
    }

    /**
     * Switches to AUX-IN source.
     *
     * @return true if the source has been properly switched.
     */
    public static boolean switchToAuxIn() {
        try {
            return switchToSource(SourceType.AUXIN);
        } catch (SupportException e) { // should never happen
            RCLog.e(TAG, "switchToAuxIn: unexpected exception occurred! ", e);
        }
        return false;
    }

    /**
     * Switches to the given audio source.
     *
     * @param sourceType the source to switch to (only USB sub sources, CD and AUX are supported).
     * @return true in case the source was successfully switched otherwise false
     */
    private static boolean switchToSource(SourceType sourceType) throws SupportException {
        // Only CD, USB1, USB2 and AUXIN are accepted; any other source throws
        // IllegalArgumentException.
        if (!(sourceType == SourceType.CD || sourceType == SourceType.USB1 || sourceType == SourceType.USB2 || sourceType == SourceType.AUXIN)) {
            throw new IllegalArgumentException("This method does only support USB, CD and AUX as source type!");
        }

        AudioSourceFacade facade = AudioSourceFacade.getInstance();

        boolean result = false;
        // An unavailable source returns false without any switch request; a source that is already
        // current counts as success without a new request.
        if (AudioSourceFacade.getAudioSourceModel().isSourceAvailable(sourceType)) {
            if (AudioSourceFacade.getAudioSourceModel().currentSource() != sourceType) {
                facade.switchToAudioSource(sourceType);
            }
            result = true;
        }
        return result;
    }

    /**
     * Switches to CD source.
     *
     * @return true in case the source was successfully switched otherwise false
     */
    public static boolean switchToCd() {
        try {
            return switchToSource(SourceType.CD);
        } catch (SupportException e) { // should never happen
            RCLog.e(TAG, "switchToCD: unexpected exception occurred! ", e);
        }
        return false;
    }

    public static void switchToCurrentTunerBand() {
        final WavebandType currentWaveBand = TunerFacade.getTunerModel().currentWaveband();
        final WavebandPresetBank currentPresetBank = TunerFacade.getTunerModel().currentPresetBank();
        // The FM and DR bands map to two sources each through the preset bank; any other bank or
        // waveband leaves the current source unchanged.
        switch (currentWaveBand) {
            case AM:
                AudioSourceFacade.getInstance().switchToAudioSource(SourceType.AM);
                break;
            case FM:
                switch (currentPresetBank) {
                    case BANK1:
                        AudioSourceFacade.getInstance().switchToAudioSource(SourceType.FM1);
                        break;
                    case BANK2:
                        AudioSourceFacade.getInstance().switchToAudioSource(SourceType.FM2);
                        break;
                }
                break;
            case DR:
                switch (currentPresetBank) {
                    case BANK1:
                        AudioSourceFacade.getInstance().switchToAudioSource(SourceType.DR1);
                        break;
                    case BANK2:
                        AudioSourceFacade.getInstance().switchToAudioSource(SourceType.DR2);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches to USB1 source.
     *
     * @return true in case the source was successfully switched otherwise false
     */
    public static boolean switchToUsb1() {
        try {
            return switchToSource(SourceType.USB1);
        } catch (SupportException e) { // should never happen
            RCLog.e(TAG, "switchToUSB1: unexpected exception occurred! ", e);
        }
        return false;
    }

    /**
     * Switches to USB2 source.
     *
     * @return true in case the source was successfully switched otherwise false
     */
    public static boolean switchToUsb2() {
        try {
            return switchToSource(SourceType.USB2);
        } catch (SupportException e) { // should never happen
            RCLog.e(TAG, "switchToUSB2: unexpected exception occurred! ", e);
        }
        return false;
    }

    /**
     * @param source the audio source
     * @return true in case the parameter source is either SourceType.CD or SourceType.USB1 or SourceType.USB2
     * otherwise false
     */
    public static boolean isUsbOrCdSource(@NonNull SourceType source) {
        return (source == SourceType.CD) || (source == SourceType.USB1) || (source == SourceType.USB2);
    }

    private static Drawable createTunerThumbAlt(Context context) {
        int thumbSize = context.getResources().getDimensionPixelSize(R.dimen.media_seekbar_thumb_size);
        Drawable normalThumb = createScaledThumb(context,
                ContextCompat.getDrawable(context, R.drawable.icon_media_tuner_thumb), thumbSize);
        Drawable selectedThumb = createScaledThumb(context,
                ContextCompat.getDrawable(context, R.drawable.icon_media_tuner_thumb_selected), thumbSize);
        Drawable disabledThumb = createScaledThumb(context,
                ContextCompat.getDrawable(context, R.drawable.icon_media_music_thumb_disabled), thumbSize);
        StateListDrawable thumbDrawable = new StateListDrawable();
        thumbDrawable.addState(new int[] { android.R.attr.state_pressed }, selectedThumb);
        thumbDrawable.addState(new int[] { -android.R.attr.state_enabled }, disabledThumb);
        thumbDrawable.addState(new int[] {}, normalThumb);
        return thumbDrawable;
    }
}
