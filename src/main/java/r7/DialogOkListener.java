/*
 * Dialog-button listener switched on index, where only index 0 acts. It dismisses the dialog,
 * opens LuckyDrawDetailActivity with the term screen's campaign, then finishes the term screen so
 * that back skips it.
 */
package r7;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelledex.bevfood.LuckyDrawDetailActivity;
import com.pelledex.bevfood.LuckyDrawTermActivity;

/** Merged dialog-button actions: index chooses the action, target is its screen. */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Object target;

    public DialogOkListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0: { // LuckyDrawTermActivity: registered, on to the campaign's prizes
                LuckyDrawTermActivity a = (LuckyDrawTermActivity) target;
                // The dialog is dismissed before finish so it does not stay attached to an
                // activity that is closing.
                dialog.dismiss();
                a.startActivity(new Intent(a, LuckyDrawDetailActivity.class).putExtra("PARAM_CAMPAIGN", a.campaign));
                a.finish();
                break;
            }
        }
    }
}
