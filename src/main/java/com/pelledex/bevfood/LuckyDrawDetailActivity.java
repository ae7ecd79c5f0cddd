/*
 * Shows one lucky-draw campaign with its banner, name and menu entries, plus a prize list unless
 * the campaign hides prizes. onCreate reads PARAM_CAMPAIGN, wires the buttons and menu, hides the
 * prize section, and enqueues an asynchronous getPrizes request with the saved language, bearer
 * token and campaign id. The ApiCallback wraps a DetailCallback built on the presenter. As a
 * LuckyDrawDetailView, the activity renders either a prize list through showPrizes or a message
 * through showMessage. showPrizes builds one row per prize with a sub-list that starts hidden,
 * holding one entry per redeem option. A RESULT_OK for request 909 closes this screen as well.
 */
package com.pelledex.bevfood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.internal.measurement.g5_2;

import d8.LuckyDrawCampaign;
import d8.LuckyDrawPrize;
import d8.PrizeItem;

import f8.DetailCallback;
import f8.LuckyDrawDetailPresenter;

import java.util.LinkedHashMap;
import java.util.List;

import r7.DetailClickListener;
import r7.HomeClickListener;
import r7.PrizeOptionClickListener;
import r7.PrizeClickListener;
import r7.BaseActivity;

import t7.ApiClient;
import t7.ApiCallback;

import w7.LuckyDrawDetailView;

public final class LuckyDrawDetailActivity extends BaseActivity implements LuckyDrawDetailView {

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

    /**
     * 0 is View.VISIBLE and 8 is View.GONE. The label and the card are always switched together,
     * so they never disagree.
     */
    public final void setPrizeVisible(boolean isVisible) {
        ((TextView) (getCachedView(R.id.tvPrizeLabel))).setVisibility((isVisible) ? 0 : 8);
        ((CardView) (getCachedView(R.id.cvPrize))).setVisibility((isVisible) ? 0 : 8);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 909 finishing with RESULT_OK closes this screen and passes RESULT_OK on;
        // everything else goes to the superclass.
        if (requestCode != 909 || resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    public LuckyDrawDetailPresenter presenter;

    public LuckyDrawCampaign campaign;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_detail);

        // The presenter is created before the request below, which needs it for its
        // DetailCallback.
        presenter = new LuckyDrawDetailPresenter(this);

        if (getIntent().hasExtra("PARAM_CAMPAIGN"))
            campaign = (LuckyDrawCampaign) getIntent().getParcelableExtra("PARAM_CAMPAIGN");

        ImageView bannerImageView = (ImageView) getCachedView(R.id.ivBanner);
        g5_2.J(
                bannerImageView,
                campaign != null ? campaign.getBannerUrl() : null,
                null
        );

        ((TextView) (getCachedView(R.id.tvCampaignName))).setText(
                campaign != null
                ? campaign.getName()
                : null
        );

        ((ImageView) (getCachedView(R.id.button_back))).setOnClickListener(new DetailClickListener(this, 0));
        ((ImageView) (getCachedView(R.id.button_home))).setOnClickListener(new HomeClickListener(this, 0));
        ((TextView) (getCachedView(R.id.tvMenuCondition))).setOnClickListener(new DetailClickListener(this, 1));
        ((TextView) (getCachedView(R.id.tvMenuHistory))).setOnClickListener(new HomeClickListener(this, 1));
        ((TextView) (getCachedView(R.id.tvMenuAnnounce))).setOnClickListener(new DetailClickListener(this, 2));

        // The prize section stays hidden until showPrizes receives a non-empty list.
        setPrizeVisible(false);

        // Only an explicit TRUE from getHidePrizes skips loading. A null campaign, or a null or
        // false flag, still loads the prizes.
        boolean shouldLoadPrizes = campaign != null ? !Boolean.TRUE.equals(campaign.getHidePrizes()) : true;
        if (shouldLoadPrizes) {
            String langCode = CoreApplication.LocaleHelper.getSavedLanguage(this);
            // A missing campaign or id sends "" as the campaign id.
            String campaignId = campaign != null && campaign.getId() != null
                    ? campaign.getId()
                    : "";
            DetailCallback callback = new DetailCallback(presenter);
            ApiClient client = ApiClient.Companion.getInstance();
            String token = ApiClient.bearer();
            // enqueue returns at once; the response is handled later through ApiCallback and
            // DetailCallback.
            client.service.getPrizes(langCode, token, campaignId).enqueue(new ApiCallback(callback));
        }
    }

