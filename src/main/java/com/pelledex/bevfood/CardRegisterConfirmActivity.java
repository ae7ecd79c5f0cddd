/*
 * Consent step of card registration: it reads the card type and name extras and shows localised
 * terms text and confirm label. The confirm button starts disabled, and the back button, confirm
 * button, checkbox and terms text each get a listener. A WebView is configured and loads the
 * privacy-policy page for the current language. When the request 909 screen returns RESULT_OK,
 * this screen reports RESULT_OK to its caller and closes.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.g5_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Locale;

import r7.BaseActivity;

import base.CheckChangeListener;
import base.ConfirmClickListener;
import base.NavClickListener;

import ja.Logger;

public final class CardRegisterConfirmActivity extends BaseActivity {

    public static final int defaultCode = 0;

    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Stays null unless the starting intent carries "PARAM_CARD_TYPE".
     */
    public String cardType;

    /**
     * Stays null unless the starting intent carries "PARAM_CARD_NAME".
     */
    public String cardName;

    /**
     * Memoises findViewById by view id in viewCache, so repeated lookups of the same view skip the
     * hierarchy search. Null results are not cached.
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

    /**
     * Sets the confirm button's enabled state and picks its text colour from the same flag, so
     * look and behaviour change together.
     */
    public final void setConfirmEnabled(boolean isChecked) {
        Button button = (Button) findCachedViewById(R.id.btConfirm);
        button.setEnabled(isChecked);
        Button button2 = (Button) findCachedViewById(R.id.btConfirm);
        button2.setTextColor(Color.parseColor(isChecked ? "" : ""));
    }

    @Override
    public final void onActivityResult(int i, int resultCode, Intent intent) {
        // Every request code other than 909, and every non-OK result, is left to the base class.
        if (i != 909 || resultCode != RESULT_OK) {
            super.onActivityResult(i, resultCode, intent);
            return;
        }
        // The result is set before finish so the caller sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_register_confirm);
        String str = "PARAM_CARD_TYPE";
        if (getIntent().hasExtra(str)) {
            this.cardType = getIntent().getStringExtra(str);
        }
        String str2 = "PARAM_CARD_NAME";
        if (getIntent().hasExtra(str2)) {
            this.cardName = getIntent().getStringExtra(str2);
        }
        // The default locale is logged and then used with g5_2.w to fetch both the terms text and
        // the confirm label.
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        Logger.log("locale: " + locale.getLanguage() + " - " + locale);
        String string = g5_2.w(this, locale).getString(R.string.text_accept_term_and_policy);
        TextView textView = (TextView) findCachedViewById(R.id.text_term_and_privacy);
        textView.setText(string);
        String string2 = g5_2.w(this, locale).getString(R.string.text_register_con);
        Button button = (Button) findCachedViewById(R.id.btConfirm);
        button.setText(string2);
        ImageView imageView = (ImageView) findCachedViewById(R.id.button_back);
        imageView.setOnClickListener(new NavClickListener(this, 0));
        Button button2 = (Button) findCachedViewById(R.id.btConfirm);
        button2.setOnClickListener(new ConfirmClickListener(this, 0));
        CheckBox checkBox = (CheckBox) findCachedViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
        TextView textView2 = (TextView) findCachedViewById(R.id.text_term_and_privacy);
        textView2.setOnClickListener(new ConfirmClickListener(this, 1));
        // The confirm button starts disabled regardless of the checkbox's initial state.
        setConfirmEnabled(false);
        ((WebView) findCachedViewById(R.id.webView)).setWebViewClient(new WebViewClient());
        // Enables JavaScript, DOM storage, file-URL access, wide viewport with overview mode, and
        // zoom with hidden on-screen controls. The view is then given a transparent background and
        // loads the privacy page with getLang() appended as the lang query value.
        WebSettings settings = ((WebView) findCachedViewById(R.id.webView)).getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        ((WebView) findCachedViewById(R.id.webView)).setBackgroundColor(0);
        ((WebView) findCachedViewById(R.id.webView)).loadUrl("https://app.company.example/v1/consent/privacy-policy?lang=".concat(getLang()));
    }
}
