package analytics;

import android.content.Context;

import fb.f_2;

/**
 * Stand-in for the analytics service (not rebuilt here): events are written to the log only.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(Context context, String event, String value) {
        f_2.g("Analytics").h(event + " = " + value);
    }
}
