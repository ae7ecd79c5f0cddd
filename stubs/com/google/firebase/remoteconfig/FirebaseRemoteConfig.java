/* Stand-in for Firebase Remote Config (not served here): there are no remote values, so a fetch completes at once and the defaults stay. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseRemoteConfig {
    public static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> fetch() {
        // Succeeds at once; the real fetch calls the server.
        return Tasks.forResult(null);
    }
}
