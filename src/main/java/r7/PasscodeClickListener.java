/*
 * Handles the delivery choice and confirm buttons of the forgot-passcode screen. Index 0 stores
 * DEFAULT_STATE as the chosen mode. Confirm asks for an OTP for the stored login's phone, taken
 * from PinVerifyClickListener.phoneNo.
 */
package r7;

import android.view.View;

import com.pelledex.bevfood.ForgotPasscodeActivity;

/** ForgotPasscodeActivity: 0 chooses SMS, 1 (confirm) asks the server to send the OTP the chosen way. */
public final class PasscodeClickListener implements View.OnClickListener {
    public final ForgotPasscodeActivity activity;
    public final int index;

    public PasscodeClickListener(ForgotPasscodeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        ForgotPasscodeActivity a = activity;
        if (index == 0) {
            a.selectedMode = ForgotPasscodeActivity.DEFAULT_STATE;
            a.updateSelection();
        } else if (a.selectedMode != a.NONE_STATE) {
            a.showLoading();
            // Any mode other than EMAIL_STATE, DEFAULT_STATE included, is sent as "sms".
            a.helper.requestOtp(PinVerifyClickListener.phoneNo(), a.selectedMode == a.EMAIL_STATE ? "email" : "sms");
        }
    }
}
