/*
 * Keypad and resend buttons of the OTP check screen. Keys go through PinKeyListener.key, capped at
 * the screen's pinLength. Resend asks resendPresenter for a new code to the stored login's phone:
 * by SMS when currentState is 0, by e-mail otherwise.
 */
package r7;

import android.view.View;

import com.pelledex.bevfood.PinVerifyActivity;

import java.util.HashMap;

import j8.PreferenceStore;

import y7.Strings;

/** PinVerifyActivity: 0 the keypad, 1 resend_otp (a new OTP the same way as before). */
public final class PinVerifyClickListener implements View.OnClickListener {
    public final PinVerifyActivity activity;
    public final int index;

    public PinVerifyClickListener(PinVerifyActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        PinVerifyActivity a = activity;
        if (index == 0) {
            a.pinInput = PinKeyListener.key(view, a.pinInput, a.pinLength);
            a.updatePinDisplay();
        } else {
            a.showLoading();
            a.resendPresenter.resend(phoneNo(), a.currentState == 0 ? "sms" : "email");
        }
    }

    /** The phone of the stored login, whose PIN is being reset (the e-mail way has no "mobile" extra). */
    public static String phoneNo() {
        // The Login entry is cast unchecked to a string map. A missing entry and a missing
        // phone_no both yield an empty string, so callers never get null.
        HashMap<String, String> login = (HashMap<String, String>) PreferenceStore.get(Strings.get("Login"));
        String phone = login == null ? null : login.get("phone_no");
        return phone == null ? "" : phone;
    }
}
