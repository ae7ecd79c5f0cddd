/*
 * Switches LuckyDrawDetailActivity's clicks on index. 0 returns to the home screen, and 1 opens
 * the member's history for this campaign under PARAM_CAMPAIGN.
 */
package r7;

import android.content.Intent;
import android.view.View;

import com.pelledex.bevfood.HomeActivity;
import com.pelledex.bevfood.LuckyDrawDetailActivity;
import com.pelledex.bevfood.LuckyDrawHistoryActivity;

/** Clicks of the campaign detail screen: home, the member's history in the campaign. */
public final class HomeClickListener implements View.OnClickListener {
    public final LuckyDrawDetailActivity target;
    public final int index;

    public HomeClickListener(LuckyDrawDetailActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // button_home
                // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the stack and clears
                // the screens above it instead of stacking a new one. finish also closes this
                // screen in case it is not above home.
                target.startActivity(new Intent(target, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                target.finish();
                break;
            case 1: // tvMenuHistory
                target.startActivity(new Intent(target, LuckyDrawHistoryActivity.class).putExtra("PARAM_CAMPAIGN", target.campaign));
                break;
        }
    }
}
