/*
 * Stores any object in the private "store" preferences as Gson JSON under its key, with its class
 * name under key + ".class". get needs both entries to rebuild the object, and put and remove
 * always write or delete the pair together.
 */
package prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/** SharedPreferences with Gson: each value is kept as JSON beside the name of its class, so it survives restarts. */
public final class StoreAdapter {
    public static final Gson gson = new Gson();
    public final SharedPreferences prefs;

    public StoreAdapter(ActivityContext builder) {
        prefs = builder.context.getSharedPreferences("store", 0);
    }

    /**
     * Returns null when the key was never stored or its class can no longer be loaded. For
     * example, after a HashMap is put under "Login", this reads "Login.class", finds
     * java.util.HashMap and parses the JSON as that class.
     */
    public Object get(String key) {
        String type = prefs.getString(key + ".class", null);
        if (type == null) {
            return null;
        }
        try {
            return gson.fromJson(prefs.getString(key, null), Class.forName(type));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public void put(String key, Object value) {
        // A null value deletes both entries, since there is no class name to store.
        if (value == null) {
            remove(key);
            return;
        }
        // commit writes to disk before returning, which put and remove both rely on.
        prefs.edit().putString(key, gson.toJson(value)).putString(key + ".class", value.getClass().getName()).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).remove(key + ".class").commit();
    }
}
