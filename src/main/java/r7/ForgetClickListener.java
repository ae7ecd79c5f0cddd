/*
 * Click listener that casts target to an Activity and starts VerifyIDForgotPinActivity from it. It
 * does this whatever index it was built with.
 */
package r7;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelledex.bevfood.VerifyIDForgotPinActivity;

/** PinAndFringerPrintActivity text_forget (index 8): starts the forgotten-PIN steps. */
public final class ForgetClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public ForgetClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // target must be an Activity, or this cast throws ClassCastException at click time.
        Activity activity = (Activity) target;
        activity.startActivity(new Intent(activity, VerifyIDForgotPinActivity.class));
    }
}
