package com.pelledex.bevfood;

import android.app.AlertDialog;
import android.app.Dialog;

import ga.Call;
import ga.Callback;
import ga.Response;

import ja.Logger;

import java.util.Arrays;

import r7.DismissClickListener;

import r9.CancelResponse;

/**
 * Handles the cancel request. Both outcomes reload the booking so the status and buttons match the
 * server.
 */
public final class CancelReservationCallback implements Callback<CancelResponse> {
    public final ReservationDetailActivity activity;

    public CancelReservationCallback(ReservationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<CancelResponse> call, Throwable t) {
        Logger.logError(t);
        activity.loadReservationDetail();
        activity.hideLoading();
    }

    @Override
    public final void onResponse(Call<CancelResponse> call, Response<CancelResponse> response) {
        // Hidden before the reload, because the reload shows the indicator again.
        activity.hideLoading();
        activity.loadReservationDetail();
        Dialog dialog = activity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setTitle("MealMate");
        String string = activity.getString(R.string.text_cancel_done);
        // The booking number comes from the item passed in at start. text_cancel_done must hold
        // one format placeholder for it.
        String message = String.format(string, Arrays.copyOf(new Object[]{activity.reservation.getBookingNo()}, 1));
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.text_done), new DismissClickListener(1));
        Dialog alert = builder.create();
        if (alert != null) {
            alert.show();
        }

    }
}
