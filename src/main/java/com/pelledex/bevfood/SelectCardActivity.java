/*
 * Lists the member's saved cards as tappable images. onCreate reads the stored Member data, and
 * only when it holds member info does it ask the API for that customer's cards through a
 * CardCallback bound to the CardPresenter. showCards and showError are this screen's
 * SelectCardView callbacks. Each card becomes an ImageView added to card_layout, with a
 * CardClickListener that carries that card. The top frame, bottom frame and back image get their
 * click listeners whether or not cards were requested.
 */
package com.pelledex.bevfood;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.internal.measurement.g5_2;

import d8.MemberData;
import d8.SavedCards;

import f8.CardCallback;
import f8.CardPresenter;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import j8.PreferenceStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import r7.BaseActivity;
import r7.CardClickListener;
import r7.ClickListener;
import r7.SelectCardClickListener;

import t7.ApiClient;

import w7.SelectCardView;

import y7.Strings;

public final class SelectCardActivity extends BaseActivity implements SelectCardView {
    public final LinkedHashMap viewCache = new LinkedHashMap();
    public CardPresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_card);
        presenter = new CardPresenter(this);

        // With no stored member or member info, no request is made and card_layout stays as laid
        // out.
        MemberData data = (MemberData) PreferenceStore.get(Strings.get("Member"));
        if (data != null) {
            MemberData.MemberInfo memberInfo = data.getInfo();
            if (memberInfo != null) {
                CardPresenter cardPresenter = presenter;
                if (cardPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                String loadCards = CoreApplication.LocaleHelper.getSavedLanguage(this);

                String customerId = memberInfo.getCustomerId();
                // A null customer id is sent as an empty string.
                String memberId = customerId == null ? "" : customerId;

                CardCallback callback = new CardCallback(cardPresenter);
                Lazy api = ApiClient.config;
                ApiClient.Companion.getInstance().fetchCards(loadCards, memberId, callback);
            }
        }

        ((FrameLayout) findCachedView(R.id.top_frame)).setOnClickListener(new SelectCardClickListener(this, 0));

        ((FrameLayout) findCachedView(R.id.buttom_frame)).setOnClickListener(new ClickListener(17, this));

        ((ImageView) findCachedView(R.id.back)).setOnClickListener(new SelectCardClickListener(this, 1));
    }

    /**
     * Returns the cached view for id, calling findViewById only on a miss; null results are not
     * cached.
     */
    public final View findCachedView(int id) {
        LinkedHashMap linkedHashMap = viewCache;

        View view = (View) linkedHashMap.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                linkedHashMap.put(id, view);
            }
        }

        return view;
    }


    @Override
    public final void showCards(ArrayList<SavedCards.Card> list) {
        // Each card is appended to whatever card_layout already holds; nothing is removed first.
        for (SavedCards.Card card : list) {
            ImageView image = new ImageView(this);
            // The width comes from R.dimen.card_w, and -2 is WRAP_CONTENT. With adjustViewBounds,
            // the image keeps its aspect ratio at that width, and the 5 left margin is in pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.card_w), -2);
            layoutParams.leftMargin = 5;
            image.setAdjustViewBounds(true);
            image.setLayoutParams(layoutParams);
            g5_2.J(image, card.getImageUrl(), R.mipmap.layer_1434);
            ((LinearLayout) findCachedView(R.id.card_layout)).addView(image);
            image.setOnClickListener(new CardClickListener(2, card, this));
        }
    }

    @Override
    public final void showError(String message) {
        // The message is only logged, under an empty tag; nothing is shown on screen.
        Log.e("", "error message = ".concat(message));
    }


}
