/*
 * newInstance stores the URL in the fragment arguments under the key url, so it is still there
 * when the fragment is recreated. onCreateView reads it back and loads it into a WebView with a
 * transparent background. onResume then loads it again.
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
import androidx.fragment.app.Fragment;

import com.pelderio.roadcompanion.R;

/**
 * Shows the web page at the given url.
 */
public class UserGuideFragment extends Fragment {
    private String url;
    private WebView webView;

    public static UserGuideFragment newInstance(String url){
        Bundle args = new Bundle();
        args.putString("url", url );
        UserGuideFragment page = new UserGuideFragment();
        page.setArguments(args);
        return page;
    }

    @SuppressLint("SetTextI18n")
    private void loadUrl(){
        webView.loadUrl(this.url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View pageView = inflater.inflate(R.layout.common_userguide_data, container, false);
        webView = pageView.findViewById(R.id.webview_userguide);

        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        this.url = getArguments().getString("url");
        loadUrl();

        return pageView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreateView, so the URL is loaded again on first display. Each
        // return to the fragment reloads the page from its start, and an empty URL is skipped.
        if (!url.isEmpty()){
           loadUrl();
        }
    }
}
