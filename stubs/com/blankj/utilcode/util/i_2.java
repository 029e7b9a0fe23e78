package com.blankj.utilcode.util;

import java.util.Collection;

/**
 * Thin name over utilcode's {@code CollectionUtils}: {@code b} is isNotEmpty.
 */
public final class i_2 {
    private i_2() {
    }

    public static boolean b(Collection<?> collection) {
        return CollectionUtils.isNotEmpty(collection);
    }
}
