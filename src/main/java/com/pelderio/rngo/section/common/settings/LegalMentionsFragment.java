/*
 * Shows the legal mentions for the country's locale in a WebView, in a long or short form. With a
 * back button the long form is loaded, otherwise the short one. The choice is made again on every
 * resume. If the locale's file is missing, or no locale is known, the French file of the same
 * length is used. A special in-page link switches to the long form, file links load in place, and
 * any other scheme opens an external app.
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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.pelderio.rngo.section.common.ThemedWebViewClient;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class LegalMentionsFragment extends BaseSettingsFragment {

    /**
     * The lowercase enum name is the file name prefix, e.g. LONG gives longLegalMentions.html.
     */
    protected enum MentionsLength {
        LONG,
        SHORT
    }

    private static final String tag = "RC-" + LegalMentionsFragment.class.getSimpleName();

    private static final String PARAM_SHOW_BACK_BUTTON = "param_show_backbutton";
    /**
     * Custom link that pages use to ask for the long form; handleUrl catches it before it reaches
     * the WebView.
     */
    private static final Uri LONG_MENTIONS_URI;
    private static final String FALLBACK_PATH_FORMAT;

    static {
        // The first format leaves the %s in its third argument untouched, giving
        // legal_mentions/fr/%sLegalMentions.html; buildAssetPath fills in the length later, e.g.
        // legal_mentions/fr/shortLegalMentions.html.
        FALLBACK_PATH_FORMAT = String.format("%1$s/%2$s/%3$s",
                "legal_mentions",
                "fr",
                "%sLegalMentions.html");
        LONG_MENTIONS_URI = Uri.parse("rngointernal://longLegalMentions");
    }

    private WebView webView;
    private CountryDirectory directory;
    private boolean showBackButton;

    @NonNull
    protected String buildAssetPath(MentionsLength length, String countryCode) {
        if (countryCode == null) {
            return "file:///android_asset/" + String.format(FALLBACK_PATH_FORMAT, length.toString().toLowerCase(Locale.ENGLISH));
        }
        String pathStr = new File(
                new File("legal_mentions", countryCode),
                String.format("%sLegalMentions.html", length.toString().toLowerCase(Locale.ENGLISH)))
                .getPath();

        try {
            Resources resources = this.getResources();
            InputStream stream = resources.getAssets().open(pathStr);
            try {
                stream.close();
            } catch (IOException e) {
                RCLog.e(tag, "io error while closing stream", e);
            }
        } catch (IOException e) {
            RCLog.e(tag, "io error while opening stream", e);
            // Fall back on default fr assets if other is missing
            pathStr = String.format(FALLBACK_PATH_FORMAT, length.toString().toLowerCase(Locale.ENGLISH));
        }

        return "file:///android_asset/" + pathStr;
    }

    private void loadMentions(MentionsLength length) {
        // The locale comes from the current saved country, so a new country choice shows on the
        // next load.
        String mentionsFileUrl = buildAssetPath(length, directory.getTosLocale());
        webView.loadUrl(mentionsFileUrl);
    }

    private boolean handleUrl(Uri url) {
        // Loads the long form inside the same WebView, so it enters the history.
        if(LONG_MENTIONS_URI.equals(url)){
            loadMentions(MentionsLength.LONG);
            return true;
        }
        String scheme = url.getScheme();
        boolean internal = scheme != null && scheme.equals("file");
        // File links load in place; every other scheme goes to an external app and counts as
        // handled.
        if(internal) {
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

    public static LegalMentionsFragment newInstance(boolean showBackButton) {
        Bundle args = new Bundle();
        args.putBoolean(PARAM_SHOW_BACK_BUTTON, showBackButton);

        LegalMentionsFragment frag = new LegalMentionsFragment();
        frag.setArguments(args);
        return frag;
    }

    private void configureWebSettings() {
        WebSettings webSettings= webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key defaults to showing the back button, and with it the long form.
            showBackButton = args.getBoolean(PARAM_SHOW_BACK_BUTTON, true);
        }

        View view = inflater.inflate(showBackButton ? R.layout.webview_with_backbutton :  R.layout.webview_without_backbutton, container, false);

        // Created here because onResume calls loadMentions, which needs it.
        directory = new CountryDirectory(getContext());

        this.webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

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
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // with a back button the long mentions are shown, otherwise the short ones
        loadMentions(showBackButton ? MentionsLength.LONG : MentionsLength.SHORT);
    }
}
