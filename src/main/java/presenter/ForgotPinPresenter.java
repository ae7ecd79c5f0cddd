/*
 * Sends the ID card and phone number to the forgot-PIN check. ApiResponseCallback reduces the
 * reply to a reply-or-error pair, and the view gets either the error text or an empty
 * ForgotPinResult.
 */
package presenter;

import contract.ForgotPinCallback;

import java.util.HashMap;

import kotlin.Unit;

import model.ForgotPinResult;

import t7.ApiClient;
import t7.ApiResponseCallback;

/** First step of a forgotten PIN: the server checks the ID card against the member of the phone. */
public final class ForgotPinPresenter {
    public final ForgotPinCallback view;

    public ForgotPinPresenter(ForgotPinCallback view) {
        this.view = view;
    }

    public final void forgotPin(String idCard, String phoneNo) {
        HashMap<String, String> body = new HashMap<>();
        body.put("id_card", idCard);
        body.put("phone_no", phoneNo);
        // The lambda implements a Kotlin function type, so from Java it must return Unit.INSTANCE.
        ApiClient.Companion.getInstance().service.checkForgotPin(body).enqueue(new ApiResponseCallback((reply, error) -> {
            if (error != null) {
                view.showMessage(error);
            } else {
                // Only a non-null error picks the other branch; here the reply itself is never
                // read.
                view.onForgotPinResult(new ForgotPinResult());
            }
            return Unit.INSTANCE;
        }));
    }
}
