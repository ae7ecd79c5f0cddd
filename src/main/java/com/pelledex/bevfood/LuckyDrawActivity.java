/*
 * Lists lucky-draw campaigns under a banner pager. onCreate wires the back button and the two tab
 * labels and attaches LuckyDrawAdapter. Each onResume requests campaigns for the saved language
 * and bearer token, then clicks the All or Mine tab according to showMineTab. LuckyDrawPresenter
 * answers through the LuckyDrawView callbacks: onCampaignsLoaded swaps the adapter's list,
 * showBanners fills the auto-scrolling pager, and showMessage reports errors. A tap on a campaign
 * arrives at openCampaign, which picks either the terms screen or the detail screen.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelledex.bevfood.autoscroll.AutoScrollViewPager;

import d8.LuckyDrawCampaign;

import f8.CampaignRequest;
import f8.LuckyDrawPresenter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import r7.ActivityClickListener;
import r7.BaseActivity;
import r7.ClickListener;

import s7.LuckyDrawAdapter;

import t7.ApiClient;
import t7.ApiCallback;

import u7.BannerAdapter;

import w7.LuckyDrawView;

public final class LuckyDrawActivity extends BaseActivity implements LuckyDrawView, LuckyDrawAdapter.OnItemClickListener {
    public LuckyDrawPresenter presenter;
    public LuckyDrawAdapter luckyDrawAdapter;
    public boolean showMineTab;

    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * A found view is kept by id; a null result is looked up again on the next call.
     */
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

        this.setContentView(R.layout.activity_lucky_draw);
        // Slides the screen up on entry; finish and onBackPressed play the matching slide_down on
        // exit.
        this.overridePendingTransition(R.anim.slide_up, R.anim.no_change);

        this.presenter = new LuckyDrawPresenter(this);
        ((ImageView) findViewCached(R.id.button_back)).setOnClickListener(new ActivityClickListener(this, 0));
        ((TextView) this.findViewCached(R.id.tvCampaignAll))
                .setOnClickListener(new ClickListener(2, this));
        ((TextView) this.findViewCached(R.id.tvCampaignMine))
                .setOnClickListener(new ActivityClickListener(this, 1));

        LuckyDrawAdapter adapter = new LuckyDrawAdapter(this, false);
        // The click listener is set before the adapter is attached to the list.
        adapter.listener = this;
        this.luckyDrawAdapter = adapter;
        ((RecyclerView) this.findViewCached(R.id.rvLuckyDraw)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.rvLuckyDraw);
        recyclerView.setAdapter(this.luckyDrawAdapter);
    }

    @Override
    public final void openCampaign(LuckyDrawCampaign campaign) {
        Boolean registered = campaign.getRegistered();
        Boolean yes = Boolean.TRUE;
        // The terms screen opens only when neither registered nor termsAccepted is TRUE, and null
        // counts as not TRUE. Example: registered=null with termsAccepted=false goes to
        // LuckyDrawTermActivity with PARAM_ACCEPTABLE true, while registered=TRUE goes to the
        // detail screen whatever termsAccepted holds.
        if (!Objects.equals(registered, yes) && !Objects.equals(campaign.getTermsAccepted(), yes)) {
            Intent termIntent = new Intent(this, LuckyDrawTermActivity.class);
            termIntent.putExtra("PARAM_CAMPAIGN", campaign);
            termIntent.putExtra("PARAM_ACCEPTABLE", true);
            this.startActivity(termIntent);
        } else {
            Intent detailIntent = new Intent(this, LuckyDrawDetailActivity.class);
            detailIntent.putExtra("PARAM_CAMPAIGN", campaign);
            this.startActivity(detailIntent);
        }
    }

    /**
     * Only network errors reach the user, and a message equal to "no data" in any letter case is
     * dropped silently. The loading indicator is hidden in every case.
     */
    @Override
    public final void showMessage(String message, boolean isNetworkError) {
        this.hideLoading();
        if (isNetworkError) {
            String lowerCase = message.toLowerCase();
            if (!Objects.equals(lowerCase, "no data")) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }

    @Override
    public final void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }

    @Override
    public final void onCampaignsLoaded(List campaigns) {
        LuckyDrawAdapter adapter = this.luckyDrawAdapter;
        // Replaces the whole list reference; notifyDataSetChanged then redraws every row.
        adapter.campaigns = campaigns;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showBanners(List<String> bannerImages) {
        // A null list leaves the banner area untouched. An empty list hides the container and
        // stops before the pager is touched.
        if (bannerImages != null) {
            ((FrameLayout) this.findViewCached(R.id.imageContainer)).setVisibility(bannerImages.isEmpty() ? 8 : 0);
            if (!bannerImages.isEmpty()) {
                AutoScrollViewPager pager = (AutoScrollViewPager) this.findViewCached(R.id.view_pager);
                pager.setAdapter(new BannerAdapter(getSupportFragmentManager(), bannerImages));
                // restart the pager's auto-scroll timer
                Scroller scroller = pager.scroller;
                if (scroller != null) {
                    // The delay uses the pager's current interval, read before setInterval(3000)
                    // runs below. Example: a duration of 250 ms, autoScrollFactor 1,
                    // swipeScrollFactor 1 and interval 3000 give 250 / 1 * 1 + 3000 = 3250 ms
                    // until the next scroll message.
                    double interval = pager.interval;
                    long delay = (long) (scroller.getDuration() / pager.autoScrollFactor * pager.swipeScrollFactor + interval);
                    // Clearing message 0 first keeps a single pending auto-scroll message.
                    pager.handler.removeMessages(0);
                    pager.handler.sendEmptyMessageDelayed(0, delay);
                }
                pager.setInterval(3000L);
                pager.setCycle(true);
                ((TabLayout) this.findViewCached(R.id.tabs)).setupWithViewPager((AutoScrollViewPager) this.findViewCached(R.id.view_pager));
            }
        }
    }

    /**
     * true marks the Mine tab as selected and false marks the All tab. The selected label is
     * underlined and colored salem; the other is plain and gray.
     */
    public final void updateTabs(boolean view) {
        ((TextView) this.findViewCached(R.id.tvCampaignAll))
                .setText((CharSequence) (view ? this.getString(R.string.campaign_all)
                        : Html.fromHtml("<u>" + this.getString(R.string.campaign_all) + "</u>", 0)));
        ((TextView) this.findViewCached(R.id.tvCampaignMine))
                .setText((CharSequence) (view ? Html.fromHtml("<u>"
                        + this.getString(R.string.campaign_registered) + "</u>", 0) : this.getString(R.string.campaign_registered)));
        TextView allTab = (TextView) this.findViewCached(R.id.tvCampaignAll);
        int color;
        if (view) {
            color = R.color.gray;
        } else {
            color = R.color.salem;
        }

        allTab.setTextColor(getColor(color));
        ((TextView) this.findViewCached(R.id.tvCampaignMine)).setTextColor(getColor(view ? R.color.salem : R.color.gray));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Campaigns are requested on every resume, so returning from the terms or detail screen
        // loads the list again.
        LuckyDrawPresenter presenter = this.presenter;
        String language = CoreApplication.LocaleHelper.getSavedLanguage(this);
        CampaignRequest request = new CampaignRequest(presenter);
        ApiClient client = ApiClient.Companion.getInstance();
        String token = ApiClient.bearer();
        client.service.getCampaigns(language, token).enqueue(new ApiCallback(request));

        // performClick runs the tab's own click listener, so restoring the tab goes through the
        // same path as a user tap.
        if (this.showMineTab) {
            ((TextView) this.findViewCached(R.id.tvCampaignMine)).performClick();
        } else {
            ((TextView) this.findViewCached(R.id.tvCampaignAll)).performClick();
        }
    }
}
