/*
 * Lets a user who forgot the passcode choose SMS or email for the reset and then go on to
 * PinVerifyActivity. The phone number is read from the "Login" map in PreferenceStore and shown
 * masked. selectedMode holds the chosen channel, and updateSelection mirrors it onto two check
 * icons. When the request is confirmed through the ForgotPasscodeView callback, onConfirm hides
 * loading and opens the verify screen with the returned reference code and the channel.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import f8.PasscodeHelper;

import j8.PreferenceStore;

import y7.Strings;

import java.util.HashMap;
import java.util.LinkedHashMap;

import r7.BaseActivity;
import r7.OptionClickListener;
import r7.PasscodeClickListener;

import w7.ForgotPasscodeView;

public final class ForgotPasscodeActivity extends BaseActivity implements ForgotPasscodeView {
    public static final int DEFAULT_STATE = 0;
    public final int EMAIL_STATE = 1;
    public final int NONE_STATE = 2;

    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Starts at DEFAULT_STATE, so SMS is preselected. EMAIL_STATE picks email and NONE_STATE shows
     * neither check.
     */
    public int selectedMode = DEFAULT_STATE;

    public PasscodeHelper helper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpin);
        helper = new PasscodeHelper(this);

        // A missing "Login" entry becomes an empty map, so phoneNo falls back to "" and the screen
        // still opens.
        HashMap<String, String> loginMap = (HashMap<String, String>) PreferenceStore.get(Strings.get("Login"));
        if (loginMap == null) {
            loginMap = new HashMap<>();
        }
        String phoneNo = loginMap.get("phone_no");
        if (phoneNo == null) {
            phoneNo = "";
        }

        // Mask all but the trailing digits of the phone number
        String maskedPhone = phoneNo;
        // Numbers of 10 or more characters keep only the part from index 7 onward, so "0812345678"
        // shows as "XXX-XXX-678". Shorter values, including "", are displayed as stored.
        if (maskedPhone.length() >= 10) {
            maskedPhone = "XXX-XXX-" + maskedPhone.substring(7);
        }

        ((TextView) findViewCached(R.id.text_sms)).setText(maskedPhone);

        // Syncs the check icons with the initial selectedMode before any tap can change it.
        updateSelection();

        ((LinearLayout) findViewCached(R.id.layout_sms)).setOnClickListener(new PasscodeClickListener(this, DEFAULT_STATE));
        ((LinearLayout) findViewCached(R.id.layout_email)).setOnClickListener(new OptionClickListener(this, 3));
        ((Button) findViewCached(R.id.button_confirm)).setOnClickListener(new PasscodeClickListener(this, 1));
    }

    @Override
    public final void onConfirm(String str) {
        hideLoading();

        // Only SMS and email navigate. NONE_STATE or any other value just hides loading and stays
        // on this screen.
        int i = selectedMode;
        if (i == DEFAULT_STATE) {
            // The phone number is read from the store again here rather than kept from onCreate,
            // and falls back to "" the same way.
            HashMap<String, String> loginMap = (HashMap<String, String>) PreferenceStore.get(Strings.get("Login"));
            if (loginMap == null) {
                loginMap = new HashMap<>();
            }
            String phoneNo = loginMap.get("phone_no");
            if (phoneNo == null) {
                phoneNo = "";
            }

            Intent intent = new Intent(this, PinVerifyActivity.class);
            // CURRENT_STATE passes the chosen channel on, and ref_code carries the string this
            // callback received.
            intent.putExtra("CURRENT_STATE", DEFAULT_STATE);
            intent.putExtra("mobile", phoneNo);
            intent.putExtra("ref_code", str);
            startActivity(intent);
        } else if (i == EMAIL_STATE) {
            Intent intent = new Intent(this, PinVerifyActivity.class);
            intent.putExtra("CURRENT_STATE", EMAIL_STATE);
            intent.putExtra("ref_code", str);
            // The "email" extra is the literal "email", not an address; no address is read on this
            // screen.
            intent.putExtra("email", "email");
            startActivity(intent);
        }
    }

    @Override
    public final void showMessage(String str) {
        hideLoading();
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Memoises findViewById by id in viewCache. A null result is not stored, so it is looked up
     * again next time.
     */
    public final View findViewCached(int i) {
        LinkedHashMap linkedHashMap = viewCache;
        View view = (View) linkedHashMap.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById != null) {
            linkedHashMap.put(i, findViewById);
        }
        return findViewById;
    }

    /**
     * Exactly one check is visible for SMS or email, and none for NONE_STATE. Any other mode value
     * leaves the icons as they were.
     */
    public final void updateSelection() {
        int i = selectedMode;
        if (i == DEFAULT_STATE) {
            ((ImageView) findViewCached(R.id.select_sms_check)).setVisibility(View.VISIBLE);
            ((ImageView) findViewCached(R.id.select_email_check)).setVisibility(View.GONE);
        } else if (i == EMAIL_STATE) {
            ((ImageView) findViewCached(R.id.select_sms_check)).setVisibility(View.GONE);
            ((ImageView) findViewCached(R.id.select_email_check)).setVisibility(View.VISIBLE);
        } else if (i == NONE_STATE) {
            ((ImageView) findViewCached(R.id.select_sms_check)).setVisibility(View.GONE);
            ((ImageView) findViewCached(R.id.select_email_check)).setVisibility(View.GONE);
        }
    }
}
