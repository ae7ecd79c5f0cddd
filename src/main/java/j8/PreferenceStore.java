/*
 * Gives static access to one shared StoreAdapter. get answers null while instance is unset,
 * whereas put and remove expect instance to be set. Value pairs a name, looked up through
 * Strings.get on every read, with a default that is returned when nothing is stored.
 */
package j8;

import prefs.StoreAdapter;

import y7.Strings;

/** The app's key/value store; CoreApplication builds its instance for every new activity. */
public final class PreferenceStore {
    public static StoreAdapter instance;
    /**
     * Value.get returns the default until something is stored under this key.
     */
    public static final Value fcmToken = new Value("FCM_TOKEN", "");

    public static Object get(String key) {
        return instance == null ? null : instance.get(key);
    }

    public static void put(Object value, String key) {
        instance.put(key, value);
    }

    public static void remove(String key) {
        instance.remove(key);
    }

    /** A stored value with a default. */
    public static final class Value {
        public final String name;
        public final Object defaultValue;

        public Value(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public Object get() {
            Object value = PreferenceStore.get(Strings.get(name));
            // A stored null and a missing key both give the default.
            return value == null ? defaultValue : value;
        }
    }
}
