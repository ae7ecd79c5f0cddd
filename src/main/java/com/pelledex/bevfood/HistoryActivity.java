/*
 * Shows the user's history in three tabs, vouchers, points and reservations, all sharing one
 * HistoryAdapter in a RecyclerView. resetTabs clears the list and dims every tab. onResume then
 * reloads whichever tab icon is selected, defaulting to vouchers. Each loader shows loading, sends
 * the saved language and bearer token to its endpoint, and on reply replaces the adapter items
 * only when a list arrived. Tapping an item opens ReservationDetailActivity. Cancelling asks for
 * confirmation and hands the item to CancelConfirmListener.
 */
package com.pelledex.bevfood;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d8.HistoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


import ja.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import r7.BaseActivity;
import r7.CancelConfirmListener;
import r7.DismissListener;
import r7.NavClickListener;
import r7.TabClickListener;

import s7.HistoryAdapter;

import t7.ApiClient;
import t7.PointsCallbackAdapter;
import t7.ReservationsCallbackAdapter;
import t7.VouchersCallbackAdapter;

public final class HistoryActivity extends BaseActivity {
    /**
     * Created in onCreate before any loader can run; getAdapter returns this field.
     */
    public HistoryAdapter adapter;
    public final LinkedHashMap viewCache = new LinkedHashMap();
    public static final int DEFAULT_STATE = 0;

