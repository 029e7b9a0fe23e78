package com.blankj.utilcode.util;

import android.net.Uri;

import java.io.File;

/**
 * Thin name over utilcode's {@code UriUtils}: {@code e} is uri2File.
 */
public final class d0_2 {
    private d0_2() {
    }

    public static File e(Uri uri) {
        return UriUtils.uri2File(uri);
    }
}
