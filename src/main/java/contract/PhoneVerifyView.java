/*
 * Three callbacks: an error text, the token after success, and progress text.
 */
package contract;

/** The OTP screen, as its presenters report to it. */
public interface PhoneVerifyView {
    void showError(String message);

    void onVerifySuccess(String token);

    void showProgress(String message);
}
