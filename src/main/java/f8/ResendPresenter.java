/*
 * Sends the same request and body as PasscodeHelper.requestOtp, but reports to a ReferenceView: an
 * error goes to showToast and the new ref_code goes to logReferenceCode.
 */
package f8;

import java.util.HashMap;

import kotlin.Unit;

import t7.ApiClient;
import t7.ApiResponseCallback;

import w7.ReferenceView;

/** Sends the forgot-PIN OTP again. */
public final class ResendPresenter {
    public final ReferenceView view;

    public ResendPresenter(ReferenceView view) {
        this.view = view;
    }

    public final void resend(String phoneNo, String channel) {
        HashMap<String, String> body = new HashMap<>();
        body.put("phone_no", phoneNo);
        body.put("channel", channel);
        // The lambda reads reply only when error is null, so exactly one of the two branches runs
        // per call.
        ApiClient.Companion.getInstance().service.requestPinOtp(body).enqueue(new ApiResponseCallback((reply, error) -> {
            if (error != null) {
                view.showToast(error);
            } else {
                view.logReferenceCode(reply.getAsJsonObject("data").get("ref_code").getAsString());
            }
            return Unit.INSTANCE;
        }));
    }
}
