/*
 * Callbacks for HTML to navigate to, or a message to show.
 */
package contract;

public interface VerifyCallback {
    void navigateToResult(String html);

    void showMessage(String message);
}
