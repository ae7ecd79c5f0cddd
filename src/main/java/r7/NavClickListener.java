/*
 * Back and points-tab clicks of HistoryActivity, in one listener where the index chooses. The
 * points tab is styled through TabClickListener.select before loadPoints runs, in the same order
 * the other tabs use. Any index other than 0 counts as the points tab.
 */
package r7;

import android.view.View;

import com.pelledex.bevfood.HistoryActivity;
import com.pelledex.bevfood.R;

/** HistoryActivity: 0 back, 1 the points tab. */
public final class NavClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public NavClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    public final void onClick(View view) {
        HistoryActivity activity = (HistoryActivity) target;
        if (index == 0) {
            activity.finish();
        } else {
            TabClickListener.select(activity, R.id.ivPoint, R.id.tvPoint);
            activity.loadPoints();
        }
    }
}
