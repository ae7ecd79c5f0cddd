/*
 * Requests the delivery list when its view is built and is itself the Callback of that call. Each
 * returned item becomes a row, and tapping a row opens WebviewActivity with that item's url and
 * title.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelledex.bevfood.CoreApplication;
import com.pelledex.bevfood.R;
import com.pelledex.bevfood.WebviewActivity;

import d8.DeliveryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

/** The delivery tab: the delivery services from the server; a tap opens one in the app's browser. */
public final class DeliveryFragment extends Fragment implements Callback<DeliveryResponse> {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery, container, false);
        ApiClient.Companion.getInstance().service.getDelivery(CoreApplication.LocaleHelper.getSavedLanguage(requireContext())).enqueue(this);
        return view;
    }

    @Override
    public void onResponse(Call<DeliveryResponse> call, Response<DeliveryResponse> response) {
        // The view may be gone by the time the reply arrives; then nothing is drawn.
        LinearLayout list = getView() == null ? null : getView().findViewById(R.id.delivery_list);
        // An empty body, as from a non-2xx status, leaves the list as it was.
        if (list == null || response.body() == null) {
            return;
        }
        // Rows are cleared first, so a repeated reply replaces the list instead of adding to it.
        list.removeAllViews();
        for (DeliveryResponse.Item item : response.body().data) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_home_row, list, false);
            row.setText(item.title);
            // The lambda captures this item, so each row opens its own url.
            row.setOnClickListener(v -> startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("url", item.url).putExtra("title", item.title)));
            list.addView(row);
        }
    }

    @Override
    public void onFailure(Call<DeliveryResponse> call, Throwable t) {
    }
}
