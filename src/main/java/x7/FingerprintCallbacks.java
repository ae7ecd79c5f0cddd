/*
 * Forwards the result of a fingerprint scan to a Listener: a match calls submitPin, and an error
 * calls onFingerprintDismissed. Other callbacks, such as a failed match, are not overridden, so
 * they keep the base class's behaviour.
 */
package x7;

import android.hardware.fingerprint.FingerprintManager;

/** A fingerprint prompt's outcome: success unlocks with the stored PIN, an error closes the prompt. */
public final class FingerprintCallbacks extends FingerprintManager.AuthenticationCallback {
    public interface Listener {
        void onFingerprintDismissed();

        void submitPin();
    }

    public final Listener listener;

    public FingerprintCallbacks(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        listener.submitPin();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence message) {
        listener.onFingerprintDismissed();
    }
}
