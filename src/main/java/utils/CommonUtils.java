/*
 * Null-safe reads of LiveData values that fall back to false or 0 before any value is set, plus a
 * check of whether the default locale lays text out right to left.
 */
package utils;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;

import java.util.Locale;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The value, false while unset. */
    public static boolean getBoolean(LiveData<Boolean> live) {
        Boolean value = live.getValue();
        return value != null && value;
    }

    /** The value, 0 while unset. */
    public static int getInt(LiveData<Integer> live) {
        Integer value = live.getValue();
        return value != null ? value : 0;
    }

    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
