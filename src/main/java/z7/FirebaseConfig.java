/*
 * Holds one eagerly created instance, reachable through instance or through Companion.getInstance.
 * That instance holds the FirebaseRemoteConfig default instance, taken when the class loads.
 */
package z7;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Holds the app's remote config. */
public final class FirebaseConfig {
    public static final FirebaseConfig instance = new FirebaseConfig();
    public static final Companion Companion = new Companion();
    public final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    public static final class Companion {
        public FirebaseConfig getInstance() {
            return instance;
        }
    }
}
