/*
 * Shows the licence text in a WebView. The page is either a file passed in the arguments or a
 * per-locale EULA asset that falls back to English when the locale has no file. The page is loaded
 * in onResume. Links go through handleUrl: with a host activity set, file links are handed to it;
 * without a host they load in place; any other scheme opens in an external app. Back first walks
 * the WebView history, and goBack defers to the host activity when one is set.
 */
package com.pelderio.rngo.section.common.settings;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.pelderio.rngo.EulaScreenActivity;
import com.pelderio.rngo.section.common.ThemedWebViewClient;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * End-user-licence-agreement.
 */
public class EulaWebFragment extends BaseSettingsFragment {

    private static final String tag =
            "RC-" + EulaWebFragment.class.getSimpleName();

    /**
     * Argument keys shared by newInstance and onCreateView.
     */
    private static final String PARAM_SHOW_BACK_BUTTON = "param_show_backbutton";
    private static final String PARAM_FILE_TO_LOAD = "file_to_load";

    private WebView webView;

    private boolean showBackButton;
    /**
     * Optional; when set, file links and the toolbar back button are handled by this activity.
     */
    private EulaScreenActivity host;
    /**
     * Set in onCreateView and loaded on every resume, which also resets the page each time it
     * returns.
     */
    private String pageUrl;

    public static EulaWebFragment newInstance(boolean showBackButton, String fileName) {
        Bundle args = new Bundle();
        args.putBoolean(PARAM_SHOW_BACK_BUTTON, showBackButton);
        args.putString(PARAM_FILE_TO_LOAD, fileName);

        EulaWebFragment frag = new EulaWebFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Returning true stops the WebView from loading the link itself; returning false lets it load.
     * External links return true even when no app can open them, so the page stays put.
     */
    private boolean handleUrl(Uri url) {
        String scheme = url.getScheme();
        boolean internal = scheme != null && scheme.equals("file");
        if(internal && host != null) {
            host.showTextFragment(url.toString());
            return true;
        } else if(internal) {
            return false;
        } else {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, url);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                RCLog.e(tag, "no activity to handle url", e);
            }
            return true;
        }
    }

    /**
     * An empty file name makes onCreateView pick the locale's EULA instead.
     */
    public static EulaWebFragment newInstanceWithBackButton(boolean showBackButton) {
        return newInstance(showBackButton, "");
    }

    private void configureWebSettings() {
        WebSettings webSettings= webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
    }

    public void setHost(EulaScreenActivity host) {
        this.host = host;
    }

    public String buildEulaUrl(String countryCode) {
        if (countryCode == null) {
            return "file:///android_asset/legal_mentions/en/EULA.html";
        }
        String pathStr = new File(
                new File("legal_mentions", countryCode),
                "EULA.html")
                .getPath();

        try {
            Resources resources = this.getResources();
            InputStream stream = resources.getAssets().open(pathStr);

            try {
                stream.close();
            } catch (IOException e) {
                RCLog.e(tag, e.getMessage(), e);
            }
        } catch (IOException e) {
            RCLog.e(tag, e.getMessage(), e);
            return "file:///android_asset/legal_mentions/en/EULA.html";
        }
        return "file:///android_asset/" + pathStr;
    }

    @Override
    public void goBack() {
        if(host != null){
            // because we are knowing the Activity, we treat the Back Button as if its the system Back Button
           host.onBackPressed();
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean onBackPressed() {
        // if webview can go back it will go back
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // get data from arguments
        String fileToLoad = null;
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys default to a back button and an empty file. Without any arguments,
            // showBackButton keeps its false default and fileToLoad stays null.
            showBackButton = args.getBoolean(PARAM_SHOW_BACK_BUTTON, true);
            fileToLoad = args.getString(PARAM_FILE_TO_LOAD, "");
        }

        CountryDirectory countryDirectory = new CountryDirectory(getContext());

        // A non-empty file argument takes priority over the country's EULA.
        if (fileToLoad != null && fileToLoad.length() > 0) {
            pageUrl = fileToLoad;
        } else {
            String eulaFileUrl = buildEulaUrl(countryDirectory.getTosLocale());
            pageUrl = eulaFileUrl;
        }

        // The back-button flag picks which of the two layouts to inflate; both must contain the
        // webview id.
        View view = inflater.inflate(showBackButton ? R.layout.webview_with_backbutton : R.layout.webview_without_backbutton, container, false);
        this.webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        // From Android N the request-based callback is used; older versions get the string-based
        // one, and both route to handleUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webView.setWebViewClient(
                    new ThemedWebViewClient() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                            return handleUrl(request.getUrl());
                        }
                    });
        } else {
            webView.setWebViewClient(
                    new ThemedWebViewClient() {
                        @Override
                        @SuppressWarnings("deprecation")
                        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                            return handleUrl(Uri.parse(url));
                        }
                    });
        }

        configureWebSettings();
        // Transparent, so the screen's own background shows behind the page.
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageUrl != null) {
            webView.loadUrl(pageUrl);
        }
    }

}
