/*
 * Counts started activities to tell whether the app was already visible when a new activity was
 * created.
 */
package base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tracks the app's activities: initialised tells whether the app was already showing when the latest screen opened. */
public final class AppState implements Application.ActivityLifecycleCallbacks {
    public static AppState instance;
    public boolean initialised;
    public int started;

    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Runs before the new activity's own onActivityStarted, so only earlier screens count: the
        // first screen of a cold start sees 0 and gets false, a screen opened over a visible one
        // gets true.
        initialised = started > 0;
    }

    public void onActivityStarted(Activity activity) {
        started++;
    }

    public void onActivityStopped(Activity activity) {
        // Balances onActivityStarted; when the last visible screen stops, the count is back at 0.
        started--;
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
