package util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public final class FaceModels {
    private FaceModels() {
    }

    /** The face detector's model file, in the app's files. */
    public static String getModelPath() {
        return new File(Utils.getApp().getFilesDir(), "face/face_model.bin").getAbsolutePath();
    }
}
