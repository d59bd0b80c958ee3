/*
 * After each page load, reads the theme's text color and appends a style block that sets the body
 * text to that color. The javascript: URL takes effect only when JavaScript is enabled on the
 * view.
 */
package com.pelderio.rngo.section.common;

import android.util.TypedValue;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class ThemedWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        TypedValue tv = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.textColor, tv, true);
        // The alpha is masked off and six hex digits are kept, so 0xFF333333 becomes #333333.
        String textColor = String.format(Locale.US, "#%06X", (0xFFFFFF & tv.data));

        String js = "javascript:document.getElementsByTagName('html')[0].innerHTML+='<style>body{color:" + textColor + "}</style>';";
        view.loadUrl(js);
        super.onPageFinished(view, url);
    }
}
