/*
 * Handles two taps on the coupon detail screen. Index 0 opens ShowImageActivity with the coupon's
 * barcode URL under "url", and any other index makes layout_used visible.
 */
package r7;

import android.content.Intent;
import android.view.View;

import com.pelledex.bevfood.CouponDetailActivity;
import com.pelledex.bevfood.R;
import com.pelledex.bevfood.ShowImageActivity;

/** CouponDetailActivity: 0 the barcode enlarged, 1 the receipt (used) section. */
public final class CouponTapListener implements View.OnClickListener {
    public final CouponDetailActivity activity;
    public final int index;

    public CouponTapListener(CouponDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (index == 0) {
            // A null coupon sends an empty string as the url instead of throwing.
            activity.startActivity(new Intent(activity, ShowImageActivity.class).putExtra("url", activity.coupon == null ? "" : activity.coupon.getBarcodeUrl()));
        } else {
            // Only shows the used section; unlike CouponTimer.onFinish, it leaves layout_code as
            // it is.
            activity.findViewCached(R.id.layout_used).setVisibility(View.VISIBLE);
        }
    }
}
