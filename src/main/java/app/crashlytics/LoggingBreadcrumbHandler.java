/*
 * Emits one fixed debug log line reporting that a breadcrumb handler could not be registered.
 */
package app.crashlytics;

import android.util.Log;

import app.crashlytics.a_2;
import app.crashlytics.b_2;

public final class LoggingBreadcrumbHandler implements b_2 {
    @Override
    public final void e(a_2 handler) {
        boolean loggable = false;
        // Level 3 is Log.DEBUG, so the tag must be enabled at that level for anything to be
        // written.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            loggable = true;
        }
        if (!loggable) {
            return;
        }
        Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
    }
}
