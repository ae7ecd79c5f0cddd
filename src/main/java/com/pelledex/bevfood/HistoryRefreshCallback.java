/*
 * Retrofit callback holding a HistoryActivity. It never reads the raw ResponseBody; the request's
 * only visible effect here is a refetch of reservations, with errors logged to Logger first.
 */
package com.pelledex.bevfood;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ja.Logger;

import okhttp3.ResponseBody;

// Reloads the reservation list once a request finishes, whether it succeeded or failed.
public final class HistoryRefreshCallback implements Callback<ResponseBody> {

    public final HistoryActivity activity;

    public HistoryRefreshCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error(t);
        activity.loadReservations();
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Retrofit also delivers non-2xx replies here, so a rejected request still refetches.
        activity.loadReservations();
    }
}
