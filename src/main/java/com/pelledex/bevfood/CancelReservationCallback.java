/*
 * Handles the server's reply to a reservation cancel request made from the reservation detail
 * screen. On both failure and reply, it hides the activity's loading indicator and calls
 * loadReservationDetail, so the shown status is fetched again. On a reply it also dismisses the
 * activity's loadingDialog when one exists. It then shows an alert with either the formatted
 * cancel confirmation or the server's error message.
 */
package com.pelledex.bevfood;

import android.app.AlertDialog;
import android.app.Dialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ja.Logger;

import java.util.Arrays;

import r7.DismissListener;

import okhttp3.ResponseBody;

import t7.ApiClient;

public final class CancelReservationCallback implements Callback<ResponseBody> {
    public final ReservationDetailActivity activity;

    public CancelReservationCallback(ReservationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error(t);
        // After a failure, reloading re-fetches the booking, so the screen shows the server's
        // state either way.
        activity.loadReservationDetail();
        activity.hideLoading();
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.hideLoading();
        activity.loadReservationDetail();
        // loadingDialog is not assigned in the activity's shown code, so the null check keeps the
        // reply path working when none was created.
        Dialog dialog = activity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setTitle("MealMate");
        String string = activity.getString(R.string.text_cancel_done);
        // The booking number comes from the item passed in at start. text_cancel_done must hold
        // one format placeholder for it. A refused cancel shows the server's message instead.
        String message = response.isSuccessful() ? String.format(string, Arrays.copyOf(new Object[]{activity.reservation.getBookingNo()}, 1)) : ApiClient.message(response);
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.text_done), new DismissListener(1));
        Dialog alert = builder.create();
        if (alert != null) {
            alert.show();
        }

    }
}
