/*
 * The login response data on success, or a message with its code.
 */
package w7;

import d8.LoginResponse;

/** The login screen, as the login presenter reports to it. */
public interface LoginView {
    void submitLogin(LoginResponse.Data data);

    void handleLoginError(String message, int code);
}
