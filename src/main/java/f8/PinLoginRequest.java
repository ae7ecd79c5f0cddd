/*
 * Completes the login after a new PIN is set. Errors go to the reset screen's showMessage. A reply
 * goes through LoginRequest.loginMap, which also stores the access token.
 */
package f8;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The login with the new PIN: the reply becomes the "Login" map. */
public final class PinLoginRequest implements Function2<JsonObject, String, Unit> {
    public final String pin;
    public final String loginId;
    public final PinPresenter presenter;

    public PinLoginRequest(String pin, String loginId, PinPresenter presenter) {
        this.pin = pin;
        this.loginId = loginId;
        this.presenter = presenter;
    }

    @Override
    public final Unit invoke(JsonObject body, String error) {
        if (error != null) {
            presenter.view.showMessage(error);
        } else {
            // loginId fills the phone_no slot, so the map has the same keys as after a normal PIN
            // login.
            presenter.view.onLoginSuccess(LoginRequest.loginMap(body, pin, loginId));
        }
        return Unit.INSTANCE;
    }
}
