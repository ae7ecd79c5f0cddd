/*
 * Keeps the history screen and the chosen history item so that, when the dialog button is pressed,
 * it shows loading and enqueues cancelReservation for that item's id. The reply passes through
 * ApiCallback to HistoryRefreshCallback, which is built with the activity.
 */
package r7;

import android.content.DialogInterface;

import com.pelledex.bevfood.HistoryActivity;
import com.pelledex.bevfood.HistoryRefreshCallback;

import d8.HistoryResponse;

import t7.ApiCallback;
import t7.ApiClient;

/** HistoryActivity's "yes" to cancelling a booking: cancels it on the server, then the list reloads. */
public final class CancelConfirmListener implements DialogInterface.OnClickListener {
    public final HistoryActivity activity;
    public final HistoryResponse.HistoryItem item;

    public CancelConfirmListener(HistoryActivity activity, HistoryResponse.HistoryItem item) {
        this.activity = activity;
        this.item = item;
    }

    /**
     * The pressed button is not checked; the item captured at construction decides which booking
     * is cancelled.
     */
    public final void onClick(DialogInterface dialog, int which) {
        activity.showLoading();
        ApiClient.Companion.getInstance().service.cancelReservation(activity.getLang(),
                ApiClient.bearer(), item.getId())
                .enqueue(new ApiCallback<>(new HistoryRefreshCallback(activity)));
    }
}
