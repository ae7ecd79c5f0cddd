/*
 * Closes the card chooser whatever the index. The target is cast to Activity and finished, so it
 * must be an Activity or the click throws ClassCastException.
 */
package r7;

import android.app.Activity;
import android.view.View;

/** SelectCardActivity: 0 the dimmed area above the cards, 1 back; both close the chooser. */
public final class SelectCardClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public SelectCardClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) target).finish();
    }
}
