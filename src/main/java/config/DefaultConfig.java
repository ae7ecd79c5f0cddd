/*
 * A bare map of string settings, empty until something fills it.
 */
package config;

import java.util.HashMap;

/** The settings the app starts with. */
public final class DefaultConfig {
    public HashMap<String, String> values = new HashMap<>();
}
