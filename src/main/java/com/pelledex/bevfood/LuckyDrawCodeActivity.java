/*
 * Shows one prize option and ten code rows for a lucky draw. onCreate reads the campaign, the
 * prize and the option index from the intent, fills the title and description from that option,
 * and wires the back button, the confirm button and one image button per row. onActivityResult
 * closes the screen with RESULT_OK after a successful request 909. After request 100, it writes a
 * returned slip_code into the matching etCode row.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import d8.LuckyDrawCampaign;
import d8.LuckyDrawPrize;
import d8.PrizeItem;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.text.StringsKt;

import r7.BaseActivity;
import r7.ClickListener;
import r7.CodeClickListener;
import r7.ConfirmListener;

public final class LuckyDrawCodeActivity extends BaseActivity {
    public LuckyDrawCampaign luckyDraw;
    public LuckyDrawPrize prize;
    public int redeemOptionIndex;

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

        setContentView(R.layout.activity_lucky_draw_code);
        if (this.getIntent().hasExtra("PARAM_LUCKY_DRAW")) {
            this.luckyDraw = (LuckyDrawCampaign) this.getIntent().getParcelableExtra("PARAM_LUCKY_DRAW");
        }

        if (this.getIntent().hasExtra("PARAM_PRIZE")) {
            this.prize = (LuckyDrawPrize) this.getIntent().getParcelableExtra("PARAM_PRIZE");
        }

        // The option index defaults to 0 when PARAM_REDEEM_OPTION_INDEX is absent.
        this.redeemOptionIndex = this.getIntent().getIntExtra("PARAM_REDEEM_OPTION_INDEX", 0);
        TextView titleView = (TextView) this.findViewCached(R.id.tvTitle);
        LuckyDrawPrize currentPrize = this.prize;
        String itemDesc = "";
        List<PrizeItem> items;
        PrizeItem item;
        String itemTitle;
        // A null anywhere along prize, options, the chosen option or its title leaves the title as
        // an empty string. The description below follows the same chain with its own empty
        // default.
        if (currentPrize == null || (items = currentPrize.getOptions()) == null
                || (item = items.get(this.redeemOptionIndex)) == null || (itemTitle = item.getTitle()) == null) {
            itemTitle = "";
        }
        titleView.setText(itemTitle);

        TextView descView = (TextView) this.findViewCached(R.id.tvDesc);
        currentPrize = this.prize;
        if (currentPrize != null) {
            List<PrizeItem> itemList = currentPrize.getOptions();
            if (itemList != null) {
                PrizeItem option = itemList.get(this.redeemOptionIndex);
                if (option != null) {
                    String description = option.getDescription();
                    if (description != null) {
                        itemDesc = description;
                    }
                }
            }
        }
        descView.setText(itemDesc);

        ((ImageView) this.findViewCached(R.id.button_back)).setOnClickListener(new ClickListener(4, this));
        ((FrameLayout) this.findViewCached(R.id.btConfirm)).setOnClickListener(new ConfirmListener(this, 4));
        // Rows 1 to 10 are found by resource name; for example, index 3 uses tvCode3 and ivCode3.
        // Each label gets the numbered lucky_draw_code_no string, and each image gets a
        // CodeClickListener carrying its row number.
        for (int index = 1; index < 11; index++) {
            ((TextView) this.findViewById(this.getResources().getIdentifier("tvCode" + index, "id", this.getPackageName())))
                    .setText(this.getString(R.string.lucky_draw_code_no, Integer.valueOf(index)));
            ((ImageView) this.findViewById(this.getResources().getIdentifier("ivCode" + index, "id", this.getPackageName())))
                    .setOnClickListener(new CodeClickListener(this, index));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success for request 909 is passed up as RESULT_OK and this screen closes.
        if (requestCode == 909 && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            this.finish();
        } else if (requestCode == 100) {
            // Only RESULT_OK is handled for request 100; other results are dropped without
            // reaching super.
            if (resultCode == RESULT_OK) {
                String slipCode = null;
                if (data != null) {
                    slipCode = data.getStringExtra("slip_code");
                }

                // A missing row_index falls back to row 1.
                int rowIndex = 1;
                if (data != null) {
                    rowIndex = data.getIntExtra("row_index", 1);
                }

                if (slipCode != null) {
                    // The code is trimmed before it is written, so with row_index 2 a slip_code of
                    // " AB12 " fills etCode2 with "AB12". A null slip_code leaves the field as it
                    // was.
                    String code = StringsKt.trim(slipCode).toString();
                    ((EditText) this.findViewById(this.getResources().getIdentifier("etCode" + rowIndex, "id", this.getPackageName())))
                            .setText(code);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
