/*
 * Maps an audio source to the values a media session shows: title, artist, album, duration,
 * position, playback state, artwork and which controls it supports. Each public method switches on
 * the SourceType. Radio bands are read from the tuner model, CD, USB and BTAS from the active
 * player facade's media model, and other sources get a fixed value. For BTAS, the title and
 * artwork come from the app's media player view model only when the player location is EMBEDDED.
 * When no artwork is found, a bitmap is drawn from a circle background and an icon for the current
 * source.
 */
package com.pelderio.rngo.section.media;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.media.source.PlayerKind;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.util.FrequencyFormatter;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;

public class MediaSourceInfo {
    // --------------------------------------------------------------------------------------------
    // STATIC FUNCTIONS
    // --------------------------------------------------------------------------------------------
    private static Bitmap buildSourceIcon(Context context) {
        // The icon follows the audio source model's current source, not the source passed to
        // getArt, so it shows whatever is playing now.
        Drawable background = ContextCompat.getDrawable(context, R.drawable.background_circle);
        Drawable icon;
        // Default icon for any source not listed below, such as BTAS.
        int incomingIconResource = R.drawable.icon_media_changesource_smartphone_normal;

        switch( AudioSourceFacade.getAudioSourceModel().currentSource() ) {
            // Radio.
            case FM1: {
                incomingIconResource = R.drawable.icon_media_band_fm1_normal;
                break;
            }
            case FM2: {
                incomingIconResource = R.drawable.icon_media_band_fm2_normal;
                break;
            }
            case AM: {
                incomingIconResource = R.drawable.icon_media_band_am_normal;
                break;
            }
            case DR1: {
                incomingIconResource = R.drawable.icon_media_band_dr1_normal;
                break;
            }
            case DR2: {
                incomingIconResource = R.drawable.icon_media_band_dr2_normal;
                break;
            }
            // Media.
            case CD: {
                incomingIconResource = R.drawable.icon_media_changesource_cd_normal;
                break;
            }
            case USB1: {
                incomingIconResource = R.drawable.icon_media_changesource_usb1_normal;
                break;
            }
            case USB2: {
                incomingIconResource = R.drawable.icon_media_changesource_usb2_normal;
                break;
            }
            case AUXIN: {
                incomingIconResource = R.drawable.icon_media_changesource_aux_normal;
                break;
            }
        }
        icon = ContextCompat.getDrawable(context, incomingIconResource);

        // The background is layer 0, so the source icon is drawn on top of the circle.
        Drawable[] layers = new Drawable[2];
        layers[0] = background;
        layers[1] = icon;
        return drawableToBitmap(new LayerDrawable(layers));
    }

    private static Bitmap drawableToBitmap( Drawable drawable ) {
        // The bitmap takes the drawable's intrinsic size, and the bounds are set to fill it before
        // drawing.
        Bitmap bmp = Bitmap.createBitmap( drawable.getIntrinsicWidth(),
                                          drawable.getIntrinsicHeight(),
                                          Bitmap.Config.ARGB_8888 );
        Canvas coreCanvas = new Canvas( bmp );
        drawable.setBounds( 0, 0, coreCanvas.getWidth(), coreCanvas.getHeight() );
        drawable.draw( coreCanvas );
        return bmp;
    }

    @Nullable
    public static String getAlbum( SourceType source ) {
        String album = null;
        // Only player-backed sources have an album. Every other source returns null.
        switch( source ) {
            case CD:
            case USB1:
            case USB2:
            case BTAS: {
                album = MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel().currentAlbum();
                break;
            }
        }
        return album;
    }

    public static Bitmap getArt( SourceType source ) {
        Context context = RoadCompanionApplication.getContext();
        Bitmap albumArt = null;
        // Only BTAS with an EMBEDDED player can supply a cover. Any other source or player kind
        // leaves albumArt null and gets the drawn source icon.
        switch( source ) {
            case BTAS: {
                switch(MediaSourceHelper.getPlayerLocation()) {
                    case EMBEDDED:
                        // Specified permission is required for reading album art on embedded devices.
                        if(!PermissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // Without the permission this returns null instead of falling back to
                            // the icon, so callers get no artwork at all.
                            return null;
                        }
                        albumArt = ServiceLocator.getAppComponents(context).getMediaPlayerViewModel().getCoverBitmap();
                        break;
                }
                break;
            }
        }

        if(albumArt == null) {
            return buildSourceIcon(context);
        }

        return albumArt;
    }

