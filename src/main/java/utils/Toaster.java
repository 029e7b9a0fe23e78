/*
 * Holds at most one toast in the static field. Each show cancels the previous toast before making
 * a new short one on the application context, and cancel clears the field.
 */
package utils;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts; a new one replaces the one shown.
 */
public final class Toaster {
    private static Toast toast;

    private Toaster() {
    }

    public static void show(@StringRes int text) {
        show(Utils.getApp().getString(text));
    }

    public static void show(CharSequence text) {
        cancel();
        toast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
