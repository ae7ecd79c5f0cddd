/*
 * Closes the reset-PIN result screen on any click. The index is kept, but every value finishes the
 * activity, which returns to the screen beneath it.
 */
package r7;

import android.view.View;

import com.pelledex.bevfood.ResetPinResultActivity;

/** ResetPinResultActivity button_close (index 9): the only way out of the screen. */
public final class ResultCloseClickListener implements View.OnClickListener {
    public final ResetPinResultActivity activity;
    public final int index;

    public ResultCloseClickListener(ResetPinResultActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
