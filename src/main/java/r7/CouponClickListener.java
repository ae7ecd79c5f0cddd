/*
 * Handles the coupon detail screen's clicks. Index 1 opens ShowImageActivity with the coupon's QR
 * URL under "url", and every other index finishes the screen.
 */
package r7;

import android.content.Intent;
import android.view.View;

import com.pelledex.bevfood.CouponDetailActivity;
import com.pelledex.bevfood.ShowImageActivity;

/** CouponDetailActivity: 0 close, 1 the QR code enlarged, 2 done. */
public final class CouponClickListener implements View.OnClickListener {
    public final CouponDetailActivity activity;
    public final int index;

    public CouponClickListener(CouponDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (index == 1) {
            // With no coupon loaded, an empty url is passed instead of dereferencing null.
            activity.startActivity(new Intent(activity, ShowImageActivity.class).putExtra("url", activity.coupon == null ? "" : activity.coupon.getQrUrl()));
        } else {
            activity.finish();
        }
    }
}
