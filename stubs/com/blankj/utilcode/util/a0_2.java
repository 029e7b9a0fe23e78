package com.blankj.utilcode.util;

/**
 * Thin name over utilcode's {@code SizeUtils}: {@code a} is dp2px.
 */
public final class a0_2 {
    private a0_2() {
    }

    public static int a(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
