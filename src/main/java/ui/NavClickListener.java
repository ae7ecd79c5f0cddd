/*
 * Carries out one of the consent screen's click actions, picked by the index fixed at
 * construction: 0 closes the screen, and 1 flips its checkbox so that a tap on the label works
 * like a tap on the box.
 */
package ui;

import android.view.View;
import android.widget.CheckBox;

import com.pelledex.bevfood.R;
import com.pelledex.bevfood.TermAndPrivacyActivity;

/** Consent screen actions (TermAndPrivacyActivity): index chooses the action. */
public final class NavClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public NavClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // The target is kept as an Object and cast on every click, so it must be that screen or
        // the click throws.
        TermAndPrivacyActivity a = (TermAndPrivacyActivity) target;
        switch (index) {
            case 0: // button_back
                a.finish();
                break;
            case 1: { // text_term_and_privacy: the label ticks its checkbox
                CheckBox box = (CheckBox) a.findCachedView(R.id.checkbox);
                box.setChecked(!box.isChecked());
                break;
            }
        }
    }
}
