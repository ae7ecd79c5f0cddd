/*
 * Forgot-passcode callbacks: a reference code on confirm, or a message.
 */
package w7;

public interface ForgotPasscodeView {
    void onConfirm(String refCode);

    void showMessage(String message);
}
