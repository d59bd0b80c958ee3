/*
 * Pager fragment whose pages are new DrivingEcoFragment instances; newInstance stores the given
 * ScoreType in the arguments Bundle under SCORE_TYPE_BUNDLE_ID.
 */
package com.pelderio.rngo.section.vehicle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelderio.roadcompanion.api.drivingeco.ScoreType;

public class ScoreTypeFragment extends BaseScorePagerFragment {

    public static ScoreTypeFragment newInstance(ScoreType type) {
        ScoreTypeFragment scoreTypeFragment = new ScoreTypeFragment();
        Bundle bundle = new Bundle();
        // The type is stored as a Serializable, so it has to be read back with getSerializable
        // under this exact key.
        bundle.putSerializable("SCORE_TYPE_BUNDLE_ID", type);
        scoreTypeFragment.setArguments(bundle);
        return scoreTypeFragment;
    }

    @Override
    protected Fragment createPageFragment() {
        return new DrivingEcoFragment();
    }
}
