/*
 * Binds media browser rows for the source selection list. The left image gets an icon chosen by
 * the item's kind. The right image gets a play or pause icon on the local track that the embedded
 * player reports as current. The scroll indicator labels each entry with a normalised sort key.
 * The constructor installs that labeler, and the two bind methods override hooks of
 * MediaBrowserItemAdapter.
 */
package com.pelderio.rngo.section.media.sourceselection;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelderio.rngo.section.browser.LocalTrackItem;
import com.pelderio.rngo.section.common.ListScrollIndicator;
import com.pelderio.rngo.section.media.source.embedded.EmbeddedLocalMediaPlayerFacade;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.mediastorage.model.FilterCriteriaItem;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodPlayableItem;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaBrowserItem;
import com.pelderio.roadcompanion.api.mediastorage.model.MediaPlayerModel;

import java.util.List;
import java.util.Locale;

class MediaBrowserListAdapter extends MediaBrowserItemAdapter {
    public MediaBrowserListAdapter(List<MediaBrowserItem> items, Context context) {
        super(items, context);
        // The labeler turns a row name into the key shown by the scroll indicator, so the label
        // ignores leading articles and punctuation.
        this.setIndicatorLabeler((new ListScrollIndicator.TextFormatter() {
            @Override
            public String format(String input) {
                // Articles are stripped in a fixed order (the, then an, then a), so stacked
                // articles all go: "The A Team" becomes "a team", then "team". Trimming first lets
                // a name with leading spaces still match.
                String value = input.trim().toLowerCase(Locale.getDefault());
                if (value.startsWith("the ")) {
                    value = value.substring(4);
                }

                if (value.startsWith("an ")) {
                    value = value.substring(3);
                }

                if (value.startsWith("a ")) {
                    value = value.substring(2);
                }

                // Removes brackets, parentheses, double and single quotes, periods, commas,
                // question marks and exclamation marks anywhere in the string. For example, "The
                // (Best) Of!" becomes "(best) of!" after the article step, then "best of" here.
                // The trim after this removes spaces left at either end.
                value = value.replaceAll("[\\[\\]\\(\\)\"'.,?!]", "");
                value = value.trim();
                // A name made only of articles or punctuation, such as "?!", yields an empty
                // label.
                if (value.length() > 0) {
                    return value;
                }

                value = "";
                return value;
            }
        }));
    }

    @Override
    protected void bindLeftImage(MediaBrowserItem item, Context context, ImageView target) {
        boolean visible = false;
        int icon = -1;
        // Filter categories get a category icon. A category type not listed here returns before
        // touching target, so its image and visibility stay as they were.
        if (item instanceof FilterCriteriaItem) {
            visible = true;
            FilterCriteriaItem filterItem = (FilterCriteriaItem) item;
            switch (filterItem.getItemType()) {
                case ITEM_TYPE_ARTISTS:
                    icon = R.drawable.icon_media_submenu_artists_normal;
                    break;
                case ITEM_TYPE_ALBUMS:
                    icon = R.drawable.icon_media_submenu_albums_normal;
                    break;
                case ITEM_TYPE_SONGS:
                    icon = R.drawable.icon_media_submenu_media;
                    break;
                case ITEM_TYPE_GENRES:
                    icon = R.drawable.icon_media_submenu_genres_normal;
                    break;
                case ITEM_TYPE_PLAYLISTS:
                    icon = R.drawable.icon_media_submenu_playlists_normal;
                    break;
                case ITEM_TYPE_COMPOSERS:
                    icon = R.drawable.icon_media_submenu_composers_normal;
                    break;
                case ITEM_TYPE_PODCASTS:
                    icon = R.drawable.icon_media_submenu_podcasts_normal;
                    break;
                default:
                    return;
            }
        } else if (item instanceof IpodPlayableItem) {
            icon = R.drawable.icon_media_submenu_media;
            visible = true;
        } else if (item instanceof LocalTrackItem) {
            visible = true;
            if(!((LocalTrackItem) item).isPodcast() ) {
                icon = R.drawable.icon_media_submenu_media;
            }
            else {
                icon = R.drawable.icon_media_submenu_podcasts_normal;
            }
        }

        // Item types other than the three above leave visible false and hide the image.
        if(visible) {
            if (icon != -1) {
                target.setImageResource(icon);
                target.setVisibility(View.VISIBLE);
            } else {
                target.setVisibility(View.GONE);
            }

        } else {
            target.setVisibility(View.GONE);
        }

    }

    @Override
    protected void bindRightImage(MediaBrowserItem item, Context context, ImageView target) {
        // Cleared first so that a row whose item is not the current track shows no icon.
        target.setImageDrawable(null);
        if(item instanceof LocalTrackItem) {
            MediaPlayerModel playerModel = EmbeddedLocalMediaPlayerFacade.getInstance().getMediaPlayerModel();
            // Only the track the embedded player reports as current gets an icon: the play icon
            // while paused, the pause icon while playing.
            if(playerModel.currentTrackId() == item.getItemId()) {
                target.setImageResource((playerModel.isPaused() ? R.drawable.icon_media_play_normal: R.drawable.icon_media_pause_normal));
            }
        }
    }
}
