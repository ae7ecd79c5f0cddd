/*
 * Like BackClickListener, one class handles several close buttons chosen by index: 12, 14, 15 and
 * 16 finish the target activity, and 13 dismisses a dialog. target's required type depends on the
 * index, so a mismatched pair throws on the cast. An unknown index does nothing.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Close actions (ID-check screens and their dialogs): index chooses the action, target is its screen or dialog. */
public final class DismissListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public DismissListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 12: // VerifyIDActivity button_back
            case 14: // VerifyIDForgotPinActivity button_back
            case 15: // VerifyIDResultActivity button_close
                ((Activity) target).finish();
                break;
            case 16: // WebviewActivity exit dialog: close (the dialog has dismissed itself)
                ((Activity) target).finish();
                break;
            case 13: // VerifyIDActivity dialog dl_close
                ((Dialog) target).dismiss();
                break;
        }
    }
}
