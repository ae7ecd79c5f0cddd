/* Stand-in for the Play Services availability check: available when the Play Services package is installed on the device. */
package a4;

import android.content.Context;

public final class PlayServices {
    public static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
