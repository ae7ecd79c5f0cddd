/*
 * Shows a campaign's banner and name and asks the server for that campaign's lucky-draw history.
 * onCreate reads PARAM_CAMPAIGN, fills the header and wires the back button. It then shows the
 * loading state and enqueues an asynchronous getHistory request with the app language, bearer
 * token and campaign id. The response is passed through ApiCallback to a LuckyDrawHistoryPresenter
 * built on this activity.
 */
package com.pelledex.bevfood;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.g5_2;

import d8.LuckyDrawCampaign;

import java.util.LinkedHashMap;

import r7.ClickListener;
import r7.BaseActivity;
import r7.LuckyDrawHistoryPresenter;

import t7.ApiClient;
import t7.ApiCallback;

public final class LuckyDrawHistoryActivity extends BaseActivity {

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

    public LuckyDrawCampaign campaign;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_history);

        if (getIntent().hasExtra("PARAM_CAMPAIGN"))
            campaign = (LuckyDrawCampaign) getIntent().getParcelableExtra("PARAM_CAMPAIGN");

        ImageView bannerImageView = (ImageView) getCachedView(R.id.ivBanner);
        g5_2.J(
                bannerImageView,
                campaign != null ? campaign.getBannerUrl() : null,
                null
        );

        ((TextView) (this.getCachedView(R.id.tvCampaignName))).setText(
                campaign != null
                ? campaign.getName()
                : null
        );

        ((ImageView) getCachedView(R.id.button_back)).setOnClickListener(new ClickListener(7, this));


        // The language comes from BaseActivity's getLang; the detail screen reads the saved locale
        // from CoreApplication.LocaleHelper instead.
        String langCode = this.getLang();
        // A missing campaign or id sends "" as the campaign id.
        String campaignId = campaign != null && campaign.getId() != null
                ? campaign.getId()
                : "";
        // Call api history
        this.showLoading();
        // The presenter is built after showLoading, which runs before the asynchronous request is
        // enqueued.
        LuckyDrawHistoryPresenter presenter = new LuckyDrawHistoryPresenter(this);
        ApiClient client = ApiClient.Companion.getInstance();
        String token = ApiClient.bearer();
        client.service.getHistory(langCode, token, campaignId).enqueue(new ApiCallback(presenter));
    }
}