    @Nullable
    public static String getTitle(SourceType source) {
        String title = null;
        Context context = RoadCompanionApplication.getContext();
        // The radio title is the station name for FM1 and FM2 only. AM, DR1, DR2, AUXIN and the
        // rest return null.
        switch(source) {
            case FM1:
            case FM2: {
                title = TunerFacade.getTunerModel().currentStationName();
                break;
            }
            case CD:
            case USB1:
            case USB2: {
                title = MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel().currentTrackName();
                // Falls back to the file name when the track name is null or empty.
                if (StringUtils.isNullOrEmpty(title)) {
                    title = MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel().currentFileName();
                }
                break;
            }
            case BTAS: {
                switch(MediaSourceHelper.getPlayerLocation()) {
                    case EMBEDDED:
                        title = ServiceLocator.getAppComponents(context).getMediaPlayerViewModel().getTrackTitle();
                        break;
                }
                break;
            }
        }
        return title;
    }

    public static String getArtist(SourceType source) {
        String artist;
        Context context = RoadCompanionApplication.getContext();
        switch(source) {
            case AM:
            case FM1:
            case FM2: {
                // For AM, FM1 and FM2 the formatted frequency fills the artist line, while FM
                // shows the station name as its title. DR1 and DR2 use the station name here
                // instead.
                artist = FrequencyFormatter.formatFrequency(context, TunerFacade.getTunerModel().currentFrequency(), true);
                break;
            }
            case DR1:
            case DR2: {
                artist = TunerFacade.getTunerModel().currentStationName();
                break;
            }
            case CD:
            case USB1:
            case USB2:
            case BTAS: {
                artist = MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel().currentArtist();
                break;
            }
            case AUXIN: {
                artist = context.getString(R.string.media_jack);
                break;
            }
            // Unlisted sources show the app name as the artist.
            default: {
                artist = context.getString(R.string.app_name);
            }
        }

        return artist;
    }

    public static long getDuration(SourceType source) {
        // Sources without a player report a duration of 0.
        long duration = 0;
        switch(source) {
            case CD:
            case USB1:
            case USB2:
            case BTAS: {
                duration = MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel().currentTrackLength();
                break;
            }
        }
        return duration;
    }

    public static int getPlaybackState(SourceType source) {
        switch(source) {
            case CD:
            case USB1:
            case USB2:
            case BTAS: {
                // Player-backed sources report paused or playing from the player model. Every
                // other source, radio included, is reported as playing.
                if(MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel().isPaused()) {
                    return PlaybackStateCompat.STATE_PAUSED;
                }
                else {
                    return PlaybackStateCompat.STATE_PLAYING;
                }
            }

            default: {
                return PlaybackStateCompat.STATE_PLAYING;
            }
        }
    }

    public static int getPosition(SourceType source) {
        int position = 0;
        switch(source) {
            case CD:
            case USB1:
            case USB2:
            case BTAS: {
                // Player sources take their position straight from the player model, and all other
                // sources report 0. MediaSessionController passes this value to setState with
                // speed 1.
                position = MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel().currentTrackPosition();
                break;
            }
        }
        return position;
    }

    public static boolean supportsSkipping(SourceType source) {
        // CD and USB always allow skipping, BTAS only when its player location is EMBEDDED, and
        // every other source does not.
        boolean supportsSkipping = false;
        switch(source) {
            case CD:
            case USB1:
            case USB2: {
                supportsSkipping = true;
                break;
            }
            case BTAS: {
                PlayerKind playerKind = MediaSourceHelper.getPlayerLocation();
                switch(playerKind) {
                    case EMBEDDED: {
                        supportsSkipping = true;
                        break;
                    }
                }
                break;
            }
        }
        return supportsSkipping;
    }

    public static boolean supportsSeeking(SourceType source) {
        // Follows the same rule as supportsSkipping: CD, USB1, USB2, and BTAS with an EMBEDDED
        // player.
        boolean supportsSeeking = false;
        switch(source) {
            case CD:
            case USB1:
            case USB2: {
                supportsSeeking = true;
                break;
            }
            case BTAS: {
                PlayerKind playerKind = MediaSourceHelper.getPlayerLocation();
                switch(playerKind) {
                    case EMBEDDED: {
                        supportsSeeking = true;
                        break;
                    }
                }

                break;
            }
        }
        return supportsSeeking;
    }

    public static boolean supportsTransportControls(SourceType source) {
        // Unlike skipping and seeking, transport controls are offered for CD, USB and BTAS
        // whatever the player location.
        boolean supportsTransportControls = false;
        switch(source) {
            case CD:
            case USB1:
            case USB2:
            case BTAS: {
                supportsTransportControls = true;
                break;
            }
        }
        return supportsTransportControls;
    }
}
