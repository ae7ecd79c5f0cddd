/*
 * Hosts a single PromotionFragment in R.id.container, with MODE 5 and the text_promotion string as
 * its TITLE.
 */
package com.pelledex.bevfood;

import a8.PromotionFragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import r7.BaseActivity;

public final class PromotionActivity extends BaseActivity {
    private final LinkedHashMap<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, so adding again would create a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            String promotionText = getString(R.string.text_promotion);
            Intrinsics.checkNotNullExpressionValue(promotionText, "getString(R.string.text_promotion)");

            PromotionFragment fragment = new PromotionFragment();

            Bundle args = new Bundle();
            int mode = 5;
            args.putInt("MODE", mode);
            args.putString("TITLE", promotionText);
            fragment.setArguments(args);

            transaction.replace(R.id.container, fragment);
            // commitNow applies the replace synchronously, so the fragment is attached before
            // onCreate returns.
            transaction.commitNow();
        }
    }
}
