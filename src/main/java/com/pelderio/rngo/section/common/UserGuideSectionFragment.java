/*
 * Shows a user guide as a swipeable series of HTML pages read from the app's assets, with a tab
 * indicator bound to the pager. Subclasses supply only the folder name. findGuidePath picks the
 * first language folder under it that has content, and loadPages lists its .html files, ordered by
 * the number after their last '-'. onCreateView builds a pager whose adapter turns each page into
 * a child UserGuideFragment that loads baseUrl plus the file name. loadPages sets pages and
 * baseUrl, and the adapter reads them, so loadPages has to run before the adapter is used.
 */
package com.pelderio.rngo.section.common;

import android.annotation.SuppressLint;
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
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class UserGuideSectionFragment extends SectionFragment {

    private static final String LOG_TAG = "RC-" + UserGuideSectionFragment.class.getSimpleName();

    /**
     * Requires at least one character before a case-insensitive .html suffix, so any match is at
     * least six characters long and parseOrdinal can safely strip five.
     */
    private static final Pattern HTML_PATTERN = Pattern.compile(".+" + Pattern.quote(".html") + "$", Pattern.CASE_INSENSITIVE);

    private TabLayout tabs;

    private ViewPager pager;

    private String baseUrl;

    /**
     * Starts empty so the adapter reports zero pages when no guide folder is found.
     */
    private List<String> pages = new ArrayList<>();

    protected abstract String getFolderName();

    /**
     * Tries the device language codes in order, using asset paths of the form
     * rc_userguide/<folder>/<code>. For example, codes [de, en] with only the en folder populated
     * give rc_userguide/<folder>/en. A listing error or an empty listing moves on to the next
     * code, and null is returned when no code qualifies.
     */
    protected String findGuidePath() {
        List<String> locale = DeviceUtils.getLocaleLanguageCodes();
        String[] assets = null;
        for (String dir : locale) {
            File name = new File(new File("rc_userguide", getFolderName()), dir);
            String path = name.getPath();
            try {
                assets = getResources().getAssets().list(path);
            } catch (IOException ex) {
                RCLog.e(LOG_TAG, ex.getMessage(), ex);
                // try next one
                continue;
            }
            // we don't want empty folders
            if (assets.length == 0) {
                continue;
            }
            return path;
        }
        return null;
    }

    /**
     * Orders guide files by the integer after the last '-' in the name without its extension;
     * names without a valid integer sort last. Because it backs a TreeSet, files with equal
     * ordinals compare as equal and only the first one added is kept.
     */
    private static class FileOrdinalComparator implements Comparator<String>, Serializable {

        private static final String LOG_TAG = "RC-" + FileOrdinalComparator.class.getSimpleName();

        private int parseOrdinal(String fileName) {
            int result = Integer.MAX_VALUE;
            // Drops the final five characters, the .html extension. For example, intro-3.html
            // becomes intro-3 and then parses to 3, while intro.html and intro-x.html keep
            // Integer.MAX_VALUE.
            String parseValue = fileName.substring(0, fileName.length() - 5);
            int startIndex = parseValue.lastIndexOf("-");
            if (startIndex == -1) {
                RCLog.w(LOG_TAG, fileName + " does not comply with naming conventions, '-' not found");
            } else {
                // Steps past the '-' itself. If it was the last character, as in intro-.html,
                // nothing is left to parse.
                startIndex++;
                if (startIndex == parseValue.length()) {
                    RCLog.w(LOG_TAG, fileName + " does not comply with naming conventions, " +
                            "'-' must be followed by an ordinal integer");
                } else {
                    parseValue = parseValue.substring(startIndex);
                    try {
                        result = Integer.parseInt(parseValue);
                    } catch (NumberFormatException ex) {
                        RCLog.w(LOG_TAG, "cannot extract ordinal from "+fileName+
                                ", the text after last '-' must be an ordinal integer");
                    }
                }
            }
            return result;
        }

        @Override
        public int compare(String left, String right) {
            int leftValue = parseOrdinal(left);
            int rightValue = parseOrdinal(right);
            int result = 0;
            if (leftValue < rightValue) {
                result = -1;
            } else if (leftValue > rightValue) {
                result = 1;
            }
            return result;
        }
    }

    /**
     * Sets baseUrl and pages only when a guide path exists; otherwise both keep their current
     * values. If listing fails, the path is still used for baseUrl but pages becomes empty.
     */
    private void loadPages() {
        String guidePath = findGuidePath();
        if (!StringUtils.isNullOrEmpty(guidePath)) {
            String[] pages = new String[0];
            try {
                pages = getResources().getAssets().list(guidePath);
            } catch (IOException ex) {
                RCLog.e(LOG_TAG, ex.getMessage(), ex);
            }
            // The TreeSet sorts pages as they are added and drops any name whose ordinal matches
            // one already present.
            Set<String> set = new TreeSet<>(new FileOrdinalComparator());
            for (String page : pages) {
                Matcher matcher = HTML_PATTERN.matcher(page);
                if (matcher.matches()) {
                    set.add(page);
                }
            }
            this.baseUrl = "file:///android_asset/" + guidePath + "/";
            this.pages = new ArrayList<>(set);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RCGridLayout layout = (RCGridLayout) inflater.inflate(R.layout.common_userguide, container, false);

        // initialize webview pager
        pager = (ViewPager) layout.findViewById(R.id.vehicle_drivingeco_pager);
        // bind indicator
        tabs = (TabLayout) layout.findViewById(R.id.vehicle_drivingeco_pager_indicator);
        // With autoRefresh set to true, the tabs follow the adapter that is attached further down.
        tabs.setupWithViewPager(pager, true);

        // Must run before the adapter is created, because getCount and instantiateItem read pages
        // and baseUrl.
        loadPages();
        // make sure that older fragments are removed when instantiating a new one in their place
        final FragmentManager fragmentManager = getChildFragmentManager();
        // Each page is a child fragment added to the pager's own container. The object returned
        // for a position is that fragment, and isViewFromObject matches it by its view.
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object item) {
                return ((Fragment) item).getView() == view;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                UserGuideFragment item = UserGuideFragment.newInstance(baseUrl + pages.get(position));
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(container.getId(), item);
                ft.attach(item);
                ft.commitAllowingStateLoss();
                // Runs the add at once so the fragment's view exists when the pager calls
                // isViewFromObject. commitAllowingStateLoss lets this go ahead even after state
                // has been saved.
                fragmentManager.executePendingTransactions();
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                Fragment item = (Fragment) object;
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Detach, then remove, then execute at once, so the fragment has left the child
                // manager by the time destroyItem returns.
                ft.detach(item);
                ft.remove(item);
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        };
        pager.setAdapter(pagerAdapter);
        // Opens on the first page without a scroll animation.
        pager.setCurrentItem(0, false);
        return layout;
    }

}
