/* Stand-in for Firebase Analytics (not served here): events are logged locally. */
package o;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class AnalyticsLogger {
    public static final AnalyticsLogger instance = new AnalyticsLogger();

    public static AnalyticsLogger getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Only writes to Logcat; Firebase Analytics queues events for upload.
        Log.i("analytics", name + " " + params);
    }
}
