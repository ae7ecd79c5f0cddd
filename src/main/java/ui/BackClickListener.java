/*
 * A shared back and close handler whose index picks the action. Cases 0, 10 and 11 finish the
 * target activity, and case 1 dismisses the WebviewActivity dialog. An index without a case does
 * nothing. target must have the type that its index casts to, or the cast throws.
 */
package ui;

import android.app.Activity;
import android.view.View;

/** Back and close buttons: index chooses the action, target is its screen. */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public BackClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // WebviewActivity button_back
                ((Activity) target).finish();
                break;
            case 1: // WebviewActivity exit dialog dl_cancel: stay
                ((com.pelledex.bevfood.WebviewActivity) target).dialog.dismiss();
                break;
            case 10: // StoreLocatorActivity button_back
            case 11: // StoreLocatorDetailActivity button_back
                ((Activity) target).finish();
                break;
        }
    }
}
