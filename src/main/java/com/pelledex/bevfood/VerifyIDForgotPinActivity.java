/*
 * Runs the identity step of PIN recovery. onCreate reads the stored login map and puts its
 * phone_no entry into a mutable holder. That holder goes, with this activity, to the verify
 * button's listener, and a ForgotPinPresenter is created with this activity as its
 * ForgotPinCallback. Both callbacks hide the loading indicator. A result always opens
 * ForgotPasscodeActivity; an error does so only when the input field is empty.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import model.ForgotPinResult;

import presenter.ForgotPinPresenter;

import kotlin.jvm.internal.Ref;

import j8.PreferenceStore;

import java.util.HashMap;
import java.util.LinkedHashMap;

import r7.BaseActivity;
import ui.DismissListener;
import ui.VerifyClickListener;

import contract.ForgotPinCallback;

import y7.Strings;

public final class VerifyIDForgotPinActivity extends BaseActivity implements ForgotPinCallback {
    public final LinkedHashMap viewCache = new LinkedHashMap();

    // Looks up a view by id and caches it for later calls.
    public final View findCachedView(int i) {
        View view = (View) viewCache.get(i);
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

    public ForgotPinPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_id_forget);

        // A missing stored login becomes an empty map, so the phone_no lookup gives null and the
        // holder gets "".
        HashMap parseD = (HashMap) PreferenceStore.get(Strings.get("Login"));
        if (parseD == null) parseD = new HashMap<String, Object>();
        // Ref.ObjectRef is Kotlin's holder for captured variables; the listener receives this
        // holder object.
        Ref.ObjectRef nationalId = new Ref.ObjectRef();
        String obj = (String) parseD.get("phone_no");
        nationalId.element = obj != null ? obj : "";
        presenter = new ForgotPinPresenter(VerifyIDForgotPinActivity.this);
        ((ImageView) findCachedView(R.id.button_back)).setOnClickListener(new DismissListener(VerifyIDForgotPinActivity.this, 14));
        ((Button) findCachedView(R.id.button_verify)).setOnClickListener(new VerifyClickListener(4, VerifyIDForgotPinActivity.this, nationalId));
    }

    @Override
    public void onForgotPinResult(ForgotPinResult forgotPinResult) {
        hideLoading();
        // This activity is not finished, so back from ForgotPasscodeActivity returns here.
        startActivity(new Intent(VerifyIDForgotPinActivity.this, ForgotPasscodeActivity.class));
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // After the toast, an empty ID field still leads on to ForgotPasscodeActivity; a non-empty
        // one stays on this screen.
        if (((EditText) findCachedView(R.id.input_id)).getText().toString().equals("")) {
            startActivity(new Intent(VerifyIDForgotPinActivity.this, ForgotPasscodeActivity.class));
        }
    }
}
