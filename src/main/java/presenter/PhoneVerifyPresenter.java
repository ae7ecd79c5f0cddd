/*
 * Posts the phone number and OTP to the verify endpoint. A 2xx reply with a body must hold
 * data.token, which is passed to onVerifySuccess. Other replies and network failures go back to
 * the view as text.
 */
package presenter;

import com.google.gson.JsonObject;

import contract.PhoneVerifyView;

import f8.LoginPresenter;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

/** Checks the OTP typed for a phone; the server answers with a token. A refused code is shown in the message dialog. */
public final class PhoneVerifyPresenter {
    public final PhoneVerifyView view;

    public PhoneVerifyPresenter(PhoneVerifyView view) {
        this.view = view;
    }

    public final void verifyOtp(String phone, String otp) {
        HashMap<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("otp", otp);
        ApiClient.Companion.getInstance().service.verifyOtp(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Reads data.token as a string, so the view receives only the token and not
                    // the rest of the reply.
                    view.onVerifySuccess(response.body().getAsJsonObject("data").get("token").getAsString());
                } else {
                    view.showProgress(ApiClient.message(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The exception message, or the text "null" when it has none, goes to showError.
                view.showError(String.valueOf(t.getMessage()));
            }
        });
    }
}
