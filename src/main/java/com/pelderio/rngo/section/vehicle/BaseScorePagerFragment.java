/*
 * Hosts a ViewPager with one tab per driving-eco score type. Each page is a child fragment from
 * createPageFragment that gets its score type through the "SCORE_TYPE_BUNDLE_ID" argument. The
 * page list depends on the gearbox of the current trip: manual trips include a gear-shift page.
 * onResume builds the pager from the last stored trip, or from a fresh manual trip when none
 * exists, and rebuilds it on every trip start. scoreType must arrive in the fragment arguments,
 * follows the selected page, and chooses the page shown after each rebuild.
 */
package com.pelderio.rngo.section.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoModel;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEvent;
import com.pelderio.roadcompanion.api.drivingeco.event.TripEventListener;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.rngo.section.vehicle.drivingeco.TripRepository;

/**
 * Turns on the inherited speed warning overlay and adds a second trip listener of its own,
 * separate from the parent's.
 */
public abstract class BaseScorePagerFragment extends BaseOverlayFragment {
    private PageChangeHandler pageListener;
    /**
     * Comes from the arguments in onCreateView and is updated by PageChangeHandler, so a rebuild
     * in applyTrip reopens the page last selected.
     */
    protected ScoreType scoreType;

    private ViewPager pager;
    private TabLayout tabs;

    /**
     * Separate from the parent's private trip listener; both are registered, and this one only
     * reacts to trip starts.
     */
    private final TripEventListener tripListener = new TripEventHandler();

    protected abstract Fragment createPageFragment();

    @Override
    public boolean isSpeedWarningEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.vehicle_drivingeco_pages, container, false);

        pager = (ViewPager) view.findViewById(R.id.vehicle_drivingeco_pager);

        final Bundle args = getArguments();
        if (args != null) {
            // A missing key leaves scoreType null, and the check below rejects that by throwing.
            scoreType = (ScoreType) args.getSerializable("SCORE_TYPE_BUNDLE_ID");
        }
        if (scoreType == null) {
            throw new IllegalArgumentException("Score type must be specified using the 'SCORE_TYPE_BUNDLE_ID' bundle key.");
        }

        tabs = (TabLayout) view.findViewById(R.id.vehicle_drivingeco_pager_indicator);
        tabs.setupWithViewPager(pager, true);

        return view;
    }

    private void applyTrip(final Trip trip) {
        // Anything other than MANUAL counts as non-manual and drops the gear-shift page.
        final boolean isManualGearBox = trip.getGearBoxType() == SessionConfiguration.GearBoxTypeConfig.MANUAL;

        // Without this fallback, indexOfScoreType would throw for a gear-shift type that has no
        // page on a non-manual trip. Example: automatic trip with gear-shift selected opens the
        // total page at index 2.
        if (!isManualGearBox && (scoreType == ScoreType.GEAR_SHIFT_INDICATOR_SCORE)) {
            scoreType = ScoreType.TOTAL_SCORE;
        }

        final ScorePageModel model = new ScorePageModel(isManualGearBox);

        // Removing the old listener stops listeners from piling up across resumes and trip starts,
        // each bound to an outdated page model.
        if (pageListener != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pageListener = new PageChangeHandler(model);
        pager.addOnPageChangeListener(pageListener);

        // A new adapter on every apply rebuilds all pages for the new page model.
        pager.setAdapter(new PagerAdapter() {
            private final FragmentManager fragmentManager = getChildFragmentManager();

            private Fragment fragmentFor(ScoreType type) {
                final Fragment result = createPageFragment();

                final Bundle args = new Bundle();
                args.putSerializable("SCORE_TYPE_BUNDLE_ID", type);
                result.setArguments(args);

                return result;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The transaction runs right away through executePendingTransactions, so the
                // page's child fragment is gone before the pager carries on.
                final Fragment fragment = (Fragment) object;
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.detach(fragment);
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }

            @Override
            public int getCount() {
                return model.getCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each instantiation creates a new child fragment; none are cached or reused.
                final Fragment fragment = fragmentFor(model.getScoreTypeAt(position));
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(container.getId(), fragment);
                transaction.attach(fragment);
                transaction.commitAllowingStateLoss();
                // The commit runs at once so the fragment's view exists when isViewFromObject
                // compares views.
                fragmentManager.executePendingTransactions();
                return fragment;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return ((Fragment) object).getView() == view;
            }
        });

        // Example: manual trip with ANTICIPATION_SCORE gives index 2 of [ACCELERATION,
        // GEAR_SHIFT_INDICATOR, ANTICIPATION, TOTAL]; with no smooth scroll the page appears
        // without animation.
        final int itemIndex = model.indexOfScoreType(scoreType);
        pager.setCurrentItem(itemIndex, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        DrivingEcoFacade.getDrivingEcoModel().unregisterTripEventListener(tripListener);
    }

    @Override
    public void onResume() {
        // The parent registers its listeners and refreshes the overlay before the pager is
        // rebuilt.
        super.onResume();
        Trip trip = TripRepository.getInstance().getLastTrip();
        if (trip == null) {
            // With no stored trip, a new manual trip stamped with the current time is used, which
            // shows all four pages.
            trip = new Trip(System.currentTimeMillis(), SessionConfiguration.GearBoxTypeConfig.MANUAL);
        }
        applyTrip(trip);
        DrivingEcoFacade.getDrivingEcoModel().registerTripEventListener(tripListener);
    }

    public ScoreType getScoreType() {
        return scoreType;
    }

    private static class ScorePageModel {
        private final ScoreType[] scoreTypes;

        public ScorePageModel(boolean manualGearBox) {
            // Four slots for manual (with gear shift), three otherwise; TOTAL_SCORE is always
            // last.
            scoreTypes = new ScoreType[manualGearBox ? 4 : 3];

            int index = 0;
            scoreTypes[index++] = ScoreType.ACCELERATION_SCORE;
            if (manualGearBox) {
                scoreTypes[index++] = ScoreType.GEAR_SHIFT_INDICATOR_SCORE;
            }
            scoreTypes[index++] = ScoreType.ANTICIPATION_SCORE;
            scoreTypes[index] = ScoreType.TOTAL_SCORE;
        }

        public int getCount() {
            return scoreTypes.length;
        }

        /**
         * Each type appears once, so the scan finds at most one match; a type not in the list
         * throws.
         */
        public int indexOfScoreType(ScoreType type) {
            int result = -1;
            for (int i=0; i<scoreTypes.length; ++i) {
                if (scoreTypes[i] == type) {
                    result = i;
                }
            }
            if (result == -1) {
                throw new IllegalArgumentException("Score type " + type + " not supported");
            }
            return result;
        }

        public ScoreType getScoreTypeAt(int index) {
            return scoreTypes[index];
        }
    }

    private class PageChangeHandler implements ViewPager.OnPageChangeListener {
        private final ScorePageModel pageModel;

        public PageChangeHandler(ScorePageModel pageModel) {
            this.pageModel = pageModel;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // do nothing
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps scoreType on the visible page so that the next applyTrip restores it.
            scoreType = pageModel.getScoreTypeAt(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // do nothing
        }
    }

    private class TripEventHandler implements TripEventListener {
        @Override
        public void onTripEvent(TripEvent tripEvent, final Trip trip, DrivingEcoModel drivingEcoModel) {

            // Only trip starts rebuild the pager, since a new trip can bring a different gearbox
            // type.
            if(tripEvent == TripEvent.TRIP_STARTED)
            {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        applyTrip(trip);
                    }
                });
            }
        }
    }
}
