/*
 * Closes the target screen on click, whatever the index; target must be an Activity.
 */
package r7;

import android.app.Activity;
import android.view.View;

/** Back buttons (0: ReservationDetailActivity). */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public BackClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    public final void onClick(View view) {
        ((Activity) target).finish();
    }
}
