/*
 * Shows a six-digit code entry screen for phone verification. pinInput is mirrored into six fields
 * whose underline views hide once a slot is filled, and a full code clicks button_confirm
 * programmatically. onCreate reads CURRENT_STATE, logs an analytics event, creates the
 * VerifyPresenter and ResendPresenter, and wires the keypad, back, resend and confirm views. The
 * presenters answer through the VerifyView and ReferenceView callbacks, which hide loading and
 * then show a toast, open ReSetPinActivity or log a reference code.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import c2.AnalyticsTracker;

import f8.ResendPresenter;
import f8.VerifyPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import r7.ActionClickListener;
import r7.BaseActivity;
import r7.PinVerifyClickListener;

import w7.ReferenceView;
import w7.VerifyView;

import o.AnalyticsLogger;

public final class PinVerifyActivity extends BaseActivity implements VerifyView, ReferenceView {
    /**
     * Views cached by resource id; misses are not stored, so they are searched for again on each
     * call.
     */
    public final LinkedHashMap<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    public VerifyPresenter presenter;
    public ResendPresenter resendPresenter;
    public String pinInput = "";
    public final int pinLength = 6;
    public final int defaultPinState = 1;
    /**
     * Stays 0 unless the intent carries CURRENT_STATE; Bundle.getInt also returns 0 when that key
     * is absent.
     */
    public int currentState;

    /**
     * Returns the cached view, or finds and caches it; returns null when the layout has no such
     * id.
     */
    public final android.view.View _$_findCachedViewById(int id) {
        LinkedHashMap<Integer, android.view.View> cache = _$_findViewCache;
        android.view.View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public final void updatePinDisplay() {
        // Reset all PIN fields and lines
        ((EditText) _$_findCachedViewById(R.id.pin_1)).setText("");
        ((EditText) _$_findCachedViewById(R.id.pin_2)).setText("");
        ((EditText) _$_findCachedViewById(R.id.pin_3)).setText("");
        ((EditText) _$_findCachedViewById(R.id.pin_4)).setText("");
        ((EditText) _$_findCachedViewById(R.id.pin_5)).setText("");
        ((EditText) _$_findCachedViewById(R.id.pin_6)).setText("");

        // Show all lines initially
        android.view.View pinLine1 = _$_findCachedViewById(R.id.pin_line_1);
        if (pinLine1 != null) pinLine1.setVisibility(android.view.View.VISIBLE);

        android.view.View pinLine2 = _$_findCachedViewById(R.id.pin_line_2);
        if (pinLine2 != null) pinLine2.setVisibility(android.view.View.VISIBLE);

        android.view.View pinLine3 = _$_findCachedViewById(R.id.pin_line_3);
        if (pinLine3 != null) pinLine3.setVisibility(android.view.View.VISIBLE);

        android.view.View pinLine4 = _$_findCachedViewById(R.id.pin_line_4);
        if (pinLine4 != null) pinLine4.setVisibility(android.view.View.VISIBLE);

        android.view.View pinLine5 = _$_findCachedViewById(R.id.pin_line_5);
        if (pinLine5 != null) pinLine5.setVisibility(android.view.View.VISIBLE);

        android.view.View pinLine6 = _$_findCachedViewById(R.id.pin_line_6);
        if (pinLine6 != null) pinLine6.setVisibility(android.view.View.VISIBLE);

        // Populate the entered PIN characters
        int length = pinInput.length();
        int index = 0;

        // Populate each PIN field based on the input string length
        while (index < length) {
            // Keeps the pre-increment index so that the first character goes to pin_1.
            int currentIndex = index;
            index++;

            if (currentIndex == 0) {
                ((EditText) _$_findCachedViewById(R.id.pin_1)).setText(String.valueOf(pinInput.charAt(currentIndex)));
                android.view.View line = _$_findCachedViewById(R.id.pin_line_1);
                if (line != null) line.setVisibility(android.view.View.INVISIBLE);
            } else if (currentIndex == 1) {
                ((EditText) _$_findCachedViewById(R.id.pin_2)).setText(String.valueOf(pinInput.charAt(currentIndex)));
                android.view.View line = _$_findCachedViewById(R.id.pin_line_2);
                if (line != null) line.setVisibility(android.view.View.INVISIBLE);
            } else if (currentIndex == 2) {
                ((EditText) _$_findCachedViewById(R.id.pin_3)).setText(String.valueOf(pinInput.charAt(currentIndex)));
                android.view.View line = _$_findCachedViewById(R.id.pin_line_3);
                if (line != null) line.setVisibility(android.view.View.INVISIBLE);
            } else if (currentIndex == 3) {
                ((EditText) _$_findCachedViewById(R.id.pin_4)).setText(String.valueOf(pinInput.charAt(currentIndex)));
                android.view.View line = _$_findCachedViewById(R.id.pin_line_4);
                if (line != null) line.setVisibility(android.view.View.INVISIBLE);
            } else if (currentIndex == 4) {
                ((EditText) _$_findCachedViewById(R.id.pin_5)).setText(String.valueOf(pinInput.charAt(currentIndex)));
                android.view.View line = _$_findCachedViewById(R.id.pin_line_5);
                if (line != null) line.setVisibility(android.view.View.INVISIBLE);
            } else if (currentIndex == 5) {
                ((EditText) _$_findCachedViewById(R.id.pin_6)).setText(String.valueOf(pinInput.charAt(currentIndex)));
                android.view.View line = _$_findCachedViewById(R.id.pin_line_6);
                if (line != null) line.setVisibility(android.view.View.INVISIBLE);
            }
        }

        // If PIN length is equal to or greater than required length, trigger the confirmation
        if (pinInput.length() >= pinLength) {
            ((Button) _$_findCachedViewById(R.id.button_confirm)).performClick();
        }
    }

    @Override
    public final void showToast(String message) {
        // Hides loading before the long toast; unlike showMessage, the message is not
        // null-checked.
        hideLoading();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        hideLoading();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void openResetPin(String phoneNo) {
        hideLoading();
        Intent intent = new Intent(this, ReSetPinActivity.class);
        // The "mobile" extra is forwarded to ReSetPinActivity, or the verified phone when absent (e-mail way).
        Intent incomingIntent = getIntent();
        // Stays "" when there is no intent or no extras. phoneNo is used only when extras exist
        // but have no "mobile".
        String mobile = "";

        if (incomingIntent != null) {
            Bundle extras = incomingIntent.getExtras();
            if (extras != null) {
                mobile = extras.getString("mobile");
                if (mobile == null) mobile = phoneNo;
            }
        }

        intent.putExtra("mobile", mobile);
        // This activity is not finished, so it remains beneath ReSetPinActivity on the back stack.
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Overwrites the default 0 only when extras exist.
                int state = extras.getInt("CURRENT_STATE");
                currentState = state;
            }
        }

        // Logs "SubmitApplication" on every creation, including recreation: once with a bundle
        // through AnalyticsLogger and once with no parameters through AnalyticsTracker.
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("SubmitApplication", "Submit Application");
        AnalyticsLogger.getInstance(this).logEvent("SubmitApplication", analyticsBundle);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(this);
        analyticsTracker.logEvent("SubmitApplication", null);

        // Both presenters are created before any click listener is attached, so no click can occur
        // before they exist.
        presenter = new VerifyPresenter(this);
        resendPresenter = new ResendPresenter(this);

        ((ImageView) _$_findCachedViewById(R.id.button_back)).setOnClickListener(new ActionClickListener(this, 0));
        ((TextView) _$_findCachedViewById(R.id.resend_otp)).setOnClickListener(new PinVerifyClickListener(this, 1));

        ((TextView) _$_findCachedViewById(R.id.key_0)).setOnClickListener(keyClickListener);
        ((TextView) _$_findCachedViewById(R.id.key_1)).setOnClickListener(keyClickListener);
        ((TextView) _$_findCachedViewById(R.id.key_2)).setOnClickListener(keyClickListener);
        ((TextView) _$_findCachedViewById(R.id.key_3)).setOnClickListener(keyClickListener);
        ((TextView) _$_findCachedViewById(R.id.key_4)).setOnClickListener(keyClickListener);
        ((TextView) _$_findCachedViewById(R.id.key_5)).setOnClickListener(keyClickListener);
        ((TextView) _$_findCachedViewById(R.id.key_6)).setOnClickListener(keyClickListener);
        ((TextView) _$_findCachedViewById(R.id.key_7)).setOnClickListener(keyClickListener);
        ((TextView) _$_findCachedViewById(R.id.key_8)).setOnClickListener(keyClickListener);
        ((TextView) _$_findCachedViewById(R.id.key_9)).setOnClickListener(keyClickListener);
        ((TextView) _$_findCachedViewById(R.id.key_del)).setOnClickListener(keyClickListener);

        ((Button) _$_findCachedViewById(R.id.button_confirm)).setOnClickListener(new ActionClickListener(this, 1));
    }

    @Override
    public final void logReferenceCode(String referenceCode) {
        hideLoading();
        // Logs with an empty tag; String.concat throws if referenceCode is null.
        Log.i("", "ref_code = ".concat(referenceCode));
    }

    /**
     * One listener shared by the ten digit keys and the delete key; it is initialized at
     * construction, before onCreate registers it.
     */
    public final PinVerifyClickListener keyClickListener = new PinVerifyClickListener(this, 0);
}
