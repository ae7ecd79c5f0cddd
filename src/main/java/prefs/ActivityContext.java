/*
 * Holds the application context rather than the one passed in, so a StoreAdapter built from it
 * keeps no screen alive.
 */
package prefs;

import android.content.Context;

/** What the store is built from: the app's context. */
public final class ActivityContext {
    public final Context context;

    public ActivityContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
