/*
 * Opens the redeem screen for one option of a prize: the slip camera for redeem type photo_redeem,
 * the code screen for any other type. Both screens get the detail screen's campaign, the prize and
 * the option's index within the prize. The screen is started for a result so the detail screen
 * hears back.
 */
package r7;

import android.content.Intent;
import android.view.View;

import com.pelledex.bevfood.LuckyDrawCodeActivity;
import com.pelledex.bevfood.LuckyDrawDetailActivity;
import com.pelledex.bevfood.LuckyDrawSlipCameraActivity;

import d8.LuckyDrawPrize;
import d8.PrizeItem;

/** A redeem option of a prize: a slip photo for photo_redeem, typed or scanned codes otherwise. */
public final class PrizeOptionClickListener implements View.OnClickListener {
    public final PrizeItem option;
    public final LuckyDrawDetailActivity target;
    public final LuckyDrawPrize prize;
    public final int optionIndex;

    public PrizeOptionClickListener(PrizeItem option, LuckyDrawDetailActivity target, LuckyDrawPrize prize, int optionIndex) {
        this.option = option;
        this.target = target;
        this.prize = prize;
        this.optionIndex = optionIndex;
    }

    @Override
    public final void onClick(View view) {
        // The constant is on the left so that a null redeem type picks the code screen instead of
        // throwing.
        Class<?> screen = "photo_redeem".equals(option.getRedeemType()) ? LuckyDrawSlipCameraActivity.class : LuckyDrawCodeActivity.class;
        Intent intent = new Intent(target, screen);
        intent.putExtra("PARAM_LUCKY_DRAW", target.campaign);
        intent.putExtra("PARAM_PRIZE", prize);
        intent.putExtra("PARAM_REDEEM_OPTION_INDEX", optionIndex);
        // 909 is the same request code the slip confirm screen uses when it opens its success
        // screen.
        target.startActivityForResult(intent, 909);
    }
}
