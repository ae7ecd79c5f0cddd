/*
 * Displays the address passed in PARAM_IMAGE_URL in a WebView that fits the content to the screen
 * width and allows pinch zoom. onCreate wires the back button, installs a plain WebViewClient and
 * sets the WebView options. It clears the background and loads the address only when one was
 * passed.
 */
package com.pelledex.bevfood;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.util.LinkedHashMap;

import r7.ClickListener;
import r7.BaseActivity;

public final class LuckyDrawImageViewerActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    public final LinkedHashMap viewCache = new LinkedHashMap();

    public final View getCachedView(int id) {

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public String imageUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_image_viewer);

        if (getIntent().hasExtra("PARAM_IMAGE_URL")) {
            imageUrl = getIntent().getStringExtra("PARAM_IMAGE_URL");
        }

        ((ImageView) getCachedView(R.id.button_back)).setOnClickListener(new ClickListener(8, this));
        ((WebView) getCachedView(R.id.webView)).setWebViewClient(new WebViewClient());

        // DOM storage and JavaScript are enabled, while file URLs may not read other files or
        // other origins.
        WebSettings webSettings = ((WebView) getCachedView(R.id.webView)).getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Overview mode together with a wide viewport scales the page to the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Pinch-zoom gestures work, but no on-screen zoom buttons are drawn.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        ((WebView) getCachedView(R.id.webView)).setBackgroundColor(0);

        // Without PARAM_IMAGE_URL the WebView stays empty on its transparent background.
        if (imageUrl != null) {
            ((WebView) getCachedView(R.id.webView)).loadUrl(imageUrl);
        }
    }
}