    @Override
    public final void showMessage(String message, boolean closeCurrentScreen) {
        // hideLoading runs for every message. A toast appears only when closeCurrentScreen is true
        // and the message is not "no data" in any letter case, so "No Data" is never shown.
        hideLoading();
        if (closeCurrentScreen) {
            String lowCase = message.toLowerCase();
            if (!"no data".equals(lowCase)) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void showPrizes(List<LuckyDrawPrize> prizes) {

        ja.Logger.log(prizes.toString());
        // An empty list hides the label and card. The container is cleared next, so a repeat call
        // replaces the rows instead of adding to them.
        setPrizeVisible(!prizes.isEmpty());

        ((LinearLayout) (getCachedView(R.id.prizeContainer))).removeAllViews();

        Context context = getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Generate view to inflate
        for (LuckyDrawPrize prize : prizes) {
            View prizeView = inflater.inflate(
                    R.layout.item_prize,
                    (LinearLayout) (getCachedView(R.id.prizeContainer)),
                    false
            );


            ((TextView) (prizeView.findViewById(R.id.tvPrizeName))).setText(prize.getName());
            // The font is loaded again for each prize row. Its PrizeClickListener gets prizeView,
            // whose subPrizeContainer starts GONE.
            Typeface tvPrizeNameFont = ResourcesCompat.getFont(this, R.font.athiti_semibold);
            ((TextView) (prizeView.findViewById(R.id.tvPrizeName))).setTypeface(tvPrizeNameFont);
            ((TextView) (prizeView.findViewById(R.id.tvPrizeName))).setOnClickListener(new PrizeClickListener(1, prizeView, this));

            ((LinearLayout) prizeView.findViewById(R.id.subPrizeContainer))
                    .setVisibility(8);

            // optionIndex is post-incremented, so the first option gets index 0. That index goes
            // to its PrizeOptionClickListener as the option's position in getOptions().
            int optionIndex = 0;
            List options = prize.getOptions();
            // A null options list leaves the prize with an empty, hidden sub-list.
            if (options != null) for (Object item : options) {
                int index = optionIndex++;
                PrizeItem option = (PrizeItem) item;
                View prizeOptionView = inflater.inflate(
                        R.layout.item_prize_sub,
                        (LinearLayout) prizeView.findViewById(R.id.subPrizeContainer),
                        false // Do not attach the root of the layout or not
                );
                ((TextView) (prizeOptionView)).setText(option.getTitle());
                ((TextView) (prizeOptionView)).setTypeface(
                        ResourcesCompat.getFont(
                                this,
                                R.font.athiti_semibold
                        )
                );

                int subPrizeIcon;
                String type = option.getRedeemType();
                // A switch on a null String throws a NullPointerException, so a null redeem type
                // is handled first and gets the scan-QR icon.
                if (type != null) {
                    // photo_redeem gets the camera icon and barcode_redeem the bill-scan icon.
                    // qr_redeem and any other value get the scan-QR icon.
                    switch (type) {
                        default:
                            subPrizeIcon = R.mipmap.ic_scan_qrcode;
                            break;
                        case "photo_redeem":
                            subPrizeIcon = R.mipmap.ic_camera;
                            break;
                        case "qr_redeem":
                            subPrizeIcon = R.mipmap.ic_scan_qrcode;
                            break;
                        case "barcode_redeem":
                            subPrizeIcon = R.mipmap.ic_bill_scan_qrcode;
                            break;
                    }
                } else {
                    subPrizeIcon = R.mipmap.ic_scan_qrcode;
                }

                ((TextView) (prizeOptionView)).setCompoundDrawablesWithIntrinsicBounds(
                            getDrawable(subPrizeIcon),
                            null,
                            null,
                            null
                    );

                // Set on click
                prizeOptionView.setOnClickListener(
                        new PrizeOptionClickListener(option, this, prize, index)
                );

                // Add view
                ((LinearLayout) prizeView.findViewById(R.id.subPrizeContainer)).addView(prizeOptionView);
                // Add divider view
                View prizeOptionDividerView = inflater.inflate(
                        R.layout.item_prize_divider,
                        (LinearLayout) prizeView.findViewById(R.id.subPrizeContainer),
                        false // Do not attach the root of the layout or not
                );
                ((LinearLayout) prizeView.findViewById(R.id.subPrizeContainer)).addView(
                        prizeOptionDividerView
                );
            }

            ((LinearLayout) (this.getCachedView(R.id.prizeContainer))).addView(prizeView);
        }
    }
}
