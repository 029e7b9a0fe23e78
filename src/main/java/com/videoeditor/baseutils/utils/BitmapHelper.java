/*
 * Frees a bitmap's pixel memory, skipping null and already-recycled bitmaps, so a second call on
 * the same bitmap does nothing.
 */
package com.videoeditor.baseutils.utils;

import android.graphics.Bitmap;

public final class BitmapHelper {
    private BitmapHelper() {
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
