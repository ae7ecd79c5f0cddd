/*
 * Shows whether each lucky-draw code sent for one chosen redeem option is valid, then offers back,
 * edit and confirm actions. onCreate reads the campaign, prize, option index and code statuses
 * from the intent extras. It titles the screen with that option's title and inflates one row per
 * code into codeContainer, coloured green when the code is valid and red when it is not.
 * getCachedView memoizes findViewById results in viewCache, so the repeated codeContainer lookups
 * inside the loop reuse one view. A RESULT_OK for request 909 is passed back to this screen's
 * caller, and this screen closes.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import d8.CodeStatus;
import d8.LuckyDrawCampaign;
import d8.LuckyDrawPrize;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import r7.ConfirmListener;
import r7.ClickListener;
import r7.BaseActivity;

public final class LuckyDrawCodeConfirmActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    /**
     * Keys are boxed view ids and values are the views found for them. Only non-null lookups are
     * stored, so an id missing from the layout is searched again on every call.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * The first call for an id goes to findViewById and later calls read the map. Returns null
     * when the current layout has no view with that id.
     */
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

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every other request code or result goes to the superclass. Only request 909 ending in
        // RESULT_OK also ends this activity with RESULT_OK, so a finished flow closes this screen
        // along with the one above it.
        if (requestCode != 909 || resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    public LuckyDrawCampaign luckyDraw;

    public LuckyDrawPrize prize;

    /**
     * Position in prize.getOptions() of the option being confirmed. It picks the title shown in
     * tvTitle.
     */
    public int redeemOptionIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_code_confirm);

        if (getIntent().hasExtra("PARAM_LUCKY_DRAW"))
            luckyDraw = (LuckyDrawCampaign) getIntent().getParcelableExtra("PARAM_LUCKY_DRAW");

        if (getIntent().hasExtra("PARAM_PRIZE"))
            prize = (LuckyDrawPrize) getIntent().getParcelableExtra("PARAM_PRIZE");

        // Falls back to 0, the first option, when the extra is absent.
        redeemOptionIndex = getIntent().getIntExtra("PARAM_REDEEM_OPTION_INDEX", 0);

        // When this extra is absent, codeStatuses stays null and no code rows are added below.
        if (getIntent().hasExtra("PARAM_CODE_STATUS"))
            codeStatuses = getIntent().getParcelableArrayListExtra("PARAM_CODE_STATUS");

        ((TextView) getCachedView(R.id.tvTitle)).setText(
                prize != null &&
                prize.getOptions() != null &&
                prize.getOptions().get(redeemOptionIndex) != null &&
                prize.getOptions().get(redeemOptionIndex).getTitle() != null
                        ? prize.getOptions().get(redeemOptionIndex).getTitle() : ""
        );

        ((ImageView) getCachedView(R.id.button_back)).setOnClickListener(new ConfirmListener(this, 0));
        ((FrameLayout) getCachedView(R.id.btEdit)).setOnClickListener(new ClickListener(5, this));
        ((FrameLayout) getCachedView(R.id.btConfirm)).setOnClickListener(new ConfirmListener(this, 1));

        ArrayList list = codeStatuses;
        if (list != null) {
            for (CodeStatus item : (Iterable<CodeStatus>) list) {
                // attachToRoot is false, so the row gets codeContainer's layout params without
                // being added; the addView at the end of the loop adds it exactly once.
                View viewCodeStatus = getLayoutInflater().inflate(
                        R.layout.item_code_status,
                        (LinearLayout) (getCachedView(R.id.codeContainer)),
                        false
                );
                ((TextView) (viewCodeStatus.findViewById(R.id.tvCode))).setText(item.getCode());
                ((TextView) (viewCodeStatus.findViewById(R.id.tvStatus))).setText(item.getStatus());

                // Comparing with Boolean.TRUE makes a null isValid count as invalid, which gives
                // the red background.
                int bgCode = (Boolean.TRUE.equals(item.isValid()))
                        ? R.drawable.code_bg_green
                        : R.drawable.code_bg_red;
                ((TextView) (viewCodeStatus.findViewById(R.id.tvCode))).setBackground(getDrawable(bgCode));
                // Same null-as-invalid rule for the text colour. The ivError visibility on the
                // next line uses 8 (GONE) for valid codes and 0 (VISIBLE) otherwise, so the error
                // icon appears only on red rows.
                int tvStatus = (Boolean.TRUE.equals(item.isValid()))
                        ? R.color.islamic_green
                        : R.color.free_speech_red;
                ((TextView) (viewCodeStatus.findViewById(R.id.tvStatus))).setTextColor(getColor(tvStatus));
                ((ImageView) (viewCodeStatus.findViewById(R.id.ivError))).setVisibility((Boolean.TRUE.equals(item.isValid())) ? 8 : 0);

                ((LinearLayout) (getCachedView(R.id.codeContainer))).addView(viewCodeStatus);
            }
        }
    }

    /**
     * Raw list of CodeStatus parcelables from PARAM_CODE_STATUS; null when the extra was not sent.
     */
    public ArrayList codeStatuses;
}
