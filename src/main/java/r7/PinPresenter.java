/*
 * Checkbox listener shared by two consent screens: confirm is enabled only while the box is
 * ticked. Index 0 leaves this to LuckyDrawTermActivity.setConfirmEnabled. Index 1 changes the
 * target's btConfirm directly.
 */
package r7;

import android.app.Activity;
import android.widget.CompoundButton;

import com.pelledex.bevfood.LuckyDrawTermActivity;

/** Merged checkbox actions: index chooses the action, target is its screen. */
public final class PinPresenter implements CompoundButton.OnCheckedChangeListener {
    public final Activity target;
    public final int index;

    public PinPresenter(Activity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Other indexes are ignored.
        switch (index) {
            case 0: // LuckyDrawTermActivity cbAccept
                ((LuckyDrawTermActivity) target).setConfirmEnabled(checked);
                break;
            case 1: { // TermAndPrivacyActivity checkbox: confirm only with the consent ticked
                android.view.View confirm = target.findViewById(com.pelledex.bevfood.R.id.btConfirm);
                confirm.setEnabled(checked);
                // When unticked, the button stays visible at 0.8 alpha so it looks dimmed. Ticking
                // restores full opacity.
                confirm.setAlpha(checked ? 1f : 0.8f);
                break;
            }
        }
    }
}
