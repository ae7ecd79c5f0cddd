/*
 * Click actions for the lucky-draw list: index 0 closes the screen and index 1 switches to the
 * member's own campaigns. Other indexes do nothing.
 */
package r7;

import android.app.Activity;
import android.view.View;

import com.pelledex.bevfood.LuckyDrawActivity;

/** Merged click actions: index chooses the action, target is its screen. */
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity target;
    public final int index;

    public ActivityClickListener(Activity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // LuckyDrawActivity button_back
                target.finish();
                break;
            case 1: { // LuckyDrawActivity tvCampaignMine
                LuckyDrawActivity a = (LuckyDrawActivity) target;
                a.showMineTab = true;
                // Both the tab state and the adapter filter are set; notifyDataSetChanged then
                // redraws the list with the filter applied.
                a.updateTabs(true);
                a.luckyDrawAdapter.mineOnly = true;
                a.luckyDrawAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
