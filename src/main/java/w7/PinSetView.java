/*
 * Takes a message, a login-success body map, or a mobile and a PIN.
 */
package w7;

import java.util.HashMap;

public interface PinSetView {
    void showMessage(String message);

    void onLoginSuccess(HashMap<String, String> body);

    void submitPin(String mobile, String pin);
}
