/*
 * Switches LuckyDrawDetailActivity's clicks on index. 0 finishes the screen, 1 opens the term
 * screen with the whole campaign under PARAM_CAMPAIGN, and 2 opens the announcement with only the
 * campaign id. Other indexes do nothing.
 */
package r7;

import android.content.Intent;
import android.view.View;

import com.pelledex.bevfood.LuckyDrawAnnounceActivity;
import com.pelledex.bevfood.LuckyDrawDetailActivity;
import com.pelledex.bevfood.LuckyDrawTermActivity;

/** Clicks of the campaign detail screen: back, the terms (read only), the announcement. */
public final class DetailClickListener implements View.OnClickListener {
    public final LuckyDrawDetailActivity target;
    public final int index;

    public DetailClickListener(LuckyDrawDetailActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // button_back
                target.finish();
                break;
            case 1: // tvMenuCondition
                // The campaign object is passed as the screen holds it, so the term screen
                // receives whatever this screen loaded.
                target.startActivity(new Intent(target, LuckyDrawTermActivity.class).putExtra("PARAM_CAMPAIGN", target.campaign));
                break;
            case 2: // tvMenuAnnounce
                target.startActivity(new Intent(target, LuckyDrawAnnounceActivity.class)
                        .putExtra("PARAM_CAMPAIGN_ID", target.campaign == null ? null : target.campaign.getId()));
                break;
        }
    }
}
