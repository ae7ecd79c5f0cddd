/*
 * Wraps a Retrofit Callback and forwards each response or failure to it unchanged. The history
 * adapters extend it only to fix its type to HistoryResponse.
 */
package t7;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands a call's outcome on to the given callback. */
public class ApiCallback<T> implements Callback<T> {
    public final Callback<T> callback;

    public ApiCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void onResponse(Call<T> call, Response<T> response) {
        callback.onResponse(call, response);
    }

    public void onFailure(Call<T> call, Throwable t) {
        callback.onFailure(call, t);
    }
}
