/*
 * Runs the sign-in screen. onCreate hides the form behind a placeholder view, wires the buttons,
 * starts a remote config fetch, may open a promotion screen, and requests a push token when Google
 * Play services are available. checkLogin then either hands over to PinAndFringerPrintActivity,
 * when the launch extras hold a "mobile" key, or calls showLoginScreen. showLoginScreen skips to
 * HomeActivity for a stored login that has both a phone number and a pass code, and otherwise
 * reveals the form. LoginPresenter reports back through submitLogin, which saves the typed fields
 * under the "Login" preference and opens the PIN screen, and through handleLoginError, which shows
 * a toast or opens registration. NEED_VERIFY is set false on the paths that leave for the PIN or
 * home screen and true when the form is shown.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import b3.TaskListener;

import c2.AnalyticsTracker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import d8.LoginResponse;

import f8.LoginPresenter;

import j8.PreferenceStore;

import ja.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

import k3.ConfigListener;

import o.AnalyticsLogger;

import r7.BaseActivity;
import r7.LoginButtonListener;
import r7.LoginClickListener;
import r7.PushTokenListener;

import w7.LoginView;

import y7.Strings;

import z7.FirebaseConfig;

public final class LoginActivity extends BaseActivity implements LoginView {
    public boolean loginInProgress;
    public String pendingMessage;
    public LoginPresenter presenter;

    /**
     * Holds views found by id, keyed by the boxed id, so each layout lookup runs once per activity
     * instance.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Returns the cached view, or looks the view up and caches it. A null result is not stored, so
     * a missing id is searched again on every call.
     */
    public final View findViewCached(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);

        ((LinearLayout) this.findViewCached(R.id.rootView)).setVisibility(View.GONE);
        ((LinearLayout) this.findViewCached(R.id.langView)).setVisibility(View.GONE);
        // The form and the language bar stay hidden behind tmpView until showLoginScreen reverses
        // all three visibilities.
        this.findViewCached(R.id.tmpView).setVisibility(View.VISIBLE);

        this.presenter = new LoginPresenter(this);
        ((TextView) this.findViewCached(R.id.button_register)).setOnClickListener(new LoginClickListener(this, 0));
        ((MaterialButton) this.findViewCached(R.id.button_login)).setOnClickListener(new LoginButtonListener(this, 0));
        ((TextView) this.findViewCached(R.id.terms)).setOnClickListener(new LoginClickListener(this, 1));
        ((TextView) this.findViewCached(R.id.privacys)).setOnClickListener(new LoginButtonListener(this, 1));
        // The terms and privacy labels get an UnderlineSpan over their whole length.
        // applyLocalizedText repeats this because setting new text drops the span.
        SpannableString onCString = new SpannableString(this.getString(R.string.text_terms));
        onCString.setSpan(new UnderlineSpan(), 0, onCString.length(), 0);
        ((TextView) this.findViewCached(R.id.terms)).setText(onCString);
        SpannableString pvCString = new SpannableString(this.getString(R.string.text_privacy));
        pvCString.setSpan(new UnderlineSpan(), 0, pvCString.length(), 0);
        ((TextView) this.findViewCached(R.id.privacys)).setText(pvCString);

        Logger.log("Before --> FirebaseRemoteConfigManager");
        // Registering the listener with this activity scopes it, so the Tasks API drops
        // ConfigListener if the activity stops before the fetch completes.
        FirebaseConfig.Companion.getInstance().remoteConfig.fetch()
                .addOnCompleteListener(this, new ConfigListener(10, this));

        this.findViewCached(R.id.text_th).setOnClickListener(new LoginButtonListener(this, 2));
        ((TextView) this.findViewCached(R.id.text_en))
                .setOnClickListener(new LoginClickListener(this, 2));

        // module stays null when the intent or its extras are missing, and the promotion branch
        // below is then skipped.
        Intent intent = this.getIntent();
        Object module = null;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                module = extras.get("module");
            }
        }

        // A promotion launch opens BrowsableActivity on top of this screen. A missing or empty
        // module_code opens nothing.
        if (Objects.equals(module, "promotion")) {
            Bundle extras = this.getIntent() != null ? this.getIntent().getExtras() : null;
            if (extras.get("module_code") != null && !Objects.equals(extras.get("module_code"), "")) {
                Intent browsableIntent = new Intent(this, BrowsableActivity.class);
                Bundle moduleExtras = this.getIntent() != null ? this.getIntent().getExtras() : null;
                // Values are forwarded through String.valueOf, so a non-string extra reaches
                // BrowsableActivity as its string form.
                browsableIntent.putExtra("module", String.valueOf(moduleExtras.get("module")));
                Bundle codeExtras = this.getIntent() != null ? this.getIntent().getExtras() : null;
                browsableIntent.putExtra("module_code", String.valueOf(codeExtras.get("module_code")));
                this.startActivity(browsableIntent);
            }
        }

        Logger.log("getPushToken");
        // The push token is requested only when Google Play services report SUCCESS; on any other
        // status no token task starts.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            Logger.log("FirebaseInstanceId.getInstance().instanceId");
            FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
            Task<InstanceIdResult> tokenTask = instanceId.getInstanceId();
            PushTokenListener pushTokenListener = new PushTokenListener(this);
            tokenTask.addOnCompleteListener(new TaskListener(6, pushTokenListener));
        }
    }

    /**
     * Chooses the next screen from the launch extras. A "mobile" key clears NEED_VERIFY and hands
     * over to PinAndFringerPrintActivity with an empty pin. No extras, or extras without that key,
     * fall through to showLoginScreen.
     */
    public final void checkLogin() {
        Logger.log("checkLogin");
        if (this.getIntent().getExtras() != null) {
            Bundle extras = this.getIntent().getExtras();
            Set<String> keys;
            if (extras != null) {
                keys = extras.keySet();
            } else {
                keys = null;
            }
            if (keys != null) {
                // Writes each extra's value to the log, one entry per key.
                for (String key : keys) {
                    Bundle current = this.getIntent().getExtras();
                    Logger.log("LogIn key +  " + current.get(key));
                }
            }
            Logger.log("LogIn ----> intent.extras != null");
            Logger.log(new StringBuilder("LogIn ----> bundleKeySet size = ")
                    .append(keys != null ? Integer.valueOf(keys.size()) : null).toString());

            Bundle current = this.getIntent().getExtras();
            if (current != null && current.containsKey("mobile")) {
                PreferenceStore.put(Boolean.FALSE, Strings.get("NEED_VERIFY"));
                // finish only marks this activity to close, so the startActivity call that follows
                // still launches the PIN screen from it.
                this.finish();
                Intent loginIntent = new Intent(this, PinAndFringerPrintActivity.class);
                loginIntent.putExtra("pin", "");
                this.startActivity(loginIntent);
            } else {
                this.showLoginScreen();
            }
        } else {
            Logger.log("LogIn ----> intent.extras == null");
            this.showLoginScreen();
        }
    }

    /**
     * Reloads the form's labels from resources, so after a language change they show in the new
     * locale. The terms and privacy underlines are rebuilt because setText replaces the earlier
     * spans.
     */
    public final void applyLocalizedText() {
        ((TextInputLayout) this.findViewCached(R.id.edit_pass_input)).setHint(this.getString(R.string.hint_pass));
        ((MaterialButton) this.findViewCached(R.id.button_login)).setText(this.getString(R.string.text_login));

        ((TextView) this.findViewCached(R.id.text_term)).setText(this.getString(R.string.text_term));
        SpannableString var1 = new SpannableString(this.getString(R.string.text_terms));
        var1.setSpan(new UnderlineSpan(), 0, var1.length(), 0);
        ((TextView) this.findViewCached(R.id.terms)).setText(var1);
        SpannableString privacy = new SpannableString(this.getString(R.string.text_privacy));
        privacy.setSpan(new UnderlineSpan(), 0, privacy.length(), 0);
        ((TextView) this.findViewCached(R.id.privacys)).setText(privacy);

        ((TextView) this.findViewCached(R.id.text_ands)).setText(this.getString(R.string.text_and));
    }

    /**
     * The shortcut to HomeActivity needs a stored "Login" map whose phone_no and pass_code are
     * both non-empty; a missing map is treated as empty. Example: {phone_no="0812", pass_code=""}
     * fails the pass_code check, so the form is shown.
     */
    public final void showLoginScreen() {
        Logger.log("startActivity");
        HashMap login = (HashMap) PreferenceStore.get(Strings.get("Login"));
        if (login == null) {
            login = new HashMap();
        }

        if (!login.isEmpty()) {
            CharSequence phone = (CharSequence) login.get("phone_no");
            if (phone != null && phone.length() != 0) {
                CharSequence passCode = (CharSequence) login.get("pass_code");
                if (passCode != null && passCode.length() != 0) {
                    // a stored login with a pass code goes straight to the home screen
                    PreferenceStore.put(Boolean.FALSE, Strings.get("NEED_VERIFY"));
                    this.startActivity(new Intent(this, HomeActivity.class));
                    // finishAffinity closes this activity and every activity below it in the task,
                    // so pressing back from HomeActivity does not return to sign-in.
                    this.finishAffinity();
                    return;
                }
            }
        }

        ((LinearLayout) this.findViewCached(R.id.rootView)).setVisibility(View.VISIBLE);
        ((LinearLayout) this.findViewCached(R.id.langView)).setVisibility(View.VISIBLE);
        this.findViewCached(R.id.tmpView).setVisibility(View.GONE);
        // Showing the form marks the user as needing verification and records a SubmitApplication
        // event in both analytics trackers.
        PreferenceStore.put(Boolean.TRUE, Strings.get("NEED_VERIFY"));
        Bundle bundle = new Bundle();
        bundle.putString("SubmitApplication", "Submit Application");
        AnalyticsLogger.getInstance(this).logEvent("SubmitApplication", bundle);
        AnalyticsTracker.getInstance(this).logEvent("SubmitApplication", null);
    }

    /**
     * Saves the entered values as the "Login" map, with card_no taken from edit_user and phone_no
     * taken from edit_pass, and with pass_code and id left empty. It then opens the PIN screen.
     * Because pass_code is empty, a later showLoginScreen that finds only this record shows the
     * form rather than skipping to HomeActivity.
     */
    @Override
    public final void submitLogin(LoginResponse.Data response) {
        this.hideLoading();
        HashMap map = new HashMap();
        EditText editText = (EditText) this.findViewCached(R.id.edit_user);

        map.put("card_no", editText.getText().toString());
        map.put("pass_code", "");
        editText = (EditText) this.findViewCached(R.id.edit_pass);

        map.put("phone_no", editText.getText().toString());
        map.put("id", "");
        // The old map is removed before the new one is written under the same key.
        PreferenceStore.remove(Strings.get("Login"));
        PreferenceStore.put(map, Strings.get("Login"));
        Intent intent = new Intent(this, PinAndFringerPrintActivity.class);
        intent.putExtra("pin", "");
        this.startActivity(intent);
    }

    /**
     * Every path hides the loading indicator first. Code 404 opens RegisterActivity with the typed
     * values passed as id_card and phone, so registration starts prefilled. Code 401 and any other
     * code show the message in a long toast.
     */
    @Override
    public final void handleLoginError(String errorMessage, int code) {
        this.hideLoading();
        switch (code) {
            case 401:
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                break;
            case 404:
                Intent intent = new Intent(this, RegisterActivity.class);
                EditText editText = (EditText) this.findViewCached(R.id.edit_user);
                intent.putExtra("id_card", editText.getText().toString());
                editText = (EditText) this.findViewCached(R.id.edit_pass);
                intent.putExtra("phone", editText.getText().toString());
                this.startActivity(intent);
                break;
            default:
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
