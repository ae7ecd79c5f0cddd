/*
 * Serves as both the cancel button's listener and the "yes" button of the dialog it builds, so a
 * tap only opens a yes/no question and the server is reached only from the positive button. That
 * path shows loading and enqueues cancelReservation with the activity's language, the bearer token
 * and the shown reservation's id. CancelReservationCallback, wrapped in ApiCallback, then handles
 * the reply for the activity.
 */
package r7;

import android.content.DialogInterface;
import android.view.View;

import com.pelledex.bevfood.CancelReservationCallback;
import com.pelledex.bevfood.R;
import com.pelledex.bevfood.ReservationDetailActivity;

import t7.ApiCallback;
import t7.ApiClient;

import x7.CancelDialog;

/** 0: ReservationDetailActivity's cancel button: asks, then cancels the booking on the server. */
public final class CancelClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Object target;
    public final int index;

    public CancelClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    public final void onClick(View view) {
        ReservationDetailActivity activity = (ReservationDetailActivity) target;
        // The dialog is kept in the activity's loadingDialog field before it is shown.
        CancelDialog dialog = new CancelDialog(activity);
        dialog.setMessage(activity.getString(R.string.text_cancel_booking));
        // Passing this as the positive listener routes "yes" back into onClick(DialogInterface,
        // int) below, while "no" goes to DismissListener, which only closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.text_yes), this);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.text_no), new DismissListener(0));
        activity.loadingDialog = dialog;
        dialog.show();
    }

    /**
     * which is not checked, because this object is registered only for BUTTON_POSITIVE above.
     */
    public final void onClick(DialogInterface dialog, int which) {
        ReservationDetailActivity activity = (ReservationDetailActivity) target;
        activity.showLoading();
        ApiClient.Companion.getInstance().service.cancelReservation(activity.getLang(),
                ApiClient.bearer(), activity.reservation.getId())
                .enqueue(new ApiCallback<>(new CancelReservationCallback(activity)));
    }
}
