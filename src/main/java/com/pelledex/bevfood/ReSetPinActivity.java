/*
 * Runs a PIN keypad screen where a new six-character PIN is typed twice and the two entries are
 * compared. Keypad clicks reach updatePinDisplay through keyClickListener. updatePinDisplay draws
 * currentPin into six cells and, once the entry is complete, stores it as the first or second
 * entry. When the two entries match, the activity either sends a value derived from the PIN to the
 * server with the stored access token, or returns the PIN to its caller. submitPin and
 * onLoginSuccess handle the separate PIN login call, which ends by opening HomeActivity. The
 * cells, the three PIN strings and the handler are shared state across these calls.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import c8.AccessTokenBody;

import c8.PinSubmitBody;

import f8.PinLoginRequest;
import f8.PinTokenCallback;
import f8.PinPresenter;

import j8.PreferenceStore;

import java.util.HashMap;
import java.util.LinkedHashMap;

import r7.ClickListener;
import r7.PinKeyListener;
import r7.BaseActivity;

import t7.ApiClient;
import t7.ApiResponseCallback;

import w7.PinSetView;

import kotlin.Lazy;

import y7.Strings;

/**
 * Screen for choosing and confirming a new PIN.
 */
public final class ReSetPinActivity extends BaseActivity implements PinSetView {
    public static final int REQUEST_CODE = 0;

    /**
     * Maps view IDs to views already found, so findCachedView looks each ID up once; only non-null
     * results are stored.
     */
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Created in onCreate and handed to the request callbacks, so server responses are routed back
     * through it.
     */
    public PinPresenter presenter;

    /** true when the confirmed PIN is sent to the server instead of being returned to the caller */
    public boolean isResetMode = false;

    /**
     * The entry length that counts as complete; it matches the six cells pin_1 to pin_6 and the
     * six switch cases in updatePinDisplay.
     */
    public final int pinLength = 6;
    /**
     * Characters of the entry in progress; updatePinDisplay empties it after every complete entry,
     * whether or not the entries matched.
     */
    public String currentPin = "";
    /**
     * The first complete entry; while it is empty, the next complete entry becomes the first
     * rather than the confirmation.
     */
    public String firstPin = "";
    /**
     * The confirming entry; it is compared with firstPin, and both are reset after the comparison.
     */
    public String secondPin = "";

    /**
     * Created with the activity and used to post the follow-up actions that updatePinDisplay
     * schedules after an entry completes.
     */
    public final Handler handler = new Handler();

    // ----------------------------------------------------------------
    // Lifecycle
    // ----------------------------------------------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpin);

        // Must exist before any key press, because a matching confirmation passes it to the
        // request callback.
        presenter = new PinPresenter(this);

        // Set before any input arrives, so a matching confirmation takes the server branch of
        // updatePinDisplay instead of returning the PIN through setResult.
        isResetMode = true;

        ImageView backBtn = (ImageView) findCachedView(R.id.button_back);
        backBtn.setOnClickListener(new ClickListener(15, this));

        Button biometricBtn = (Button) findCachedView(R.id.button_fingerprint);
        biometricBtn.setOnClickListener(new PinKeyListener(this, 1));

        ((TextView) findCachedView(R.id.text_enter_pin)).setText(getString(R.string.text_setpin_text));
        ((TextView) findCachedView(R.id.header_title)).setText(getString(R.string.text_setpin_head));

