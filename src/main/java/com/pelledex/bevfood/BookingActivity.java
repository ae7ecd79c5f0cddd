package com.pelledex.bevfood;

import booking.BookingFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.a_2;
import androidx.fragment.app.m_2;

import java.util.LinkedHashMap;

import base.BaseActivity;
import base.ClickListener;

public final class BookingActivity extends BaseActivity {
    public static final int defaultCode = 0;

    public final java.util.LinkedHashMap viewCache = new java.util.LinkedHashMap();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_booking);
        LinkedHashMap viewCache = this.viewCache;
        Integer backId = R.id.button_back;
        View backButton = (View) viewCache.get(backId);
        if (backButton == null) {
            backButton = findViewById(R.id.button_back);
            if (backButton != null) {
                viewCache.put(backId, backButton);
            } else {
                backButton = null;
            }
        }
        ((ImageView) backButton)
                .setOnClickListener(new ClickListener(0, this));

        if (bundle == null) {
            Intent intent = getIntent();
            String stringExtra = intent != null ? intent.getStringExtra("brandCode") : null;
            if (stringExtra == null) {
                stringExtra = "";
            }
            Intent intent2 = getIntent();
            String stringExtra2 = intent2 != null ? intent2.getStringExtra("shopCode") : null;
            String str = stringExtra2 != null ? stringExtra2 : "";

            m_2 fragmentManager = c0();
            fragmentManager.getClass();
            a_2 transaction = new a_2(fragmentManager);
            int fragmentCode = BookingFragment.defaultCode;
            transaction.c(R.id.container, BookingFragment.Companion.newInstance(
                    getString(R.string.text_booking), true, stringExtra, str), null, 2);
            if (transaction.h) {
                throw new IllegalStateException(
                        "This transaction is already being added to the back stack");
            }
            transaction.q.L(transaction, false);
        }
    }
}
