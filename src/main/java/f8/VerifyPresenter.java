/*
 * Sends the OTP, its reference code and the phone number for checking. On success it stores the
 * returned access token in PreferenceStore and then opens the reset-PIN step with the phone
 * number. The token is stored before openResetPin is called, so it is already in place when the
 * next screen starts.
 */
package f8;

import com.google.gson.JsonObject;

import j8.PreferenceStore;

import java.util.HashMap;

import kotlin.Unit;

import t7.ApiClient;
import t7.ApiResponseCallback;

import w7.VerifyView;

import y7.Strings;

/** Checks the forgot-PIN OTP; the server's access token lets the next screen set the new PIN. */
public final class VerifyPresenter {
    public final VerifyView view;

    public VerifyPresenter(VerifyView view) {
        this.view = view;
    }

    public final void verify(String otp, String refCode, String phoneNo) {
        HashMap<String, String> body = new HashMap<>();
        body.put("otp", otp);
        body.put("ref_code", refCode);
        body.put("phone_no", phoneNo);
        ApiClient.Companion.getInstance().service.verifyPinOtp(body).enqueue(new ApiResponseCallback((reply, error) -> {
            if (error != null) {
                view.showMessage(error);
            } else {
                JsonObject data = reply.getAsJsonObject("data");
                PreferenceStore.put(data.get("access_token").getAsString(), Strings.get("AccessToken"));
                // The phone number passed on comes from the reply, not from the argument.
                view.openResetPin(data.get("phone_no").getAsString());
            }
            return Unit.INSTANCE;
        }));
    }
}
