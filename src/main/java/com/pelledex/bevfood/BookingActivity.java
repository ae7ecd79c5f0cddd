/*
 * Shows the booking screen: it inflates its layout, gives the back button a ClickListener, and on
 * a fresh start puts a BookingFragment into the container. The fragment is built from the booking
 * title string and from the "brandCode" and "shopCode" intent extras.
 */
package com.pelledex.bevfood;

import fragment.BookingFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;

import r7.BaseActivity;
import r7.ClickListener;

public final class BookingActivity extends BaseActivity {
    public static final int defaultCode = 0;

    public final java.util.LinkedHashMap viewCache = new java.util.LinkedHashMap();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_booking);
        // The back button is looked up in viewCache first and only found with findViewById on a
        // miss. A null result is not stored, so a missing view is searched for again on each call.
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

        // The fragment is only added when there is no saved state. On recreation the
        // FragmentManager restores the fragment itself, and replacing it again would discard that
        // restored instance.
        if (bundle == null) {
            Intent intent = getIntent();
            // A missing intent or extra becomes an empty string, so newInstance always receives
            // non-null codes.
            String stringExtra = intent != null ? intent.getStringExtra("brandCode") : null;
            if (stringExtra == null) {
                stringExtra = "";
            }
            Intent intent2 = getIntent();
            String stringExtra2 = intent2 != null ? intent2.getStringExtra("shopCode") : null;
            String str = stringExtra2 != null ? stringExtra2 : "";

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            int fragmentCode = BookingFragment.defaultCode;
            transaction.replace(R.id.container, BookingFragment.Companion.newInstance(
                    getString(R.string.text_booking), true, stringExtra, str));
            // commitNow applies the transaction synchronously, so the fragment is attached before
            // onCreate returns.
            transaction.commitNow();
        }
    }
}