        // Key buttons
        findCachedView(R.id.key_del).setOnClickListener(keyClickListener);
        // Each digit key, like the delete key, uses the single keyClickListener instance; field
        // initialisers run before onCreate, so it is already non-null here.
        findCachedView(R.id.key_1).setOnClickListener(keyClickListener);
        findCachedView(R.id.key_2).setOnClickListener(keyClickListener);
        findCachedView(R.id.key_3).setOnClickListener(keyClickListener);
        findCachedView(R.id.key_4).setOnClickListener(keyClickListener);
        findCachedView(R.id.key_5).setOnClickListener(keyClickListener);
        findCachedView(R.id.key_6).setOnClickListener(keyClickListener);
        findCachedView(R.id.key_7).setOnClickListener(keyClickListener);
        findCachedView(R.id.key_8).setOnClickListener(keyClickListener);
        findCachedView(R.id.key_9).setOnClickListener(keyClickListener);
        findCachedView(R.id.key_0).setOnClickListener(keyClickListener);
    }

    /** Click listener shared by all keypad keys. */
    public final PinKeyListener keyClickListener = new PinKeyListener(this, 0);

    // ----------------------------------------------------------------
    // PinSetView interface
    // ----------------------------------------------------------------

    @Override
    public final void showMessage(String message) {
        // Hides the loading state before the toast, so a failed request does not leave the
        // indicator showing.
        hideLoading();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onLoginSuccess(HashMap<String, String> userData) {
        hideLoading();

        String lkey = Strings.get("Login");
        PreferenceStore.remove(lkey);
        PreferenceStore.put(userData, Strings.get("Login"));

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // finishAffinity also closes the activities below this one in the task, so Back from
        // HomeActivity does not return to the PIN screens.
        finishAffinity();
    }

    @Override
    public final void submitPin(String mobile, String pin1) {
        hideLoading();
        showLoading();

        PinPresenter presenter = this.presenter;

        // The login ID comes from the launching intent's "mobile" extra; a missing intent, extras
        // or value all give an empty string.
        Intent intent = getIntent();
        String loginId = "";
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String mobile2 = extras.getString("mobile");
                if (mobile2 != null) {
                    loginId = mobile2;
                }
            }
        }

        String fcmToken = (String) PreferenceStore.fcmToken.get();

        // The request callback gets the same PIN and login ID plus the presenter, so it can report
        // the outcome back through it.
        PinLoginRequest callback = new PinLoginRequest(pin1, loginId, presenter);

        Lazy apiConfig = ApiClient.config;
        ApiClient apiClient = ApiClient.Companion.getInstance();
        String fcmTokenValue = (String) PreferenceStore.fcmToken.get();

        // The request body carries the PIN, the login ID and the stored FCM token.
        PinSubmitBody submitBody = new PinSubmitBody(pin1, loginId, fcmTokenValue);

        apiClient.submitPinLogin(callback, submitBody);
    }

    // ----------------------------------------------------------------
    // View helpers
    // ----------------------------------------------------------------

    public final View findCachedView(int id) {
        // Cache hit returns at once; on a miss the result of findViewById is stored only if
        // non-null, so a missing ID is searched again on each call and returns null.
        View v = viewCache.get(id);
        if (v != null) return v;
        v = findViewById(id);
        if (v != null) viewCache.put(id, v);
        return v;
    }

    /** Update the PIN-dot display based on currentPin length. */
    public final void updatePinDisplay() {
        // Clearing first empties cells beyond the new length; for example, if a delete shortens
        // "1234" to "123", cell 4 would otherwise keep its old digit.
        clearPinFields();

        int len = currentPin.length();
        for (int i = 0; i < len; i++) {
            char ch = currentPin.charAt(i);
            // Maps each index to its cell; characters at index 6 or beyond have no cell and are
            // not shown.
            switch (i) {
                case 0:
                    ((EditText) findCachedView(R.id.pin_1)).setText(String.valueOf(ch));
                    break;
                case 1:
                    ((EditText) findCachedView(R.id.pin_2)).setText(String.valueOf(ch));
                    break;
                case 2:
                    ((EditText) findCachedView(R.id.pin_3)).setText(String.valueOf(ch));
                    break;
                case 3:
                    ((EditText) findCachedView(R.id.pin_4)).setText(String.valueOf(ch));
                    break;
                case 4:
                    ((EditText) findCachedView(R.id.pin_5)).setText(String.valueOf(ch));
                    break;
                case 5:
                    ((EditText) findCachedView(R.id.pin_6)).setText(String.valueOf(ch));
                    break;
            }
        }

        // Backgrounds are derived from the cell text, so this must run after the cells are filled:
        // each filled cell gets the red drawable and each empty one the plain drawable.
        updatePinBackgrounds();

        // Stops here until the entry is complete; for example, five characters only update the
        // cells.
        if (currentPin.length() < pinLength) return;

        // Full PIN entered
        boolean firstEmpty = firstPin.length() == 0;
        boolean secondEmpty = secondPin.length() == 0;

        // The first complete entry is kept and the header switches to the confirm prompt; the next
        // complete entry fills secondPin.
        if (firstEmpty) {
            ((TextView) findCachedView(R.id.text_enter_pin)).setText(getString(R.string.text_setpin_text));
            ((TextView) findCachedView(R.id.header_title)).setText(getString(R.string.text_setpin_confirm));
            firstPin = currentPin;
        } else if (secondEmpty) {
            secondPin = currentPin;
        }

        // True only after the confirming entry; after the first entry control falls through and
        // just clears currentPin.
        boolean bothFilled = firstPin.length() > 0 && secondPin.length() > 0;

        if (bothFilled) {
            // Exact string comparison, so the two entries must match character for character.
            if (firstPin.equals(secondPin)) {
                ((TextView) findCachedView(R.id.debug)).setText("pin set");

                if (isResetMode) {
                    showLoading();
                    PinPresenter p = presenter;
                    int defaultCode = CoreApplication.defaultCode;
                    String lang = CoreApplication.LocaleHelper.getSavedLanguage(this);
                    // currentPin equals both entries at this point, so the value sent is derived
                    // from the confirmed PIN.
                    String pinHash = Strings.get(currentPin);
                    PinTokenCallback pinCallback = new PinTokenCallback(p, pinHash);

                    Lazy apiConfig = ApiClient.config;
                    String lkey = Strings.get("AccessToken");
                    String accessToken = (String) PreferenceStore.get(lkey);
                    ApiClient apiClient = ApiClient.Companion.getInstance();
                    AccessTokenBody body = new AccessTokenBody(pinHash);
                    // Built by string concatenation, so if no access token is stored under the key
                    // the header reads "Bearer null".
                    String authHeader = "Bearer " + accessToken;
                    // enqueue returns at once and the response arrives later through
                    // ApiResponseCallback wrapping pinCallback, so the lines below run before any
                    // reply.
                    apiClient.service.setPin(
                            "application/json", "API_KEY_PLACEHOLDER",
                            lang, authHeader, body
                    ).enqueue(new ApiResponseCallback(pinCallback));
                    // The entries are used up: after a refusal the user starts again from the first PIN.
                    firstPin = "";
                    secondPin = "";
                    handler.post(new k3.DelayedAction(4, this));
                } else {
                    // Caller mode hands the PIN back under the "pin" extra with RESULT_OK and
                    // closes this screen.
                    Intent result = new Intent();
                    result.putExtra("pin", currentPin);
                    setResult(RESULT_OK, result);
                    finish();
                }
            } else {
                ((TextView) findCachedView(R.id.text_enter_pin)).setText(getString(R.string.text_setpin_error));
                // On a mismatch the error text is shown and a follow-up action runs after 500 ms;
                // both entries are cleared, so the next complete entry starts over as the first.
                handler.postDelayed(new k3.DelayedAction(4, this), 500L);
                ((TextView) findCachedView(R.id.debug)).setText("pin not set");
                firstPin = "";
                secondPin = "";
            }
        }

        // Reset after every complete entry so the next keypress starts a new entry; a further
        // action is posted after 250 ms.
        currentPin = "";
        handler.postDelayed(new p6.DelayedAction(2, this), 250L);
    }

    /** Update background drawables for all six PIN cells. */
    public final void updatePinBackgrounds() {
        // The same rule is applied to each of the six cells: empty text gives the plain
        // background, any text gives the red one.
        EditText pin1 = (EditText) findCachedView(R.id.pin_1);
        pin1.setBackgroundResource(pin1.getText().toString().length() == 0
                ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);

        EditText pin2 = (EditText) findCachedView(R.id.pin_2);
        pin2.setBackgroundResource(pin2.getText().toString().length() == 0
                ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);

        EditText pin3 = (EditText) findCachedView(R.id.pin_3);
        pin3.setBackgroundResource(pin3.getText().toString().length() == 0
                ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);

        EditText pin4 = (EditText) findCachedView(R.id.pin_4);
        pin4.setBackgroundResource(pin4.getText().toString().length() == 0
                ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);

        EditText pin5 = (EditText) findCachedView(R.id.pin_5);
        pin5.setBackgroundResource(pin5.getText().toString().length() == 0
                ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);

        EditText pin6 = (EditText) findCachedView(R.id.pin_6);
        pin6.setBackgroundResource(pin6.getText().toString().length() == 0
                ? R.drawable.circle_pin_bg_small : R.drawable.circle_pin_bg_small_red);
    }

    /**
     * Empties all six cells; updatePinDisplay calls this before redrawing, so no cell keeps stale
     * text.
     */
    public final void clearPinFields() {
        ((EditText) findCachedView(R.id.pin_1)).setText("");
        ((EditText) findCachedView(R.id.pin_2)).setText("");
        ((EditText) findCachedView(R.id.pin_3)).setText("");
        ((EditText) findCachedView(R.id.pin_4)).setText("");
        ((EditText) findCachedView(R.id.pin_5)).setText("");
        ((EditText) findCachedView(R.id.pin_6)).setText("");
    }
}
