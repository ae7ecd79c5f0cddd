/*
 * Final step of card registration: it shows the card name and card number passed as extras. The
 * Next button gets a NavClickListener, and leaving with back reports RESULT_OK to the caller.
 */
package com.pelledex.bevfood;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.LinkedHashMap;

import r7.BaseActivity;
import base.NavClickListener;

public final class CardRegisterSuccessActivity extends BaseActivity {

    public static final int defaultCode = 0;

    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Caches each found view by id in viewCache so later lookups skip findViewById. A view that is
     * not found is not cached.
     */
    public final View findCachedViewById(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                linkedHashMap.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public final void onBackPressed() {
        // Set before super finishes the screen, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_register_success);
        TextView textView = (TextView) findCachedViewById(R.id.tvDesc);
        // Missing "PARAM_CARD_NAME" or "PARAM_CARD_NO" extras show as blank text instead of null.
        String stringExtra = getIntent().getStringExtra("PARAM_CARD_NAME");
        if (stringExtra == null) {
            stringExtra = "";
        }
        textView.setText(stringExtra);
        TextView textView2 = (TextView) findCachedViewById(R.id.tvSuccess);
        String stringExtra2 = getIntent().getStringExtra("PARAM_CARD_NO");
        textView2.setText(stringExtra2 != null ? stringExtra2 : "");
        Button button = (Button) findCachedViewById(R.id.btNext);
        button.setOnClickListener(new NavClickListener(this, 1));
    }
}
