package analytics;

import android.content.Context;

import timber.log.Timber;

/**
 * Stand-in for the analytics service (not rebuilt here): events are written to the log only.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(Context context, String event, String value) {
        Timber.tag("Analytics").d(event + " = " + value);
    }
}
