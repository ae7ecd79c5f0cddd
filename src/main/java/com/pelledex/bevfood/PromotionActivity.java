package com.pelledex.bevfood;

import a8.PromotionFragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.a_2;
import androidx.fragment.app.m_2;

import i9.ParamChecks;

import java.util.LinkedHashMap;

import r7.BaseActivity;

public final class PromotionActivity extends BaseActivity {
    private final LinkedHashMap<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            m_2 fm = c0();
            a_2 transaction = new a_2(fm);

            String promotionText = getString(R.string.text_promotion);
            ParamChecks.checkNotNullExpressionValue(promotionText, "getString(R.string.text_promotion)");

            PromotionFragment fragment = new PromotionFragment();

            Bundle args = new Bundle();
            int mode = 5;
            args.putInt("MODE", mode);
            args.putString("TITLE", promotionText);
            fragment.q0(args);

            transaction.c(R.id.container, fragment, null, 2);
            if (transaction.h) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.q.L(transaction, false);
        }
    }
}
