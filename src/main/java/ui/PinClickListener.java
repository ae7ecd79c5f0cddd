/*
 * Edits the PIN typed on the OTP screen, with the index picking the action: 0 is the keypad, 1
 * asks for a new code and 2 clears the entry after the message dialog. Each action changes the
 * screen's pinInput field directly and then calls updatePinDisplay, so the display always follows
 * the field.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import com.pelledex.bevfood.PhoneNumberVerifyActivity;
import com.pelledex.bevfood.R;

/** OTP screen actions: index chooses the action. */
public final class PinClickListener implements View.OnClickListener {
    public final PhoneNumberVerifyActivity activity;
    public final int index;

    public PinClickListener(PhoneNumberVerifyActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        PhoneNumberVerifyActivity a = activity;
        switch (index) {
            case 0: // key_0..key_9, key_del
                if (view.getId() == R.id.key_del) {
                    // Delete drops the last digit and leaves an empty entry empty. Any other key
                    // appends its own label, but only while the entry is shorter than pinLength:
                    // with a pinLength of 6, a seventh press is ignored.
                    a.pinInput = a.pinInput.isEmpty() ? "" : a.pinInput.substring(0, a.pinInput.length() - 1);
                } else if (a.pinInput.length() < a.pinLength) {
                    a.pinInput += ((TextView) view).getText().toString();
                }
                a.updatePinDisplay();
                break;
            case 1: // resend_otp
                a.pinInput = "";
                a.updatePinDisplay();
                // The phone number is read from the screen's launch intent under "phone".
                a.resendController.requestOtp(a.getIntent().getStringExtra("phone"));
                break;
            case 2: // the message dialog's button: start the code again
                a.pinInput = "";
                a.updatePinDisplay();
                break;
        }
    }
}
