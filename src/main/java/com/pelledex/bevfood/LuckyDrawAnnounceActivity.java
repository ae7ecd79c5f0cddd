/*
 * Shows a lucky-draw announcement in a WebView. onCreate reads PARAM_CAMPAIGN_ID, configures the
 * WebView, shows loading, and sends the announcement request with the saved language and bearer
 * token, handing the reply to AnnouncementCallback. Without the id, no request is sent. A long
 * press on an image adds a context menu item whose click goes to DownloadListener with the hit
 * result.
 */
package com.pelledex.bevfood;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import d8.AnnouncementRequest;

import java.util.LinkedHashMap;

import r7.AnnouncementCallback;
import r7.BaseActivity;
import r7.ClickListener;
import r7.DownloadListener;

import t7.ApiClient;
import t7.ApiCallback;

public final class LuckyDrawAnnounceActivity extends BaseActivity {
    public String campaignId;
    public String announcementText;

    public final LinkedHashMap viewCache = new LinkedHashMap();

    public final View findViewCached(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_lucky_draw_announce);
        // campaignId stays null when the extra is absent, which skips the request below.
        if (this.getIntent().hasExtra("PARAM_CAMPAIGN_ID")) {
            this.campaignId = this.getIntent().getStringExtra("PARAM_CAMPAIGN_ID");
        }

        ((ImageView) this.findViewCached(R.id.button_back)).setOnClickListener(new ClickListener(3, this));
        ((WebView) this.findViewCached(R.id.webView)).setWebViewClient(new WebViewClient());
        // A plain WebViewClient keeps link navigation inside this WebView. The settings below
        // enable JavaScript and DOM storage and fit the page to the screen width, with pinch zoom
        // but no on-screen zoom buttons.
        WebSettings settings = ((WebView) this.findViewCached(R.id.webView)).getSettings();

        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        ((WebView) this.findViewCached(R.id.webView)).setBackgroundColor(0);

        String id = this.campaignId;
        if (id != null) {
            String language = this.getLang();
            this.showLoading();
            AnnouncementRequest request = new AnnouncementRequest(id);
            AnnouncementCallback callback = new AnnouncementCallback(this);
            ApiClient client = ApiClient.Companion.getInstance();
            String token = ApiClient.bearer();
            client.service.getAnnouncement(language, token, request).enqueue(new ApiCallback(callback));
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, view, info);
        // getHitTestResult describes the element under the last long press, so the menu depends on
        // what was pressed.
        WebView.HitTestResult result = ((WebView) this.findViewCached(R.id.webView)).getHitTestResult();
        // offer a download only for images
        if (result.getType() == 5 || result.getType() == 8) {
            if (menu != null) {
                menu.setHeaderTitle("Download Image From Below");
            }
            if (menu != null) {
                // Adds one item, id 1 in group 0, whose click goes to DownloadListener with the
                // same hit result.
                MenuItem item = menu.add(0, 1, 0, "Save - Download Image");
                if (item != null) {
                    item.setOnMenuItemClickListener(new DownloadListener(result, this));
                }
            }
        }
    }
}
