/*
 * Gets an error message, or the body map of a successful login.
 */
package w7;

import java.util.HashMap;

/** The PIN screen, as the login presenter reports to it. */
public interface PinView {
    void showError(String message);

    void onLoginSuccess(HashMap<String, String> body);
}
