/*
 * Turns the registerUser reply into a call on the CardSubmitHandler: the body's data on success,
 * or an error message for an HTTP error or a failed call.
 */
package api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

import ui.CardSubmitHandler;

public final class CardCallback implements Callback<RegisterResponse> {
    public final CardSubmitHandler handler;

    public CardCallback(CardSubmitHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // data can still be null when the reply omits it; it is passed on as it is.
            handler.onSuccess(response.body().data);
        } else {
            handler.onError(ApiClient.message(response));
        }
    }

    @Override
    public void onFailure(Call<RegisterResponse> call, Throwable t) {
        // String.valueOf turns a missing exception message into the text "null" rather than
        // passing null.
        handler.onError(String.valueOf(t.getMessage()));
    }
}
