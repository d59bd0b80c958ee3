/*
 * Shows the guide as a web page, with previous and next buttons that step through the web view's
 * history and a progress bar that is visible while a page loads. onResume installs a WebViewClient
 * whose page callbacks drive the progress bar and the buttons' enabled state, and registers a
 * driving listener; onPause removes both. When driving becomes active, the fragment calls goBack
 * on the main thread. The web view's history is saved in onSaveInstanceState and restored in
 * onCreateView, which loads the guide URL only when nothing was restored.
 */
package com.pelderio.rngo.section.vehicle;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.rngo.util.GuideLoader;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;

public class VehicleEGuideFragment extends SectionFragment {

    /**
     * Registered with DrivingStateMonitor only while resumed; only the start of driving acts.
     */
    private class DrivingListener implements DrivingStateListener {

        @Override
        public void onDrivingActive() {
            // Posts to the main looper so goBack runs on the UI thread, whichever thread the
            // monitor calls back on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    goBack();
                }
            });
        }

        @Override
        public void onDrivingInactive() {
        }

    }

    private TintableImageButton nextButton;
    private TintableImageButton previousButton;
    private ProgressBar progressBar;
    private WebView webView;

    private DrivingStateListener listener;

    private void goForwardPage() {
        // Both navigation helpers check the history first, so a tap does nothing at either end of
        // it.
        if(webView.canGoForward()) {
            webView.goForward();
        }
    }

    private void goBackPage() {
        if(webView.canGoBack()) {
            webView.goBack();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RCGridLayout layout = (RCGridLayout) inflater.inflate(R.layout.vehicle_eguide, container, false);

        previousButton = layout.findViewById(R.id.previousPageButton);
        if(previousButton != null) {
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBackPage();
                }
            });
            // Both buttons start disabled; onPageFinished enables each one once the history allows
            // that direction.
            previousButton.setEnabled(false);
        }

        nextButton = layout.findViewById(R.id.nextPageButton);
        if(nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goForwardPage();
                }
            });
            nextButton.setEnabled(false);
        }

        // setting up the web view
        webView = layout.findViewById(R.id.webview);
        if(webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain client keeps links loading inside the web view until onResume replaces it
            // with the one that tracks progress.
            webView.setWebViewClient(new WebViewClient());

            // Restoring brings back the history and the current page, so getUrl below is non-null
            // and the guide is not loaded again.
            if(savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            }

            // load the guide as the web page only if it's not already loaded
            if (webView.getUrl() == null) {
                String url = GuideLoader.loadLocalizedGuide(getContext());
                webView.loadUrl(url);
            }
        }

        progressBar = layout.findViewById(R.id.progressIndicator);
        if(progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setClickable(false);
        }

        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check keeps a single registration, and the field is cleared so the next
        // onResume registers again.
        if(listener != null) {
            DrivingStateMonitor.removeListener(listener);
            listener = null;
        }
        // With no client, page callbacks stop touching the progress bar and buttons while the
        // fragment is paused.
        webView.setWebViewClient(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(listener == null) {
            listener = new DrivingListener();
            DrivingStateMonitor.addListener(listener);
        }

        webView.setBackgroundColor(getResources().getColor(android.R.color.white));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
                // Example: after following one link from the guide, canGoBack is true and
                // canGoForward is false, so only the previous button is enabled.
                nextButton.setEnabled(webView.canGoForward());
                previousButton.setEnabled(webView.canGoBack());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                super.onPageStarted(view, url, icon);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

}
