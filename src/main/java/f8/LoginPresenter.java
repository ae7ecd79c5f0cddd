/*
 * Posts the card number and phone to the login endpoint and reports to the LoginView. Each
 * constructor sets only one view, so login() must be called on a presenter built with a LoginView.
 */
package f8;

import d8.LoginResponse;

import j8.PreferenceStore;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

import w7.LoginView;
import w7.PinView;

import y7.Strings;

/** Sends the logins to the server and reports the outcome to its screen. */
public final class LoginPresenter {
    public LoginView loginView;
    public PinView pinView;

    public LoginPresenter(LoginView view) {
        this.loginView = view;
    }

    public LoginPresenter(PinView view) {
        this.pinView = view;
    }

    /** The login screen's login: a known member's token is kept for the later calls. */
    public final void login(String cardNo, String phone) {
        HashMap<String, String> body = new HashMap<>();
        body.put("card_no", cardNo);
        body.put("phone_no", phone);
        ApiClient.Companion.getInstance().service.loginByCard(body).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Success needs a 2xx status, a body and its data; the token is handed to
                // PreferenceStore before submitLogin is called.
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    PreferenceStore.put(response.body().data.access_token, Strings.get("AccessToken"));
                    loginView.submitLogin(response.body().data);
                } else {
                    loginView.handleLoginError(ApiClient.message(response), response.code());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Code 0 marks a call that failed without an HTTP response, unlike the HTTP status
                // passed above.
                loginView.handleLoginError(String.valueOf(t.getMessage()), 0);
            }
        });
    }
}
