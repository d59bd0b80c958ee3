/*
 * Shows a grid of radio bands (FM1, FM2, AM, DR1, DR2) that is rebuilt on every refresh, trimmed
 * to the bands the audio source model reports as available, and highlights the current source.
 * Clicks are forwarded to a parent MediaSelectionFragment's switchToSource and are ignored under
 * any other parent. Refresh runs in onResume and whenever the parent refreshes.
 */
package com.pelderio.rngo.section.media.sourceselection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.section.common.ui.list.GridListFragment;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;

import java.util.ArrayList;
import java.util.List;

public class SourceListFragment extends GridListFragment<SourceItem> {

    /**
     * Replaced by the filtered list on each refresh, so it holds only available bands.
     */
    private List<SourceItem> sources = new ArrayList<>();

    @Override
    protected void onItemClicked(@NonNull SourceItem item, Bundle globalWidgetData) {
        if (getParentFragment() instanceof MediaSelectionFragment) {
            ((MediaSelectionFragment) getParentFragment()).switchToSource(item);
        }
    }

    /**
     * Selects the first band with a matching type; with no match, nothing is selected by this
     * call.
     */
    public void selectSource(SourceType sourceType) {
        for (SourceItem i : sources) {
            if (i.getSourceType().equals(sourceType)) {
                setSelectedItem(i);
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.createListView(inflater, container, savedInstanceState, R.layout.fragment_media_category_browsing_common_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSources();
    }

    public void refreshSources() {
        if (getContext() == null) {
            return;
        }
        // Cleared first so repeated refreshes do not duplicate bands before filtering.
        sources.clear();
        sources.add(new SourceItem(SourceType.FM1, R.drawable.icon_media_band_fm1_normal));
        sources.add(new SourceItem(SourceType.FM2, R.drawable.icon_media_band_fm2_normal));
        sources.add(new SourceItem(SourceType.AM, R.drawable.icon_media_band_am_normal));
        sources.add(new SourceItem(SourceType.DR1, R.drawable.icon_media_band_dr1_normal));
        sources.add(new SourceItem(SourceType.DR2, R.drawable.icon_media_band_dr2_normal));
        sources = SourceItem.filterAvailable(sources);
        setAdapter(new MediaSelectionFragment.SourceListAdapter(sources, getContext()));
        // When the current source is not one of the listed bands, for example CD, no item is
        // chosen.
        selectSource(AudioSourceFacade.getAudioSourceModel().currentSource());
    }
}
