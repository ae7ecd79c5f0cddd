/*
 * Forwards a HistoryResponse call's outcome to the wrapped callback unchanged.
 */
package t7;

import d8.HistoryResponse;

import retrofit2.Callback;

public final class PointsCallbackAdapter extends ApiCallback<HistoryResponse> {
    public PointsCallbackAdapter(Callback<HistoryResponse> callback) {
        super(callback);
    }
}
