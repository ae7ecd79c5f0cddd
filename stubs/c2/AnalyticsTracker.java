/* Stand-in for the second analytics tracker (an app-events logger, not served here): events are logged locally. */
package c2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class AnalyticsTracker {
    public static final AnalyticsTracker instance = new AnalyticsTracker();

    public static AnalyticsTracker getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("tracker", name + " " + params);
    }
}
