/*
 * Sends the use-coupon call and reports to CouponDetailView: showCode on a 2xx reply, a message
 * otherwise.
 */
package f8;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

import w7.CouponDetailView;

/** Uses a coupon on the server for CouponDetailActivity. */
public final class CouponHelper implements Callback<Object> {
    public final CouponDetailView view;

    public CouponHelper(CouponDetailView view) {
        this.view = view;
    }

    public final void useCoupon(String lang, String couponId) {
        // The service takes the coupon id first and the language second, the reverse of this
        // method's parameters.
        ApiClient.Companion.getInstance().service.useCoupon(couponId, lang, ApiClient.bearer()).enqueue(this);
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful()) {
            view.showCode();
        } else {
            view.showMessage(ApiClient.message(response));
        }
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable t) {
        // The message is passed on raw and may be null.
        view.showMessage(t.getMessage());
    }
}
