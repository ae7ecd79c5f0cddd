/*
 * One click listener class serves two buttons of PhoneNumberVerifyActivity, with index picking the
 * action: 0 closes the screen and 1 submits the entered code. target is cast on every click, so it
 * must be that activity.
 */
package ui;

import android.view.View;

import com.pelledex.bevfood.PhoneNumberVerifyActivity;

/** OTP screen actions (PhoneNumberVerifyActivity): index chooses the action. */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public ActionClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        PhoneNumberVerifyActivity a = (PhoneNumberVerifyActivity) target;
        switch (index) {
            case 0: // button_back
                a.finish();
                break;
            case 1: // button_confirm: six digits are checked against the OTP sent to the phone
                // A tap does nothing until the code is exactly pinLength characters long; for
                // example, five digits out of six is ignored. The phone number comes from the
                // screen's intent extra.
                if (a.pinInput.length() == a.pinLength) {
                    a.showLoading();
                    a.presenter.verifyOtp(a.getIntent().getStringExtra("phone"), a.pinInput);
                }
                break;
        }
    }
}
