/*
 * Mirrors the consent checkbox state onto CardRegisterConfirmActivity's confirm button.
 */
package base;

import android.widget.CompoundButton;

import com.pelledex.bevfood.CardRegisterConfirmActivity;

/** The consent box of CardRegisterConfirmActivity enables its confirm button. */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CardRegisterConfirmActivity activity;

    public CheckChangeListener(CardRegisterConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Android calls this for programmatic changes such as toggle() as well as taps, so both
        // paths update the button.
        activity.setConfirmEnabled(isChecked);
    }
}
