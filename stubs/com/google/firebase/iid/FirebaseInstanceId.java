/* Stand-in for Firebase Instance ID (not served here): the push token is made on the device, once a process. */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {
    public static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * Firebase keeps its token across restarts, but this one is never stored.
     */
    public final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(() -> token);
    }
}
