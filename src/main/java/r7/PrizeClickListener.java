/*
 * Toggles the redeem options under one prize row of the campaign detail. Each listener keeps its
 * own row view, so every row needs its own instance.
 */
package r7;

import android.view.View;

import com.pelledex.bevfood.LuckyDrawDetailActivity;
import com.pelledex.bevfood.R;

/** Clicks on a prize row of the campaign detail: index 1 opens or closes its redeem options. */
public final class PrizeClickListener implements View.OnClickListener {
    public final int index;
    public final View prizeView;
    public final LuckyDrawDetailActivity target;

    public PrizeClickListener(int index, View prizeView, LuckyDrawDetailActivity target) {
        this.index = index;
        this.prizeView = prizeView;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only index 1 acts; any other index leaves the row alone.
        switch (index) {
            case 1: {
                View options = prizeView.findViewById(R.id.subPrizeContainer);
                // VISIBLE becomes GONE, and both GONE and INVISIBLE become VISIBLE, so repeated
                // taps alternate open and closed.
                options.setVisibility(options.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
        }
    }
}
