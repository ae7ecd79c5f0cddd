/*
 * Holds one shared, lazily built AppConfig whose string map every caller of
 * Companion.getInstance() reads and writes.
 */
package config;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The app's settings (one instance). */
public final class AppConfig {
    /**
     * Kotlin's lazy creates the instance on the first getValue call and is synchronized by
     * default.
     */
    public static final Lazy instanceDelegate = LazyKt.lazy(AppConfig::new);
    public static final Companion Companion = new Companion();
    public HashMap<String, String> values = new HashMap<>();

    public static final class Companion {
        public AppConfig getInstance() {
            return (AppConfig) instanceDelegate.getValue();
        }
    }
}
