/*
 * Static helper that writes debug messages to Logcat under the DebugLog tag.
 */
package app.logging;

import android.util.Log;

/**
 * Debug logging.
 */
public final class DebugLog {
    public static void debug(String message) {
        Log.d("DebugLog", message);
    }
}
