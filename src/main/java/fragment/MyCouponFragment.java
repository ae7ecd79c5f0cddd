/*
 * Requests the member's coupons with the bearer token when the view is built, and again on each
 * tap of my_coupon_btn. As the Callback of those calls, onResponse replaces the list rows and
 * shows or hides the empty text. Each row opens CouponDetailActivity with the coupon as JSON and a
 * mode chosen from its status.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pelledex.bevfood.CoreApplication;
import com.pelledex.bevfood.CouponDetailActivity;
import com.pelledex.bevfood.R;

import d8.CouponModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

/** The my-coupon tab: the member's coupons from the server; my_coupon_btn loads them again. */
public final class MyCouponFragment extends Fragment implements Callback<CouponModel> {
    /**
     * Looks the id up in the current view each time, and returns null once the view is gone.
     */
    public final View _$_findCachedViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_coupon, container, false);
        view.findViewById(R.id.my_coupon_btn).setOnClickListener(v -> load());
        load();
        return view;
    }

    public void load() {
        ApiClient.Companion.getInstance().service.getMyCoupons(CoreApplication.LocaleHelper.getSavedLanguage(requireContext()), ApiClient.bearer()).enqueue(this);
    }

    @Override
    public void onResponse(Call<CouponModel> call, Response<CouponModel> response) {
        // A reply that arrives after the view is destroyed is dropped here.
        LinearLayout list = (LinearLayout) _$_findCachedViewById(R.id.coupon_list);
        if (list == null) {
            return;
        }
        // A missing body, as with a non-2xx status, shows the server's message and keeps the old
        // rows.
        if (response.body() == null) {
            Toast.makeText(getContext(), ApiClient.message(response), Toast.LENGTH_SHORT).show();
            return;
        }
        // Rows are cleared first, so tapping my_coupon_btn twice does not duplicate coupons; with
        // an empty list the empty text is shown instead.
        list.removeAllViews();
        for (CouponModel.Coupon coupon : response.body().data) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_home_row, list, false);
            row.setText(coupon.title + "\n" + coupon.status);
            // Only the exact status "Available" opens in normal mode; any other value, including
            // null, opens as history.
            String mode = "Available".equals(coupon.status) ? "normal" : "history";
            // The coupon is sent as a Gson JSON string, so the detail screen receives a serialized
            // copy, not this object.
            row.setOnClickListener(v -> startActivity(new Intent(getActivity(), CouponDetailActivity.class).putExtra("mode", mode).putExtra("data", new Gson().toJson(coupon))));
            list.addView(row);
        }
        ((TextView) _$_findCachedViewById(R.id.coupon_empty)).setVisibility(response.body().data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(Call<CouponModel> call, Throwable t) {
    }
}
