/*
 * Runs the six-character code entry step of phone verification. onCreate logs a SubmitApplication
 * analytics event, writes the formatted phone number into verify_text, and creates the presenter
 * and resend controller. It also sends all eleven keypad keys to one shared PinClickListener.
 * updatePinDisplay copies pinInput into six boxes and presses confirm itself once six characters
 * are present. Results arrive through the PhoneVerifyView and RefCodeListener callbacks: success
 * returns the token to the caller and closes the screen, an error shows a toast, and showProgress
 * opens a message dialog.
 */
package com.pelledex.bevfood;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import c2.AnalyticsTracker;

import presenter.PhoneVerifyPresenter;
import presenter.ResendController;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import o.AnalyticsLogger;

import ui.ActionClickListener;
import r7.BaseActivity;
import ui.PinClickListener;

import contract.RefCodeListener;
import contract.PhoneVerifyView;

import dialog.MessageDialog;

public final class PhoneNumberVerifyActivity extends BaseActivity implements PhoneVerifyView, RefCodeListener {
    public MessageDialog loadingDialog;
    /**
     * The code typed so far. updatePinDisplay renders it and treats a length of pinLength (6) as
     * complete.
     */
    public String pinInput = "";
    public PhoneVerifyPresenter presenter;
    public ResendController resendController;
    public final LinkedHashMap viewCache = new LinkedHashMap();
    public static final int DEFAULT_VALUE = 0;
    public final int pinLength = 6;
    /**
     * One listener instance is shared by the ten digit keys and the delete key.
     */
    public final PinClickListener keyClickListener = new PinClickListener(this, 0);

