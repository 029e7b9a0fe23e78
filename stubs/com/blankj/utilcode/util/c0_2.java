package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Thin name over utilcode's {@code TimeUtils}: {@code b} is date2String, {@code d}
 * getSafeDateFormat.
 */
public final class c0_2 {
    private c0_2() {
    }

    public static String b(Date date, DateFormat format) {
        return TimeUtils.date2String(date, format);
    }

    public static SimpleDateFormat d(String pattern) {
        return TimeUtils.getSafeDateFormat(pattern);
    }
}
