/*
 * Shows a finished slip's details: title, purchase date, shop and slip image, each taken from an
 * optional intent extra. A view is updated only when its extra is present; otherwise it keeps its
 * layout text. Pressing back reports RESULT_OK before closing, and the confirm button gets its own
 * listener.
 */
package com.pelledex.bevfood;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.g5_2;

import java.util.LinkedHashMap;

import r7.ActionClickListener;
import r7.BaseActivity;

public final class LuckyDrawSlipSuccessActivity extends BaseActivity {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Each of these stays null when its extra is absent.
     */
    public String imagePath;
    public String purchaseAt;
    public String purchaseDate;
    public String title;
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    public final View getCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public final void onBackPressed() {
        // Set before super.onBackPressed finishes the screen, so leaving with back still hands
        // RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_slip_success);
        if (getIntent().hasExtra("PARAM_TITLE")) {
            this.title = getIntent().getStringExtra("PARAM_TITLE");
        }
        if (getIntent().hasExtra("PARAM_PURCHASE_DATE")) {
            this.purchaseDate = getIntent().getStringExtra("PARAM_PURCHASE_DATE");
        }
        if (getIntent().hasExtra("PARAM_PURCHASE_AT")) {
            this.purchaseAt = getIntent().getStringExtra("PARAM_PURCHASE_AT");
        }
        if (getIntent().hasExtra("PARAM_IMAGE_PATH")) {
            this.imagePath = getIntent().getStringExtra("PARAM_IMAGE_PATH");
        }
        String title = this.title;
        if (title != null) {
            ((TextView) getCachedView(R.id.tvTitle)).setText(title);
        }
        String purchaseDate = this.purchaseDate;
        if (purchaseDate != null) {
            ((TextView) getCachedView(R.id.tvDate)).setText(purchaseDate);
        }
        String purchaseAt = this.purchaseAt;
        if (purchaseAt != null) {
            ((TextView) getCachedView(R.id.tvShop)).setText(purchaseAt);
        }
        String imagePath = this.imagePath;
        if (imagePath != null) {
            ImageView ivSlip = (ImageView) getCachedView(R.id.ivSlip);
            g5_2.J(ivSlip, imagePath, null);
        }
        ((TextView) getCachedView(R.id.tvDraw)).setText(getString(R.string.you_have_draws_left, Integer.valueOf(1)));
        ((FrameLayout) getCachedView(R.id.btConfirm)).setOnClickListener(new ActionClickListener(this, 6));
    }
}
