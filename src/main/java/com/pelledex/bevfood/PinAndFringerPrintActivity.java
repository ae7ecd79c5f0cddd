/*
 * Shows a six-digit PIN screen, with an optional fingerprint button, that logs the user in using
 * the "Login" map kept in PreferenceStore. pinInput is the shared state: updatePinDisplay copies
 * it into six fields and, once it reaches pinLength characters, calls submitLogin. submitLogin
 * builds a LoginRequest and a PinSubmitBody and sends them through ApiClient. Replies arrive
 * through the PinView callbacks. onLoginSuccess stores the response and leaves the screen, while
 * showError resets pinInput and shows the message. onCreate must run before any submit, because it
 * creates the presenter that submitLogin requires.
 */
package com.pelledex.bevfood;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.g5_2;

import f8.LoginPresenter;
import f8.LoginRequest;

import kotlin.jvm.internal.Intrinsics;

import j8.PreferenceStore;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.text.StringsKt;

import p6.DelayedAction;

import r7.BaseActivity;
import r7.ForgetClickListener;
import r7.PinKeyListener;

import w7.PinView;

import x7.FingerprintCallbacks;

import kotlin.Lazy;
import kotlin.Unit;

import t7.ApiClient;

import y7.Strings;

import c8.PinSubmitBody;

import z.FingerprintHelper;

