/*
 * Sets the forgot-passcode screen's chosen delivery to e-mail and has the screen redraw its
 * options. The value stays on the activity, where PasscodeClickListener's confirm reads it to pick
 * the "email" channel.
 */
package r7;

import android.view.View;

import com.pelledex.bevfood.ForgotPasscodeActivity;

/** ForgotPasscodeActivity layout_email (index 3): chooses e-mail. */
public final class OptionClickListener implements View.OnClickListener {
    public final ForgotPasscodeActivity activity;
    public final int index;

    public OptionClickListener(ForgotPasscodeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        activity.selectedMode = activity.EMAIL_STATE;
        activity.updateSelection();
    }
}
