/*
 * Builds a body from the phone number and channel and enqueues the PIN-OTP request through the
 * shared ApiClient. An error string goes to showMessage. Otherwise the data object's ref_code goes
 * to onConfirm.
 */
package f8;

import java.util.HashMap;

import kotlin.Unit;

import t7.ApiClient;
import t7.ApiResponseCallback;

import w7.ForgotPasscodeView;

/** Asks the server to send a forgot-PIN OTP by SMS or e-mail; its reference code goes to the screen. */
public final class PasscodeHelper {
    public final ForgotPasscodeView view;

    public PasscodeHelper(ForgotPasscodeView view) {
        this.view = view;
    }

    public final void requestOtp(String phoneNo, String channel) {
        HashMap<String, String> body = new HashMap<>();
        body.put("phone_no", phoneNo);
        body.put("channel", channel);
        ApiClient.Companion.getInstance().service.requestPinOtp(body).enqueue(new ApiResponseCallback((reply, error) -> {
            if (error != null) {
                view.showMessage(error);
            } else {
                // VerifyPresenter.verify later sends a ref_code back together with the OTP.
                view.onConfirm(reply.getAsJsonObject("data").get("ref_code").getAsString());
            }
            return Unit.INSTANCE;
        }));
    }
}
