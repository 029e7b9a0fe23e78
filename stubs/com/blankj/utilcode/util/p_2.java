package com.blankj.utilcode.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Thin name over utilcode's {@code FragmentUtils}: {@code a}/{@code f} add, {@code i} getTop,
 * {@code r} remove.
 */
public final class p_2 {
    private p_2() {
    }

    public static void a(FragmentManager fm, Fragment fragment, int containerId) {
        FragmentUtils.add(fm, fragment, containerId);
    }

    public static void f(FragmentManager fm, Fragment fragment, int containerId, boolean isHide,
            boolean isAddStack) {
        FragmentUtils.add(fm, fragment, containerId, isHide, isAddStack);
    }

    public static Fragment i(FragmentManager fm) {
        return FragmentUtils.getTop(fm);
    }

    public static void r(Fragment fragment) {
        FragmentUtils.remove(fragment);
    }
}
