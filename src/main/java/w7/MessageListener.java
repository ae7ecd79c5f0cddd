/*
 * Reports an alert message, or an error message with a flag.
 */
package w7;

/** The terms screen as TermHelper sees it. */
public interface MessageListener {
    void showAlert(String message);

    void showError(String message, boolean show);
}
