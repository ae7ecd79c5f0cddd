/*
 * Reply of setting the PIN: an error goes to showMessage. On success only the kept pinHash is
 * passed on to submitPin, with an empty first argument, and the reply body is never read.
 */
package f8;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The set-PIN reply: on success the screen logs in with the new PIN. */
public final class PinTokenCallback implements Function2<JsonObject, String, Unit> {
    public final PinPresenter presenter;
    public final String pinHash;

    public PinTokenCallback(PinPresenter presenter, String pinHash) {
        this.presenter = presenter;
        this.pinHash = pinHash;
    }

    @Override
    public final Unit invoke(JsonObject body, String error) {
        if (error != null) {
            presenter.view.showMessage(error);
        } else {
            presenter.view.submitPin("", pinHash);
        }
        return Unit.INSTANCE;
    }
}
