/*
 * Tab switching of HistoryActivity. select resets every tab through resetTabs and then highlights
 * one icon and label pair. Each click loads that tab's data only after restyling. NavClickListener
 * reuses select for the points tab.
 */
package r7;

import android.view.View;
import android.widget.ImageView;

import com.pelledex.bevfood.HistoryActivity;
import com.pelledex.bevfood.R;

/** HistoryActivity's tabs: 0 vouchers, 1 reservations. */
public final class TabClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public TabClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    /** Puts the tab of icon and label in the selected look, the others unselected. */
    public static void select(HistoryActivity activity, int icon, int label) {
        // resetTabs runs first so only the chosen pair ends up highlighted.
        activity.resetTabs();
        ImageView iv = (ImageView) activity.findViewCached(icon);
        iv.setColorFilter(activity.getColor(R.color.history_menu_activate));
        iv.setSelected(true);
        iv.setAlpha(1.0f);
        // The chosen icon is tinted, made fully opaque and scaled to 1.2 times. The label is only
        // marked selected and given full alpha.
        iv.setScaleX(1.2f);
        iv.setScaleY(1.2f);
        activity.findViewCached(label).setSelected(true);
        activity.findViewCached(label).setAlpha(1.0f);
    }

    public final void onClick(View view) {
        HistoryActivity activity = (HistoryActivity) target;
        if (index == 0) {
            select(activity, R.id.ivVoucher, R.id.tvVoucher);
            activity.loadVouchers();
        } else {
            select(activity, R.id.ivReservation, R.id.tvReservation);
            activity.loadReservations();
        }
    }
}
