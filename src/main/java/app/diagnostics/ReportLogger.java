/*
 * Stateless wrapper over android.util.Log that sends debug and warning messages under one fixed
 * tag.
 */
package app.diagnostics;

import android.util.Log;

/**
 * Logs crash report events under the "FirebaseCrashlytics" tag.
 */
public final class ReportLogger {
    /**
     * Shared instance; the class keeps no state, so every caller can use it.
     */
    public static final ReportLogger instance = new ReportLogger();

    public void debug(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void warn(String message, Throwable error) {
        Log.w("FirebaseCrashlytics", message, error);
    }
}
