/*
 * Fixes ApiCallback to HistoryResponse and passes each outcome straight through.
 */
package t7;

import d8.HistoryResponse;

import retrofit2.Callback;

public final class VouchersCallbackAdapter extends ApiCallback<HistoryResponse> {
    public VouchersCallbackAdapter(Callback<HistoryResponse> callback) {
        super(callback);
    }
}
