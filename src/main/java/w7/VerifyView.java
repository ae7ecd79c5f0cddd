/*
 * Shows a message, or opens PIN reset for a phone number.
 */
package w7;

public interface VerifyView {
    void showMessage(String message);

    void openResetPin(String phoneNo);
}
