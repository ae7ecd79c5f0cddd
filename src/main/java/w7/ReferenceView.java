/*
 * Takes a reference code to log, or a message for a toast.
 */
package w7;

public interface ReferenceView {
    void logReferenceCode(String refCode);

    void showToast(String message);
}
