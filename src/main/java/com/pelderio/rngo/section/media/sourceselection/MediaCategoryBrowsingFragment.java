/*
 * Shows six media categories as a grid and opens a browsing screen for the tapped one. When the
 * view is created, initItems builds the category tiles once and refills the shared list in a fixed
 * order. That list goes to a CategoryAdapter, which sets each tile's icon, and a
 * MediaSearchNavigator is built on the parent fragment's child fragment manager. A tap passes the
 * tile's IpodItemType to MediaBrowsingFragment.newInstance and shows the result through that
 * navigator, so clicks depend on the fragment being hosted inside a parent fragment.
 */
package com.pelderio.rngo.section.media.sourceselection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.section.common.ItemState;
import com.pelderio.rngo.section.common.ui.list.GridAdapter;
import com.pelderio.rngo.section.common.ui.list.GridListFragment;
import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;

import java.util.ArrayList;
import java.util.List;

public class MediaCategoryBrowsingFragment extends GridListFragment<MediaCategoryBrowsingFragment.CategoryItem> {

    /**
     * Backing list given to the adapter; initItems refills this same instance instead of replacing
     * it.
     */
    private List<CategoryItem> items = new ArrayList<>();
    private MediaSearchNavigator navigator;
    private CategoryItem tracksItem;
    private CategoryItem albumsItem;
    private CategoryItem artistsItem;
    private CategoryItem genresItem;
    private CategoryItem podcastsItem;
    private CategoryItem playlistsItem;

    /**
     * Tiles are created only on the first call (tracksItem being null marks that) and reused
     * afterwards. Clearing before adding keeps the list at six entries when onCreateView runs
     * again, for example after returning from the back stack, instead of growing to twelve.
     */
    private void initItems(Context context) {
        if (tracksItem == null) {
            tracksItem = new CategoryItem(IpodItemType.ITEM_TYPE_SONGS, R.drawable.icon_media_search_tracks);
            albumsItem = new CategoryItem(IpodItemType.ITEM_TYPE_ALBUMS, R.drawable.icon_media_search_albums);
            artistsItem = new CategoryItem(IpodItemType.ITEM_TYPE_ARTISTS, R.drawable.icon_media_search_artists);
            genresItem = new CategoryItem(IpodItemType.ITEM_TYPE_GENRES, R.drawable.icon_media_search_genres);
            podcastsItem = new CategoryItem(IpodItemType.ITEM_TYPE_PODCASTS, R.drawable.icon_media_search_podcasts);
            playlistsItem = new CategoryItem(IpodItemType.ITEM_TYPE_PLAYLISTS, R.drawable.icon_media_search_playlist);
        }

        items.clear();
        // The add order is the on-screen order: podcasts, tracks, albums, artists, playlists,
        // genres.
        items.add(podcastsItem);
        items.add(tracksItem);
        items.add(albumsItem);
        items.add(artistsItem);
        items.add(playlistsItem);
        items.add(genresItem);
    }

    static MediaCategoryBrowsingFragment newInstance() {
        return new MediaCategoryBrowsingFragment();
    }

    @Override
    protected void onItemClicked(@NonNull CategoryItem item, Bundle extraData) {
        navigator.showFragment(MediaBrowsingFragment.newInstance(item.itemType, false));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = super.createListView(inflater, container, savedInstanceState, R.layout.fragment_media_category_browsing_common_list);

        initItems(getContext());
        setAdapter(new CategoryAdapter(items, getContext()));

        // Without a parent fragment, navigator stays null and onItemClicked has nothing to
        // navigate with.
        if (getParentFragment() != null) {
            navigator = new MediaSearchNavigator(getParentFragment().getChildFragmentManager());
        }
        return result;
    }

    /**
     * Grid tile whose icon resource is handed to ItemState, where the adapter reads it back
     * through getIndex, and whose itemType is passed on click to pick what the browsing screen
     * lists.
     */
    public static class CategoryItem extends ItemState {

        private final IpodItemType itemType;

        public CategoryItem(IpodItemType itemType, int icon) {
            super(icon);
            this.itemType = itemType;
        }
    }

    private static class CategoryAdapter extends GridAdapter<CategoryItem> {

        public CategoryAdapter(List<CategoryItem> items, Context context) {
            super(items, context);
        }

        @Override
        public void onBindViewHolder(ListAdapter.ViewHolder<CategoryItem> holder, int position) {
            // The icon comes from the item's getIndex value.
            super.onBindViewHolder(holder, position);
            ((GridAdapter.GridViewHolder) holder).setIconResource(getItem(position).getIndex());
        }
    }

}
