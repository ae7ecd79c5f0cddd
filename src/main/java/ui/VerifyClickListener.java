/*
 * Shows the loading view, then passes the ID card number typed on the forgot-PIN screen to the
 * presenter's forgotPin, together with the phone number taken from the shared reference at click
 * time. The index is kept, but every click does the same thing.
 */
package ui;

import android.view.View;
import android.widget.EditText;

import com.pelledex.bevfood.R;
import com.pelledex.bevfood.VerifyIDForgotPinActivity;

import kotlin.jvm.internal.Ref;

/** VerifyIDForgotPinActivity button_verify (index 4): checks the typed ID card with the stored phone. */
public final class VerifyClickListener implements View.OnClickListener {
    public final int index;
    public final VerifyIDForgotPinActivity activity;
    public final Ref.ObjectRef phoneNo;

    public VerifyClickListener(int index, VerifyIDForgotPinActivity activity, Ref.ObjectRef phoneNo) {
        this.index = index;
        this.activity = activity;
        this.phoneNo = phoneNo;
    }

    @Override
    public final void onClick(View view) {
        activity.showLoading();
        activity.presenter.forgotPin(((EditText) activity.findCachedView(R.id.input_id)).getText().toString(), (String) phoneNo.element);
    }
}
