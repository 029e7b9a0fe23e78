package com.blankj.utilcode.util;

/**
 * Thin name over utilcode's {@code ScreenUtils}: {@code d} is the app's screen width, {@code b}
 * the whole screen's width.
 */
public final class x_2 {
    private x_2() {
    }

    public static int d() {
        return ScreenUtils.getAppScreenWidth();
    }

    public static int b() {
        return ScreenUtils.getScreenWidth();
    }
}
