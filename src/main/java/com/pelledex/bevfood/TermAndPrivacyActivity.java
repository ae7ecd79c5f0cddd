/*
 * Shows the terms and privacy page in a WebView and chains the next registration screens from its
 * activity results. onCreate reads the phone number and a verify-mode flag from the launching
 * intent. It wires the checkbox, the terms text and the confirm button to listeners, and starts
 * with the box unchecked and the button disabled and dimmed. onActivityResult runs two steps in
 * order. An OK result for request 1101 opens SetPinActivity as request 1102. An OK result for 1102
 * sends the original launch extras plus the pin to CompleteRegisterActivity.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.g5_2;

import java.util.LinkedHashMap;
import java.util.Locale;

import ja.Logger;

import r7.BaseActivity;
import r7.ClickListener;
import r7.PinPresenter;

import ui.NavClickListener;

public final class TermAndPrivacyActivity extends BaseActivity {
    /**
     * Maps view ids, boxed as Integer keys, to views already found, so findViewById runs once per
     * id for this activity instance.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    // Looks up a view by id and caches it for later calls.
    public final View findCachedView(int i) {
        View view = (View) viewCache.get(i);
        // Only a non-null view is stored, so an id absent from the layout is looked up again on
        // every call and returns null.
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                viewCache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public String phone;
    /**
     * Set from PARAM_IS_VERIFY; when true the toolbar is hidden and back presses are ignored.
     */
    public boolean isVerifyMode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped for every request code, so the user stays on
        // this screen.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1101:
                if (data != null) {
                    Bundle bundleOTP = data.getExtras();
                    if (bundleOTP != null) {
                        String token = bundleOTP.getString("token");
                    }
                }
                // Opened for any OK result of request 1101, even when no extras came back.
                Intent intentSetPin = new Intent(TermAndPrivacyActivity.this, SetPinActivity.class);
                startActivityForResult(intentSetPin, 1102);
                break;

            case 1102:
                // Defaults to empty when there is no data, no extras or no pin extra, so
                // CompleteRegisterActivity always receives a pin extra, possibly "".
                String pin = "";
                if (data != null) {
                    Bundle bundlePin = data.getExtras();
                    if (bundlePin != null) {
                        pin = bundlePin.getString("pin", "");
                    }
                }

                Intent intentComplete = new Intent(TermAndPrivacyActivity.this, CompleteRegisterActivity.class);
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // This screen's own launch extras, for example phone when it was passed, are
                    // copied first. The pin is put afterwards, so it replaces any pin key already
                    // among them.
                    intentComplete.putExtras(extras);
                }
                intentComplete.putExtra("pin", pin);
                startActivity(intentComplete);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In verify mode back presses do nothing; otherwise the base class handles them.
        if (!isVerifyMode) super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_and_privacy);

        // phone stays null when the extra is absent.
        if (getIntent().hasExtra("phone")) phone = getIntent().getStringExtra("phone");
        isVerifyMode = getIntent().getBooleanExtra("PARAM_IS_VERIFY", false);

        ((ImageView) findCachedView(R.id.button_back)).setOnClickListener(new NavClickListener(TermAndPrivacyActivity.this, 0));
        ((RelativeLayout) findCachedView(R.id.toolbar)).setVisibility(isVerifyMode ? View.GONE : View.VISIBLE);

        // The default locale is logged and passed into both string lookups below.
        Locale locale = Locale.getDefault();

        Logger.log("locale: " + locale.getLanguage() + " - " + locale);
        ((TextView) findCachedView(R.id.text_term_and_privacy)).setText(g5_2.w(this, locale).getString(R.string.text_accept_term_and_policy));
        ((Button) findCachedView(R.id.btConfirm)).setText(g5_2.w(this, locale).getString(R.string.text_register_con));

        ((CheckBox) findCachedView(R.id.checkbox)).setOnCheckedChangeListener(new PinPresenter(TermAndPrivacyActivity.this, 1));
        ((TextView) findCachedView(R.id.text_term_and_privacy)).setOnClickListener(new NavClickListener(TermAndPrivacyActivity.this, 1));
        ((Button) findCachedView(R.id.btConfirm)).setOnClickListener(new ClickListener(22, TermAndPrivacyActivity.this));
        ((CheckBox) findCachedView(R.id.checkbox)).setChecked(false);
        ((Button) findCachedView(R.id.btConfirm)).setEnabled(false);
        ((Button) findCachedView(R.id.btConfirm)).setAlpha(0.8f);

        ((WebView) findCachedView(R.id.webView)).setWebViewClient(new WebViewClient());
        // These settings are applied after the plain client is set and before the page load at the
        // end. JavaScript and DOM storage are on, and file-URL cross access is off.
        WebSettings settings = ((WebView) findCachedView(R.id.webView)).getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        ((WebView) findCachedView(R.id.webView)).setBackgroundColor(0x00000000);

        ((WebView) findCachedView(R.id.webView)).loadUrl("https://app.company.example/v1/consent/privacy-policy?lang=".concat(getLang()));
    }
}