    /**
     * Memoises findViewById by id in viewCache. A null result is not cached and is looked up again
     * on the next call.
     */
    public final View findViewCached(int i) {
        LinkedHashMap linkedHashMap = viewCache;
        View view = (View) linkedHashMap.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById != null) {
            linkedHashMap.put(i, findViewById);
        }
        return findViewById;
    }

    /**
     * Empties the shared list and dims all three tabs: deactivated tint, icons at alpha 0.8,
     * labels at 0.5, scale 1, nothing selected. onResume reads the icons' selected flags, so after
     * this nothing is selected until a tab click sets one.
     */
    public final void resetTabs() {
        getAdapter().items = new ArrayList<>();
        getAdapter().notifyDataChanged();
        ((ImageView)findViewCached(R.id.ivVoucher)).setColorFilter(getColor(R.color.history_menu_deactivate));
        ((ImageView)findViewCached(R.id.ivPoint)).setColorFilter(getColor(R.color.history_menu_deactivate));
        ((ImageView)findViewCached(R.id.ivReservation)).setColorFilter(getColor(R.color.history_menu_deactivate));

        ((ImageView)findViewCached(R.id.ivVoucher)).setSelected(false);
        ((ImageView)findViewCached(R.id.ivPoint)).setSelected(false);
        ((ImageView)findViewCached(R.id.ivReservation)).setSelected(false);

        ((ImageView)findViewCached(R.id.ivVoucher)).setAlpha(0.8f);
        ((TextView)findViewCached(R.id.tvVoucher)).setAlpha(0.5f);
        ((ImageView)findViewCached(R.id.ivVoucher)).setScaleX(1.0f);
        ((ImageView)findViewCached(R.id.ivVoucher)).setScaleY(1.0f);
        ((ImageView)findViewCached(R.id.ivVoucher)).getImageTintMode();
        ((ImageView)findViewCached(R.id.ivPoint)).setAlpha(0.8f);
        ((TextView)findViewCached(R.id.tvPoint)).setAlpha(0.5f);
        ((ImageView)findViewCached(R.id.ivPoint)).setScaleX(1.0f);
        ((ImageView)findViewCached(R.id.ivPoint)).setScaleY(1.0f);
        ((ImageView)findViewCached(R.id.ivReservation)).setAlpha(0.8f);
        ((TextView)findViewCached(R.id.tvReservation)).setAlpha(0.5f);
        ((ImageView)findViewCached(R.id.ivReservation)).setScaleX(1.0f);
        ((ImageView)findViewCached(R.id.ivReservation)).setScaleY(1.0f);

        ((TextView)findViewCached(R.id.tvVoucher)).setSelected(false);
        ((TextView)findViewCached(R.id.tvPoint)).setSelected(false);
        ((TextView)findViewCached(R.id.tvReservation)).setSelected(false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_history);
        ((ImageView)findViewCached(R.id.button_back)).setOnClickListener(new NavClickListener(this, DEFAULT_STATE));
        ((LinearLayout)findViewCached(R.id.btnVoucher)).setOnClickListener(new TabClickListener(this, DEFAULT_STATE));
        ((LinearLayout)findViewCached(R.id.btnPoint)).setOnClickListener(new NavClickListener(this, 1));
        ((LinearLayout)findViewCached(R.id.btnReservation)).setOnClickListener(new TabClickListener(this, 1));

        adapter = new HistoryAdapter(this);
        HistoryAdapter adapter = getAdapter();
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerview);
        // Fixed size means item changes do not resize the RecyclerView itself, so notifying the
        // adapter does not force a relayout of its bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        // Set after setAdapter but before any data arrives, so every row the adapter binds can
        // reach these handlers.
        getAdapter().listener = new HistoryAdapter.ItemListener() {
            @Override
            public final void onItemClick(HistoryResponse.HistoryItem item) {
                Context context = HistoryActivity.this;
                Intent intent = new Intent(context, ReservationDetailActivity.class);
                // The whole item travels as the "data" extra for the detail screen to read.
                intent.putExtra("data", item);
                context.startActivity(intent);
            }

            @Override
            public final void onCancelClick(HistoryResponse.HistoryItem item) {
                HistoryActivity activity = HistoryActivity.this;
                // Yes runs CancelConfirmListener with the tapped item; No uses DismissListener, so
                // the item only goes to the server on confirmation.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                builder.setMessage(activity.getString(R.string.text_cancel_booking));
                builder.setPositiveButton(activity.getString(R.string.text_yes), new CancelConfirmListener(activity, item));
                builder.setNegativeButton(activity.getString(R.string.text_no), new DismissListener(0));
                Dialog dialog = builder.create();
                if (dialog != null) {
                    dialog.show();
                }
            }
        };

        // Reset first so the simulated voucher tap starts from a neutral tab state with an empty
        // list.
        resetTabs();
        ((LinearLayout)findViewCached(R.id.btnVoucher)).performClick();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The selected icon decides which endpoint to refresh on each return to this screen; with
        // none selected it falls back to vouchers.
        if (((ImageView)findViewCached(R.id.ivVoucher)).isSelected()) {
            loadVouchers();
        } else if (((ImageView)findViewCached(R.id.ivPoint)).isSelected()) {
            loadPoints();
        } else if (((ImageView)findViewCached(R.id.ivReservation)).isSelected()) {
            loadReservations();
        } else {
            loadVouchers();
        }
    }

    /**
     * Every outcome hides the loading indicator.
     */
    public final void loadVouchers() {
        // Shown before the request is queued; each callback branch below clears it.
        showLoading();
        ApiClient instance = ApiClient.Companion.getInstance();
        Callback<HistoryResponse> callback = new Callback<HistoryResponse>() {
            @Override
            public final void onFailure(Call<HistoryResponse> call, Throwable t) {
                Logger.error(t);
                HistoryActivity.this.hideLoading();
            }

            @Override
            public final void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                // Retrofit gives a null body for non-2xx replies, which leaves list null.
                HistoryResponse body = response.body();
                ArrayList<HistoryResponse.HistoryItem> list;
                if (body != null) {
                    list = body.getItems();
                } else {
                    list = null;
                }
                HistoryActivity activity = HistoryActivity.this;
                HistoryAdapter historyAdapter = activity.getAdapter();
                // A refused request, such as one with an expired token, has no list and keeps the items.
                if (list != null) {
                    historyAdapter.items = list;
                    activity.getAdapter().notifyDataChanged();
                }
                activity.hideLoading();
            }
        };
        // The saved language code and the bearer header are sent with the request; the callback
        // runs later, wrapped in VouchersCallbackAdapter.
        String code = CoreApplication.LocaleHelper.getSavedLanguage(this);
        instance.service.getVouchers(code, ApiClient.bearer()).enqueue(new VouchersCallbackAdapter(callback));
    }

    /**
     * Same flow as loadVouchers against the points endpoint: show loading, fetch, replace items
     * only when a list arrives, hide loading.
     */
    public final void loadPoints() {
        showLoading();
        ApiClient instance = ApiClient.Companion.getInstance();
        Callback<HistoryResponse> callback = new Callback<HistoryResponse>() {
            @Override
            public final void onFailure(Call<HistoryResponse> call, Throwable t) {
                Logger.error(t);
                HistoryActivity.this.hideLoading();
            }

            @Override
            public final void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                HistoryResponse body = response.body();
                ArrayList<HistoryResponse.HistoryItem> list;
                if (body != null) {
                    list = body.getItems();
                } else {
                    list = null;
                }
                HistoryActivity activity = HistoryActivity.this;
                HistoryAdapter historyAdapter = activity.getAdapter();
                // A null body or null item list keeps the rows already shown instead of clearing
                // them.
                if (list != null) {
                    historyAdapter.items = list;
                    activity.getAdapter().notifyDataChanged();
                }
                activity.hideLoading();
            }
        };
        String code = CoreApplication.LocaleHelper.getSavedLanguage(this);
        instance.service.getPoints(code, ApiClient.bearer()).enqueue(new PointsCallbackAdapter(callback));
    }

    /**
     * Same flow for reservations. HistoryRefreshCallback also calls this after its own request
     * finishes, to refetch the list.
     */
    public final void loadReservations() {
        showLoading();
        ApiClient instance = ApiClient.Companion.getInstance();
        Callback<HistoryResponse> callback = new Callback<HistoryResponse>() {
            @Override
            public final void onFailure(Call<HistoryResponse> call, Throwable t) {
                Logger.error(t);
                HistoryActivity.this.hideLoading();
            }

            @Override
            public final void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                HistoryResponse body = response.body();
                ArrayList<HistoryResponse.HistoryItem> list;
                if (body != null) {
                    list = body.getItems();
                } else {
                    list = null;
                }
                HistoryActivity activity = HistoryActivity.this;
                HistoryAdapter historyAdapter = activity.getAdapter();
                if (list != null) {
                    historyAdapter.items = list;
                    activity.getAdapter().notifyDataChanged();
                }
                activity.hideLoading();
            }
        };
        String code = CoreApplication.LocaleHelper.getSavedLanguage(this);
        instance.service.getReservations(code, ApiClient.bearer()).enqueue(new ReservationsCallbackAdapter(callback));
    }

    /**
     * Returns null if called before onCreate has assigned the adapter.
     */
    public final HistoryAdapter getAdapter() {
        return adapter;
    }
}
