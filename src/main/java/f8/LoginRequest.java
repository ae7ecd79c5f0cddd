/*
 * Handles the reply to a PIN login: invoke sends an error string to the PIN view, and otherwise
 * flattens the reply's data object with loginMap and passes the result to onLoginSuccess. loginMap
 * is static so PinLoginRequest reuses it for the login after a reset. It also stores the access
 * token in PreferenceStore, where the bearer calls made later read it.
 */
package f8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import j8.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y7.Strings;

/** The PIN login's reply: the member becomes the "Login" map (with the PIN and phone sent) for the PIN screen. */
public final class LoginRequest implements Function2<JsonObject, String, Unit> {
    public final String passCode;
    public final String phoneNo;
    public final LoginPresenter presenter;

    public LoginRequest(String passCode, String phoneNo, LoginPresenter presenter) {
        this.passCode = passCode;
        this.phoneNo = phoneNo;
        this.presenter = presenter;
    }

    @Override
    public final Unit invoke(JsonObject body, String error) {
        // A non-null error wins, and body is not read in this branch.
        if (error != null) {
            presenter.pinView.showError(error);
        } else {
            presenter.pinView.onLoginSuccess(loginMap(body, passCode, phoneNo));
        }
        return Unit.INSTANCE;
    }

    /** The reply's member as a "Login" map; its access token is kept for the later calls. */
    public static HashMap<String, String> loginMap(JsonObject body, String passCode, String phoneNo) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("data").entrySet()) {
            // JSON nulls are left out, so the map holds no entry for a field the server sent as
            // null.
            if (!e.getValue().isJsonNull()) {
                map.put(e.getKey(), e.getValue().getAsString());
            }
        }
        // These are put after the reply's fields, so they overwrite any same-named keys from the
        // server.
        map.put("pass_code", passCode);
        map.put("phone_no", phoneNo);
        PreferenceStore.put(map.get("access_token"), Strings.get("AccessToken"));
        return map;
    }
}
