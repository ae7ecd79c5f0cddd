/*
 * Returns the fingerprint system service only when the package manager reports the fingerprint
 * feature, and null otherwise, so every caller must check for null.
 */
package z;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

/** The device's fingerprint manager, or null when it has no fingerprint hardware. */
public final class FingerprintHelper {
    public static FingerprintManager getFingerprintManager(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return null;
        }
        return context.getSystemService(FingerprintManager.class);
    }
}
