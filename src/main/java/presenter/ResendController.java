/*
 * Requests an OTP for a phone number and reports the reference code the server returns. The
 * constructor already sends the first request using the activity's "phone" extra, so the
 * controller must be created once the intent is in place. Later requests come from requestOtp when
 * the user asks for a resend.
 */
package presenter;

import com.google.gson.JsonObject;
import com.pelledex.bevfood.PhoneNumberVerifyActivity;

import f8.LoginPresenter;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

/** Asks the server to send an OTP to the screen's phone: once when the screen opens, again on resend. */
public final class ResendController {
    public final PhoneNumberVerifyActivity view;

    public ResendController(PhoneNumberVerifyActivity view) {
        this.view = view;
        // This runs during construction, so the view must already be ready to show loading and
        // receive the result.
        requestOtp(view.getIntent().getStringExtra("phone"));
    }

    public final void requestOtp(String phone) {
        // The loading overlay is shown before the request is queued.
        view.showLoading();
        HashMap<String, String> body = new HashMap<>();
        body.put("phone", phone);
        ApiClient.Companion.getInstance().service.requestOtp(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The reply must carry data.ref_code, and the screen receives only that code.
                    view.onRefCodeReceived(response.body().getAsJsonObject("data").get("ref_code").getAsString());
                } else {
                    view.showError(ApiClient.message(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failures reach the same showError as refused requests.
                view.showError(String.valueOf(t.getMessage()));
            }
        });
    }
}
