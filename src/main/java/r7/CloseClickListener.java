/*
 * Switches a click on index against the activity it holds. Only index 5 has an action, which
 * finishes the activity, and every other value does nothing.
 */
package r7;

import android.app.Activity;
import android.view.View;

/** Merged click actions: index chooses the action, target is its screen. */
public final class CloseClickListener implements View.OnClickListener {
    public final Activity target;
    public final int index;

    public CloseClickListener(Activity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 5: // LuckyDrawCodeScannerActivity close
                target.finish();
                break;
        }
    }
}
