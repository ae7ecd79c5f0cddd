/*
 * Shows a vertical list of promotions fetched from the server in the saved app language, and opens
 * or shares one on a tap. onCreateView builds the ShelfItemAdapter, registers this fragment as
 * both its tap listener and the Retrofit callback, then sends the request; onResponse fills the
 * adapter or reports the error through the host BaseActivity.
 */
package a8;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelledex.bevfood.CoreApplication;
import com.pelledex.bevfood.PromotionDetailActivity;
import com.pelledex.bevfood.R;

import d8.Promotion;

import r7.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import s7.ShelfItemAdapter;

import t7.ApiClient;

/** The promotions from the server under the title of argument "TITLE" (MODE 5); a tap opens one. */
public final class PromotionFragment extends Fragment implements ShelfItemAdapter.Listener, Callback<Promotion.ListResponse> {
    /**
     * Created anew in every onCreateView; a reply fills whichever adapter is current when it
     * arrives.
     */
    public ShelfItemAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_promotion, container, false);
        adapter = new ShelfItemAdapter(requireContext());
        adapter.showTitle = true;
        adapter.categoryTitle = requireArguments().getString("TITLE", "");
        adapter.listener = this;
        list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        // Sent on every view creation, so coming back to this page after its view was destroyed
        // fetches the list again.
        ApiClient.Companion.getInstance().service.getPromotionList(CoreApplication.LocaleHelper.getSavedLanguage(requireContext())).enqueue(this);
        return list;
    }

    @Override
    public final void onResponse(Call<Promotion.ListResponse> call, Response<Promotion.ListResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // The whole list is replaced, not merged, so a later reply overwrites an earlier one.
            adapter.items = response.body().data;
            adapter.notifyDataSetChanged();
        } else if (getActivity() != null) {
            ((BaseActivity) getActivity()).showError(ApiClient.message(response), true);
        }
    }

    @Override
    public final void onFailure(Call<Promotion.ListResponse> call, Throwable t) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showError(t.getMessage(), true);
        }
    }

    @Override
    public final void openPromotion(Promotion promotion) {
        Intent intent = new Intent(getActivity(), PromotionDetailActivity.class);
        // False hides the redeem button on the detail screen, and since plain startActivity is
        // used, no result comes back here.
        intent.putExtra("isReward", false);
        intent.putExtra("data", new Gson().toJson(promotion));
        startActivity(intent);
    }

    @Override
    public final void sharePromotion(Promotion promotion) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // The chooser asks for the target app every time, even when the user has set a default.
        share.putExtra(Intent.EXTRA_TEXT, "Let Share Promotion\n" + promotion.getShareUrl());
        startActivity(Intent.createChooser(share, "Choose One"));
    }
}
