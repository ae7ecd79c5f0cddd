/*
 * A Runnable that selects, in RewardActivity's menu adapter, the entry that matches a section
 * position captured at construction.
 */
package r7;

import com.pelledex.bevfood.RewardActivity;

/** After "See all" on a section: selects that category in the bar ("All" is entry 0). */
public final class CategoryScrollTask implements Runnable {
    public final RewardActivity activity;
    public final int position;

    public CategoryScrollTask(RewardActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        // The bar is one entry ahead of the sections, so section position 0 selects menu entry 1.
        activity.getAdapterMenu().select(position + 1);
    }
}
