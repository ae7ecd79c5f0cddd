/*
 * Fixes ApiCallback to HistoryResponse and forwards every outcome unchanged.
 */
package t7;

import d8.HistoryResponse;

import retrofit2.Callback;

public final class ReservationsCallbackAdapter extends ApiCallback<HistoryResponse> {
    public ReservationsCallbackAdapter(Callback<HistoryResponse> callback) {
        super(callback);
    }
}
