package fb;

import android.util.Log;

/**
 * Thin Timber-like logger over android.util.Log: {@code g(tag)} picks the tag, {@code h} logs a
 * debug line, {@code g(throwable, message)} an error.
 */
public final class f_2 {
    private final String tag;

    private f_2(String tag) {
        this.tag = tag;
    }

    public static f_2 g(String tag) {
        return new f_2(tag);
    }

    public void h(String message) {
        Log.d(tag, message);
    }

    public void g(Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }
}
