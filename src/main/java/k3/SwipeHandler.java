/*
 * Listener for a SwipeButton, where index picks the action and target is its activity; only index
 * 9 acts.
 */
package k3;

import com.pelledex.bevfood.CouponDetailActivity;

import i8.SwipeButton;

/** Swipe actions: 9 uses CouponDetailActivity's coupon on the server. */
public final class SwipeHandler implements SwipeButton.OnSwipeListener {
    public final int index;
    public final Object target;

    public SwipeHandler(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onSwiped() {
        if (index == 9) {
            CouponDetailActivity activity = (CouponDetailActivity) target;
            activity.showLoading();
            // Loading is shown before the request; a missing coupon sends an empty id instead of
            // failing on null.
            activity.helper.useCoupon(activity.getLang(), activity.coupon == null ? "" : activity.coupon.getId());
        }
    }
}