    @Override
    public final void showError(String str) {
        // Each result callback here calls hideLoading first, which ends any loading that is
        // showing.
        hideLoading();
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onVerifySuccess(String str) {
        hideLoading();
        Intent intent = new Intent();
        intent.putExtra("token", str);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onRefCodeReceived(String str) {
        hideLoading();
        // The ref code is only logged, with an empty tag.
        Log.i("", "ref_code = ".concat(str));
    }

    public final View findCachedViewById(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        Object obj = linkedHashMap.get(Integer.valueOf(i));
        if (obj == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                linkedHashMap.put(Integer.valueOf(i), findViewById);
                obj = findViewById;
            } else {
                obj = null;
            }
        }
        return (View) obj;
    }

    @Override
    public final void showProgress(String str) {
        // A null message makes checkNotNullParameter throw before any dialog is built.
        Intrinsics.checkNotNullParameter(str, "message");
        // hideLoading runs before a new dialog is created; loadingDialog always holds the latest
        // dialog.
        hideLoading();
        // Shows the given text in a MessageDialog titled "Sample App" with an OK positive button.
        // Its dismissal goes to a PinClickListener built with 2.
        MessageDialog messageDialog = new MessageDialog(this);
        this.loadingDialog = messageDialog;
        messageDialog.requestWindowFeature(1);
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            Window backgroundWindow = dialog.getWindow();
            if (backgroundWindow != null) {
                backgroundWindow.setBackgroundDrawableResource(17170445);
            }
        }
        Dialog dialog1 = this.loadingDialog;
        WindowManager.LayoutParams attributes = null;
        Window window = dialog1 != null ? dialog1.getWindow() : null;
        if (window != null) {
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            attributes.gravity = 17;
        }
        if (attributes != null) {
            attributes.flags = 2;
        }
        if (window != null) {
            // setAttributes applies the edited gravity and flags to the window; changing the
            // attributes object alone does not.
            window.setAttributes(attributes);
        }
        MessageDialog messageDialog4 = this.loadingDialog;
        if (messageDialog4 != null) {
            // The dialog is shown before its dismiss handler, title, message and button are set on
            // it.
            messageDialog4.show();
        }
        MessageDialog messageDialog5 = this.loadingDialog;
        if (messageDialog5 != null) {
            messageDialog5.setOnDismiss(new PinClickListener(this, 2));
        }
        MessageDialog messageDialog6 = this.loadingDialog;
        if (messageDialog6 != null) {
            messageDialog6.setTitle("Sample App");
        }
        MessageDialog messageDialog7 = this.loadingDialog;
        if (messageDialog7 != null) {
            messageDialog7.setMessage(str);
        }
        MessageDialog messageDialog8 = this.loadingDialog;
        if (messageDialog8 != null) {
            String string = getResources().getString(R.string.text_ok);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.text_ok)");
            messageDialog8.setPositiveButton(string);
        }
    }

    /**
     * First clears all six boxes and makes every line under them visible again, then fills one box
     * per typed character and hides that box's line. Example: with pinInput "123", boxes 1 to 3
     * show 1, 2 and 3 with their lines hidden, while boxes 4 to 6 stay empty with their lines
     * showing.
     */
    public final void updatePinDisplay() {
        ((EditText) findCachedViewById(R.id.pin_1)).setText("");
        ((EditText) findCachedViewById(R.id.pin_2)).setText("");
        ((EditText) findCachedViewById(R.id.pin_3)).setText("");
        ((EditText) findCachedViewById(R.id.pin_4)).setText("");
        ((EditText) findCachedViewById(R.id.pin_5)).setText("");
        ((EditText) findCachedViewById(R.id.pin_6)).setText("");
        View findCachedViewById = findCachedViewById(R.id.pin_line_1);
        if (findCachedViewById != null) {
            findCachedViewById.setVisibility(0);
        }
        View findCachedViewById2 = findCachedViewById(R.id.pin_line_2);
        if (findCachedViewById2 != null) {
            findCachedViewById2.setVisibility(0);
        }
        View findCachedViewById3 = findCachedViewById(R.id.pin_line_3);
        if (findCachedViewById3 != null) {
            findCachedViewById3.setVisibility(0);
        }
        View findCachedViewById4 = findCachedViewById(R.id.pin_line_4);
        if (findCachedViewById4 != null) {
            findCachedViewById4.setVisibility(0);
        }
        View findCachedViewById5 = findCachedViewById(R.id.pin_line_5);
        if (findCachedViewById5 != null) {
            findCachedViewById5.setVisibility(0);
        }
        View findCachedViewById6 = findCachedViewById(R.id.pin_line_6);
        if (findCachedViewById6 != null) {
            findCachedViewById6.setVisibility(0);
        }
        int length = this.pinInput.length();
        // Index i fills box i + 1. Characters past index 5 match no branch and are skipped.
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                if (i == 1) {
                    ((EditText) findCachedViewById(R.id.pin_2)).setText(String.valueOf(this.pinInput.charAt(i)));
                    View findCachedViewById7 = findCachedViewById(R.id.pin_line_2);
                    if (findCachedViewById7 != null) {
                        findCachedViewById7.setVisibility(4);
                    }
                } else if (i == 2) {
                    ((EditText) findCachedViewById(R.id.pin_3)).setText(String.valueOf(this.pinInput.charAt(i)));
                    View findCachedViewById8 = findCachedViewById(R.id.pin_line_3);
                    if (findCachedViewById8 != null) {
                        findCachedViewById8.setVisibility(4);
                    }
                } else if (i == 3) {
                    ((EditText) findCachedViewById(R.id.pin_4)).setText(String.valueOf(this.pinInput.charAt(i)));
                    View findCachedViewById9 = findCachedViewById(R.id.pin_line_4);
                    if (findCachedViewById9 != null) {
                        findCachedViewById9.setVisibility(4);
                    }
                } else if (i == 4) {
                    ((EditText) findCachedViewById(R.id.pin_5)).setText(String.valueOf(this.pinInput.charAt(i)));
                    View findCachedViewById10 = findCachedViewById(R.id.pin_line_5);
                    if (findCachedViewById10 != null) {
                        findCachedViewById10.setVisibility(4);
                    }
                } else if (i == 5) {
                    ((EditText) findCachedViewById(R.id.pin_6)).setText(String.valueOf(this.pinInput.charAt(i)));
                    View findCachedViewById11 = findCachedViewById(R.id.pin_line_6);
                    if (findCachedViewById11 != null) {
                        findCachedViewById11.setVisibility(4);
                    }
                }
            } else {
                ((EditText) findCachedViewById(R.id.pin_1)).setText(String.valueOf(this.pinInput.charAt(i)));
                View findCachedViewById12 = findCachedViewById(R.id.pin_line_1);
                if (findCachedViewById12 != null) {
                    findCachedViewById12.setVisibility(4);
                }
            }
        }
        // Once pinLength characters are reached (or exceeded), performClick runs the confirm
        // button's listener, so the code is submitted without a tap.
        if (this.pinInput.length() >= this.pinLength) {
            ((Button) findCachedViewById(R.id.button_confirm)).performClick();
        }
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_phone_verify);
        Bundle eventBundle = new Bundle();
        eventBundle.putString("SubmitApplication", "Submit Application");
        // The same event name goes to two loggers: AnalyticsLogger receives a bundle, while
        // AnalyticsTracker receives null.
        AnalyticsLogger.getInstance(this).logEvent("SubmitApplication", eventBundle);
        AnalyticsTracker.getInstance(this).logEvent("SubmitApplication", null);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String string2 = extras.getString("phone");
                // If extras exist but hold no phone string, length is null and checkNotNull
                // throws.
                Integer length = string2 != null ? Integer.valueOf(string2.length()) : null;
                Intrinsics.checkNotNull(length);
                int i = length.intValue();
                String str = "";
                // Formats the number as XXX-XXX-XXXX.
                for (int i2 = 0; i2 < i; i2++) {
                    if (i2 == 2) {
                        str = new StringBuilder(str).append(string2.charAt(i2) + "-").toString();
                    } else if (i2 == 5) {
                        str = new StringBuilder(str).append(string2.charAt(i2) + "-").toString();
                    } else if (i2 > 5) {
                        str = new StringBuilder(str).append(string2.charAt(i2)).toString();
                    } else {
                        str = new StringBuilder(str).append(string2.charAt(i2)).toString();
                    }
                }
                ((TextView) findCachedViewById(R.id.verify_text)).append(" " + str);
            }
        }
        this.presenter = new PhoneVerifyPresenter(this);
        this.resendController = new ResendController(this);
        ((ImageView) findCachedViewById(R.id.button_back)).setOnClickListener(new ActionClickListener(this, 0));
        ((TextView) findCachedViewById(R.id.resend_otp)).setOnClickListener(new PinClickListener(this, 1));
        ((TextView) findCachedViewById(R.id.key_0)).setOnClickListener(this.keyClickListener);
        ((TextView) findCachedViewById(R.id.key_1)).setOnClickListener(this.keyClickListener);
        ((TextView) findCachedViewById(R.id.key_2)).setOnClickListener(this.keyClickListener);
        ((TextView) findCachedViewById(R.id.key_3)).setOnClickListener(this.keyClickListener);
        ((TextView) findCachedViewById(R.id.key_4)).setOnClickListener(this.keyClickListener);
        ((TextView) findCachedViewById(R.id.key_5)).setOnClickListener(this.keyClickListener);
        ((TextView) findCachedViewById(R.id.key_6)).setOnClickListener(this.keyClickListener);
        ((TextView) findCachedViewById(R.id.key_7)).setOnClickListener(this.keyClickListener);
        ((TextView) findCachedViewById(R.id.key_8)).setOnClickListener(this.keyClickListener);
        ((TextView) findCachedViewById(R.id.key_9)).setOnClickListener(this.keyClickListener);
        ((TextView) findCachedViewById(R.id.key_del)).setOnClickListener(this.keyClickListener);
        ((Button) findCachedViewById(R.id.button_confirm)).setOnClickListener(new ActionClickListener(this, 1));
    }
}
