/*
 * Writes debug and error lines under one log tag; String.valueOf lets a null message through as
 * the text "null".
 */
package ja;

import android.util.Log;

/** Debug log of the app. */
public final class Logger {
    public static void log(String message) {
        Log.d("bevfood", String.valueOf(message));
    }

    public static void error(Throwable t) {
        Log.e("bevfood", String.valueOf(t), t);
    }
}
