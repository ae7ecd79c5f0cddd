/*
 * Adapts a Retrofit JsonObject reply to a two-argument Kotlin function that always receives
 * exactly one non-null argument. A 2xx reply with a body gives (body, null). A non-2xx reply, or a
 * 2xx reply without a body, gives (null, the text from ApiClient.message). A network failure gives
 * (null, the exception message).
 */
package t7;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands a reply to its callback: (body, null) on success, (null, the error message) otherwise. */
public final class ApiResponseCallback implements Callback<JsonObject> {
    public final Function2<JsonObject, String, Unit> callback;

    public ApiResponseCallback(Function2<JsonObject, String, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful() && response.body() != null) {
            callback.invoke(response.body(), null);
        } else {
            // A 200 reply with an empty body also lands here. It has no error body, so message
            // falls back to "Error 200".
            callback.invoke(null, ApiClient.message(response));
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        // String.valueOf turns a null exception message into the text "null", so the second
        // argument is never null on this path.
        callback.invoke(null, String.valueOf(t.getMessage()));
    }
}
