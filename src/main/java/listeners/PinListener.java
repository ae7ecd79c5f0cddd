/*
 * A callback pair for PIN screens: one method receives a message to show, the other a new
 * passcode.
 */
package listeners;

public interface PinListener {
    void showMessage(String message);

    void changePasscode(String pass_code);
}
