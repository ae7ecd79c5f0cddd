package com.pelledex.bevfood;

import ga.Call;
import ga.Callback;
import ga.Response;

import ja.Logger;

import r9.ReservationResponse;

// Reloads the reservation list once a request finishes, whether it succeeded or failed.
public final class HistoryRefreshCallback implements Callback<ReservationResponse> {

    public final HistoryActivity activity;

    public HistoryRefreshCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ReservationResponse> call, Throwable t) {
        Logger.error(t);
        activity.loadReservations();
    }

    @Override
    public final void onResponse(Call<ReservationResponse> call, Response<ReservationResponse> response) {
        // The response is not inspected. Any reply, including an error status, triggers the same
        // reload as a failure.
        activity.loadReservations();
    }
}
