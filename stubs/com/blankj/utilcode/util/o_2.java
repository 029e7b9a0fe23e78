package com.blankj.utilcode.util;

import java.io.File;

/**
 * Thin name over utilcode's {@code FileUtils}: {@code I} is isFileExists, {@code m} delete.
 */
public final class o_2 {
    private o_2() {
    }

    public static boolean I(File file) {
        return FileUtils.isFileExists(file);
    }

    public static boolean m(File file) {
        return FileUtils.delete(file);
    }
}
