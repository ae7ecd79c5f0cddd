/*
 * A CountDownTimer that ticks once a second. Each tick writes the remaining time as mm:ss into
 * text_countdown, and onFinish hides layout_code and shows layout_used.
 */
package r7;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.pelledex.bevfood.CouponDetailActivity;
import com.pelledex.bevfood.R;

/** How long a used coupon's code stays on screen; at the end the code gives way to the used section. */
public final class CouponTimer extends CountDownTimer {
    public final CouponDetailActivity activity;

    public CouponTimer(CouponDetailActivity activity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the partial second: 125400 ms gives 125 s, shown as 02:05.
        long seconds = millisUntilFinished / 1000L;
        ((TextView) activity.findViewCached(R.id.text_countdown)).setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public final void onFinish() {
        activity.findViewCached(R.id.layout_code).setVisibility(View.GONE);
        activity.findViewCached(R.id.layout_used).setVisibility(View.VISIBLE);
    }
}
