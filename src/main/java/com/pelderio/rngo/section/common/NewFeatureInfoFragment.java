/*
 * Shows an HTML page about new app features, read from the assets into a WebView. The page is
 * picked by trying the device language codes in order. Its version marker is replaced with the
 * app's version name, and it is loaded with an asset base URL. The WebView stays invisible until
 * the page finishes, then appears at the scroll position saved in onPause, if there is one.
 * Leaving by back or by the done button clears the info-page-displayed preference.
 */
package com.pelderio.rngo.section.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.rngo.version.VersionTracker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentNewFeatureInfoPageBinding;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class NewFeatureInfoFragment extends SectionFragment {
    private static final String TAG = NewFeatureInfoFragment.class.getSimpleName();

    private String appVersion;
    private WebView webView;
    private FragmentNewFeatureInfoPageBinding binding;

    /**
     * Scroll offset saved in onPause; null until the first pause, which means the page shows from
     * the top.
     */
    private Integer scrollPosition;


    /**
     * Null input comes back as null; otherwise every occurrence of key is replaced.
     */
    private String replaceTemplate(String input, String key, String replacement) {
        if (input != null) {
            input = input.replace(key, replacement);
        }
        
        return input;
    }

    /**
     * Opens the asset and closes it at once, only to test that it exists; FileNotFoundException
     * means it is absent.
     */
    private boolean assetExists(String path) {
        try {
            getResources().getAssets().open(path).close();
        } catch (FileNotFoundException fe) {
            RCLog.w(TAG, "File not found for " + path, fe);
            return false;
        } catch (IOException e) {
            RCLog.e(TAG, "File could not be opened at " + path, e);
        }
        // default-scenario.
        return true;
    }

    public static NewFeatureInfoFragment newInstance() {
        return new NewFeatureInfoFragment();
    }

    @Override
    public boolean onBackPressed() {
        AppPreferences.setInfoPageDisplayed(false);
        return super.onBackPressed();
    }

    /**
     * @return the path of the available feature info page, or null if there is none
     */
    protected String findFeatureInfoPage() {
        List<String> langCodes = DeviceUtils.getLocaleLanguageCodes();

        // The first language code that has an asset wins. For example, code de gives
        // new_feature_info/de/newfeatures.html.
        for (String code : langCodes) {
            File localizedInfoDir = new File("new_feature_info", code);
            String path = new File(localizedInfoDir, "/newfeatures.html").getPath();

            if (assetExists(path)) {
                return path;
            }
        }

        return null;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_feature_info_page, container, false);
        binding.setClickHandler(new ClickHandler());


        appVersion = VersionTracker.getVersionName(getContext());

        webView = binding.newFeatureInfoContainer;
        // The style injection done by ThemedWebViewClient uses a javascript: URL, which needs
        // JavaScript turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ThemedWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The saved position is restored 100 ms after the page finishes. The view stays
                // hidden until then, so the page is first seen at that position and not at the
                // top.
                if (scrollPosition != null) {
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.setScrollY(scrollPosition);
                            webView.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                } else {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                switch (url) {
                    default:
                        return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        // Stays invisible until onPageFinished makes it visible.
        webView.setVisibility(View.INVISIBLE);
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // With no page for any language, the root is returned and the WebView stays invisible.
        if (findFeatureInfoPage() == null) {
            return binding.getRoot();
        }

        try {
            String data = DeviceUtils.readToString(getResources().getAssets().open(findFeatureInfoPage()));
            data = this.replaceTemplate(data, "###version_number###", this.appVersion);
            // The base URL is the page's own asset path, so relative links and images in the page
            // resolve inside the assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/" + this.findFeatureInfoPage(), data, "text/html", null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field belongs to the fragment, so a new view made for the same instance goes back to
        // this offset.
        scrollPosition = webView.getScrollY();
    }

    public class ClickHandler {
        public void onDoneClicked() {
            // Same preference change as onBackPressed, then leaves the page.
            AppPreferences.setInfoPageDisplayed(false);
            NewFeatureInfoFragment.this.goBack();
        }
    }

}
