package t7;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands a call's outcome to the screen's handler. */
public final class DetailApiCallback<T> implements Callback<T> {
    public final Callback<T> handler;

    public DetailApiCallback(Callback<T> handler) {
        this.handler = handler;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        handler.onResponse(call, response);
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        handler.onFailure(call, t);
    }
}
