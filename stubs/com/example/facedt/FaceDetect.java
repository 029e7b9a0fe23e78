package com.example.facedt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

/**
 * Stand-in for the face-detection SDK (it cannot be had here). It hands the work on to the
 * platform's own {@link android.media.FaceDetector}; the SDK's model file is not needed for that.
 */
public class FaceDetect {
    private static final int MAX_FACES = 8;
    private boolean initialized;

    /**
     * @param modelPath the SDK's model file; the platform detector has its own model
     * @param debug     the SDK's debug logging switch
     */
    public void init(Context context, String modelPath, boolean debug) {
        initialized = true;
    }

    /**
     * @param orientation quarter turns clockwise that make the picture upright
     * @param tracking    the SDK's video tracking mode; a still picture is detected either way
     */
    public FaceResult detect(Bitmap bitmap, int orientation, boolean tracking) {
        if (!initialized || bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation * 90f);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // FaceDetector reads RGB_565 pictures of even width only.
        int width = upright.getWidth() & ~1;
        Bitmap rgb565 = Bitmap.createBitmap(width, upright.getHeight(), Bitmap.Config.RGB_565);
        new android.graphics.Canvas(rgb565).drawBitmap(upright, 0, 0, null);
        FaceResult result = new FaceResult();
        result.faceNum = new FaceDetector(width, rgb565.getHeight(), MAX_FACES)
            .findFaces(rgb565, new FaceDetector.Face[MAX_FACES]);
        rgb565.recycle();
        if (upright != bitmap) {
            upright.recycle();
        }
        return result;
    }

    public void release() {
        initialized = false;
    }
}
