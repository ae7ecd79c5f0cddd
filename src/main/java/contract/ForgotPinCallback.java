/*
 * Callbacks that receive the forgot-PIN result or a plain message to show.
 */
package contract;

import model.ForgotPinResult;

public interface ForgotPinCallback {
    void onForgotPinResult(ForgotPinResult result);

    void showMessage(String message);
}