public final class PinAndFringerPrintActivity extends BaseActivity
        implements FingerprintCallbacks.Listener, PinView {
    /**
     * Views cached by resource id, filled lazily by _$_findCachedViewById so that repeated lookups
     * skip findViewById.
     */
    public final LinkedHashMap<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    public LoginPresenter presenter;
    public String pinInput = "";
    public final int pinLength = 6;
    public final android.os.Handler handler = new android.os.Handler();

    /**
     * Returns the cached view, or looks it up and caches it. An id that is not found returns null
     * and is not cached, so each later call searches again.
     */
    public final View _$_findCachedViewById(int viewId) {
        LinkedHashMap<Integer, View> cache = this._$_findViewCache;
        View view = cache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                cache.put(viewId, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Writes pinInput to the debug view, then clears all six fields before refilling them one
     * character each, so a deleted digit leaves nothing stale behind. For example, "123" fills
     * pin_1 to pin_3 and leaves pin_4 to pin_6 empty. Characters past index 5 are not shown.
     */
    public final void updatePinDisplay() {
        ((TextView) _$_findCachedViewById(R.id.debug)).setText(pinInput);
        clearPinFields();
        int length = pinInput.length();
        int index = 0;
        while (index < length) {
            int position = index++;
            if (position == 0) {
                ((EditText) _$_findCachedViewById(R.id.pin_1)).setText(String.valueOf(pinInput.charAt(position)));
            } else if (position == 1) {
                ((EditText) _$_findCachedViewById(R.id.pin_2)).setText(String.valueOf(pinInput.charAt(position)));
            } else if (position == 2) {
                ((EditText) _$_findCachedViewById(R.id.pin_3)).setText(String.valueOf(pinInput.charAt(position)));
            } else if (position == 3) {
                ((EditText) _$_findCachedViewById(R.id.pin_4)).setText(String.valueOf(pinInput.charAt(position)));
            } else if (position == 4) {
                ((EditText) _$_findCachedViewById(R.id.pin_5)).setText(String.valueOf(pinInput.charAt(position)));
            } else if (position == 5) {
                ((EditText) _$_findCachedViewById(R.id.pin_6)).setText(String.valueOf(pinInput.charAt(position)));
            }
        }
        // Runs after the fields are refilled, because the background colour is chosen from each
        // field's current text.
        updatePinBackgrounds();
        // Uses >= so input longer than six also submits; with pinLength 6, the sixth digit starts
        // the login.
        if (pinInput.length() >= pinLength) {
            submitLogin();
        }
    }

    /**
     * Gives each empty field circle_pin_bg_small and each filled field circle_pin_bg_small_red, so
     * the count of red circles matches pinInput's length.
     */
    public final void updatePinBackgrounds() {
        EditText pinField1 = (EditText) _$_findCachedViewById(R.id.pin_1);
        boolean isEmpty1 = ((EditText) _$_findCachedViewById(R.id.pin_1)).getText().toString().length() == 0;
        pinField1.setBackgroundResource(isEmpty1 ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);

        EditText pinField2 = (EditText) _$_findCachedViewById(R.id.pin_2);
        boolean isEmpty2 = ((EditText) _$_findCachedViewById(R.id.pin_2)).getText().toString().length() == 0;
        pinField2.setBackgroundResource(isEmpty2 ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);

        EditText pinField3 = (EditText) _$_findCachedViewById(R.id.pin_3);
        boolean isEmpty3 = ((EditText) _$_findCachedViewById(R.id.pin_3)).getText().toString().length() == 0;
        pinField3.setBackgroundResource(isEmpty3 ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);

        EditText pinField4 = (EditText) _$_findCachedViewById(R.id.pin_4);
        boolean isEmpty4 = ((EditText) _$_findCachedViewById(R.id.pin_4)).getText().toString().length() == 0;
        pinField4.setBackgroundResource(isEmpty4 ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);

        EditText pinField5 = (EditText) _$_findCachedViewById(R.id.pin_5);
        boolean isEmpty5 = ((EditText) _$_findCachedViewById(R.id.pin_5)).getText().toString().length() == 0;
        pinField5.setBackgroundResource(isEmpty5 ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);

        EditText pinField6 = (EditText) _$_findCachedViewById(R.id.pin_6);
        boolean isEmpty6 = ((EditText) _$_findCachedViewById(R.id.pin_6)).getText().toString().length() == 0;
        pinField6.setBackgroundResource(isEmpty6 ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);
    }

    /**
     * Empties all six PIN fields; updatePinDisplay calls this before refilling them.
     */
    public final void clearPinFields() {
        ((EditText) _$_findCachedViewById(R.id.pin_1)).setText("");
        ((EditText) _$_findCachedViewById(R.id.pin_2)).setText("");
        ((EditText) _$_findCachedViewById(R.id.pin_3)).setText("");
        ((EditText) _$_findCachedViewById(R.id.pin_4)).setText("");
        ((EditText) _$_findCachedViewById(R.id.pin_5)).setText("");
        ((EditText) _$_findCachedViewById(R.id.pin_6)).setText("");
    }

    /**
     * Sends a request only if a "Login" map is stored; otherwise it goes straight to showError
     * with a fixed message. showLoading is called before sending, and loading is hidden later in
     * showError or onLoginSuccess.
     */
    public final void submitLogin() {
        HashMap<String, String> loginData = (HashMap<String, String>) PreferenceStore.get(Strings.get("Login"));
        Unit result = null;
        if (loginData != null) {
            showLoading();
            LoginPresenter presenter = this.presenter;
            // presenter is assigned in onCreate; a call made before that throws here.
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            // A shorter PIN means a fingerprint login, which uses the stored pass code
            String passCode;
            // With an empty pinInput, length 0 is below 6, so the stored pass_code is sent, and a
            // missing key becomes "". Six or more characters are passed through Strings.get
            // instead of being sent as typed.
            if (pinInput.length() < pinLength) {
                passCode = loginData.get("pass_code");
                if (passCode == null) {
                    passCode = "";
                }
            } else {
                passCode = Strings.get(pinInput);
            }
            // A missing phone_no becomes "", so neither LoginRequest nor PinSubmitBody receives
            // null.
            String phoneNo = loginData.get("phone_no");
            if (phoneNo == null) {
                phoneNo = "";
            }
            // LoginRequest gets the same passCode and phoneNo as the body, plus the presenter.
            LoginRequest loginRequest = new LoginRequest(passCode, phoneNo, presenter);
            Lazy instanceHolder = ApiClient.config;
            ApiClient apiClient = ApiClient.Companion.getInstance();
            // The check throws if the stored FCM token value is null.
            Object fcmToken = PreferenceStore.fcmToken.get();
            Intrinsics.checkNotNullExpressionValue(fcmToken, "get(\"FCM_TOKEN\", \"\")");
            apiClient.login(loginRequest, new PinSubmitBody(passCode, phoneNo, (String) fcmToken));
            // Marks that a request was sent; result stays null only when no login map was stored.
            result = Unit.INSTANCE;
        }
        if (result == null) {
            showError("to login request card_id: not known , request pin: not known , request phone_no: not known");
        }
    }

    /**
     * Dismissing the fingerprint prompt does nothing on this screen.
     */
    @Override
    public final void onFingerprintDismissed() {
    }

    @Override
    public final void submitPin() {
        // Submits whatever pinInput currently holds, so an empty pinInput takes the stored
        // pass_code branch in submitLogin.
        submitLogin();
    }

    /**
     * Clears pinInput so the next key press starts a new PIN; the six fields keep their text here.
     * A blank message is replaced by text_unlock_error before it is shown in text_error_pin.
     */
    @Override
    public final void showError(String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "message");
        pinInput = "";
        if (StringsKt.isBlank(errorMessage)) {
            errorMessage = getString(R.string.text_unlock_error);
            Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.text_unlock_error)");
        }
        ((TextView) _$_findCachedViewById(R.id.text_error_pin)).setText(errorMessage);
        ((TextView) _$_findCachedViewById(R.id.text_error_pin)).setVisibility(android.view.View.VISIBLE);
        // The handler was created with the activity on the main thread, so DelayedAction runs
        // there 250 ms later, after the error text is visible.
        Handler handler = this.handler;
        Runnable callback = new DelayedAction(1, this);
        handler.postDelayed(callback, 250L);
        hideLoading();
    }

    /**
     * Replaces the stored "Login" entry with the response body, so later submitLogin calls read
     * pass_code and phone_no from it.
     */
    @Override
    public final void onLoginSuccess(HashMap<String, String> body) {
        hideLoading();
        PreferenceStore.remove(Strings.get("Login"));
        PreferenceStore.put(body, Strings.get("Login"));
        Intent intent = getIntent();
        boolean verify = false;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                verify = bundle.getBoolean("verify");
            }
        }
        // When the caller passed verify=true, this returns RESULT_OK to it. Otherwise it opens
        // HomeActivity, and finishAffinity closes this activity and those below it in the task.
        if (verify) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        startActivity(new Intent(this, HomeActivity.class));
        finishAffinity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // presenter is created here, before any listener is registered, so no key press can reach
        // submitLogin with it unset.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_and_fingerprint);

        presenter = new LoginPresenter(this);

        HashMap<String, String> userInfo = (HashMap<String, String>) PreferenceStore.get(Strings.get("Login"));
        // A missing login map is treated as empty, so the image lookup yields "".
        if (userInfo == null) {
            userInfo = new HashMap<>();
        }
        String profileImage = userInfo.get("image");
        if (profileImage == null) {
            profileImage = "";
        }
        ImageView userImage = (ImageView) _$_findCachedViewById(R.id.img_user);
        Intrinsics.checkNotNullExpressionValue(userImage, "img_user");
        g5_2.I(userImage, profileImage, R.mipmap.user_picture);

        ((FrameLayout) _$_findCachedViewById(R.id.button_fingerprint)).setVisibility(View.INVISIBLE);
        // A missing preference counts as disabled.
        Boolean fingerprintEnabled = (Boolean) PreferenceStore.get(Strings.get("FingerPrintEnable"));
        boolean isFingerprintEnabled = fingerprintEnabled == null ? false : fingerprintEnabled.booleanValue();
        // The button is shown only when the preference is on, a FingerprintManager exists,
        // hardware is detected and fingerprints are enrolled. Every other case leaves it
        // INVISIBLE, so it still keeps its layout space.
        if (!isFingerprintEnabled) {
            ((FrameLayout) _$_findCachedViewById(R.id.button_fingerprint)).setVisibility(View.INVISIBLE);
        } else {
            // getFingerprintManager can return null, and each of the two calls is null-checked.
            FingerprintManager manager = FingerprintHelper.getFingerprintManager(this);
            if (manager != null && manager.isHardwareDetected()) {
                FingerprintManager enrolledManager = FingerprintHelper.getFingerprintManager(this);
                if (enrolledManager != null && enrolledManager.hasEnrolledFingerprints()) {
                    ((FrameLayout) _$_findCachedViewById(R.id.button_fingerprint)).setVisibility(View.VISIBLE);
                    ((FrameLayout) _$_findCachedViewById(R.id.button_fingerprint)).setOnClickListener(new PinKeyListener(this, 0));
                } else {
                    ((FrameLayout) _$_findCachedViewById(R.id.button_fingerprint)).setVisibility(View.INVISIBLE);
                }
            } else {
                ((FrameLayout) _$_findCachedViewById(R.id.button_fingerprint)).setVisibility(View.INVISIBLE);
            }
        }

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

        // Builds "pin = " plus the intent's pin and the stored card_no and phone_no, sets it on
        // the debug view, and then hides that view with GONE. updatePinDisplay later overwrites
        // this text with pinInput.
        String pinDisplay = "pin = ";
        Bundle extras = getIntent().getExtras();
        String pinFromIntent = extras != null ? extras.getString("pin") : null;
        // Throws if the intent has no extras or no "pin" string, so callers must always supply
        // "pin", even if it is empty.
        Intrinsics.checkNotNull(pinFromIntent);
        String debugDetails = "";
        if (pinFromIntent.length() == 0) {
            debugDetails = "not known , card_id = not known , phone_no = not known";
        } else {
            HashMap<String, String> loginData = (HashMap<String, String>) PreferenceStore.get(y7.Strings.get("Login"));
            if (loginData == null) {
                loginData = new HashMap<>();
            }
            Bundle intentExtras = getIntent().getExtras();
            String intentPin = intentExtras != null ? intentExtras.getString("pin") : null;
            Intrinsics.checkNotNull(intentPin);
            // Java concatenation prints a missing card_no or phone_no as "null".
            debugDetails = intentPin + " , card_no = " + loginData.get("card_no") + " , phone_no = " + loginData.get("phone_no");
        }
        pinDisplay += debugDetails;
        ((TextView) _$_findCachedViewById(R.id.debug)).setText(pinDisplay);
        ((TextView) _$_findCachedViewById(R.id.debug)).setVisibility(View.GONE);
        ((TextView) _$_findCachedViewById(R.id.text_forget)).setOnClickListener(new ForgetClickListener(this, 8));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK removes the stored login and finishes. RESULT_OK with
        // request code 1101 opens HomeActivity, and RESULT_OK with any other code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1101) {
                startActivity(new Intent(this, HomeActivity.class));
                finishAffinity();
            }
        } else {
            PreferenceStore.remove(y7.Strings.get("Login"));
            finish();
        }
    }

    /**
     * A single listener shared by the ten digit keys and the delete key. Field initializers run at
     * construction, so it already exists when onCreate registers it.
     */
    public final PinKeyListener keyClickListener = new PinKeyListener(this, 1);
}
