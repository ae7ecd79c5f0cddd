/*
 * A Runnable shared by several screens: index selects the branch and target is cast to the
 * activity that branch expects, so the two must match or the cast fails. Any other index does
 * nothing.
 */
package k3;

import android.view.ViewGroup;

import com.pelledex.bevfood.LuckyDrawCodeScannerActivity;
import com.pelledex.bevfood.R;

/** Posted actions: index chooses the action, target is its screen. */
public final class DelayedAction implements Runnable {
    public final int index;
    public final Object target;

    public DelayedAction(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (index) {
            case 1: // BrowsableActivity: close after an error
                ((com.pelledex.bevfood.BrowsableActivity) target).finish();
                break;
            case 2: { // LuckyDrawCodeScannerActivity: the scanner goes on screen, under the close button
                LuckyDrawCodeScannerActivity activity = (LuckyDrawCodeScannerActivity) target;
                ((ViewGroup) activity.getCachedView(R.id.close).getParent()).addView(activity.scanner, 0);
                break;
            }
            case 4: // ReSetPinActivity: after PINs that differ or a sent PIN, back to the first entry's texts
            case 5: { // SetPinActivity: the same
                // Both screens share these view ids, so one branch serves them through the plain
                // Activity type.
                android.app.Activity activity = (android.app.Activity) target;
                ((android.widget.TextView) activity.findViewById(R.id.text_enter_pin)).setText(R.string.text_setpin_text);
                ((android.widget.TextView) activity.findViewById(R.id.header_title)).setText(R.string.text_setpin_head);
                break;
            }
        }
    }
}
