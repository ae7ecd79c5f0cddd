/*
 * Relays the notification list reply to a NotificationsCallback: onResult gets the body's data
 * when the call succeeded with a body, onError gets a message otherwise.
 */
package api;

import model.NotificationItem;

import presenter.NotificationsCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

public final class NotificationsResponseHandler implements Callback<NotificationItem> {
    public final NotificationsCallback callback;

    public NotificationsResponseHandler(NotificationsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<NotificationItem> call, Response<NotificationItem> response) {
        // A 2xx reply without a body counts as an error, so onResult is never reached with a null
        // body.
        if (response.isSuccessful() && response.body() != null) {
            callback.onResult(response.body().data);
        } else {
            callback.onError(ApiClient.message(response));
        }
    }

    @Override
    public void onFailure(Call<NotificationItem> call, Throwable t) {
        // Network and parsing failures end here; a null message becomes the text "null".
        callback.onError(String.valueOf(t.getMessage()));
    }
}
