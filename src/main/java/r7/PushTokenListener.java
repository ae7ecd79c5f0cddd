/*
 * Takes the outcome of a push-token request for the login screen. A failed task only logs its
 * exception. A successful one logs the token and stores it under the key built from
 * PreferenceStore.fcmToken's name.
 */
package r7;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.pelledex.bevfood.LoginActivity;

import j8.PreferenceStore;
import ja.Logger;
import y7.Strings;

/** Keeps the push token as FCM_TOKEN, which the logins send. */
public final class PushTokenListener {
    public final LoginActivity activity;

    public PushTokenListener(LoginActivity activity) {
        this.activity = activity;
    }

    public final void onToken(Task task) {
        if (!task.isSuccessful()) {
            Logger.error(task.getException());
            return;
        }
        String token = ((InstanceIdResult) task.getResult()).getToken();
        Logger.log("push token " + token);
        PreferenceStore.put(token, Strings.get(PreferenceStore.fcmToken.name));
    }
}
