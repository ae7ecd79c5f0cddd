/*
 * Displays one promotion decoded from the starting intent and, when redeeming is allowed, sends
 * the redeem request with the bearer header. onCreate binds the views and the button, redeem is
 * the only path to the request, and this activity receives the reply.
 */
package com.pelledex.bevfood;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import d8.Promotion;

import r7.BaseActivity;
import r7.ClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import s7.PromotionAdapter;

import t7.ApiClient;

/**
 * One promotion, from the JSON in extra "data". With "isReward" it can be redeemed for points; a
 * redeem returns RESULT_OK (request 1104), so the caller goes to the my-coupon tab.
 */
public final class PromotionDetailActivity extends BaseActivity implements Callback<Object> {
    public Promotion promotion;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_detail);
        promotion = new Gson().fromJson(getIntent().getStringExtra("data"), Promotion.class);
        // Gson returns null when the "data" extra is missing, so the screen closes at once instead
        // of failing later.
        if (promotion == null) {
            finish();
            return;
        }
        PromotionAdapter.bind(findViewById(R.id.layout_promotion), promotion);
        ((TextView) findViewById(R.id.text_detail)).setText(promotion.getDetail());
        Button redeem = (Button) findViewById(R.id.btn_redeem);
        redeem.setVisibility(getIntent().getBooleanExtra("isReward", false) ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden; a hidden button cannot be tapped.
        redeem.setOnClickListener(new ClickListener(14, this));
    }

    public final void redeem() {
        showLoading();
        ApiClient.Companion.getInstance().service.redeemReward(promotion.getId(), getLang(), ApiClient.bearer()).enqueue(this);
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful()) {
            hideLoading();
            // Set before finish so the caller's onActivityResult sees RESULT_OK; a caller that
            // used plain startActivity, like PromotionFragment, gets nothing back.
            setResult(RESULT_OK);
            finish();
        } else {
            // The screen stays open on an error, with the promotion still shown.
            showError(ApiClient.message(response), true);
        }
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable t) {
        showError(t.getMessage(), true);
    }
}
