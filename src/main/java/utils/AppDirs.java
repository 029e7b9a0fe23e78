package utils;

import android.os.Environment;

import java.io.File;

public final class AppDirs {
    private AppDirs() {
    }

    /** Where camera captures are written: the device's DCIM/Camera folder. */
    public static File getCameraDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        dir.mkdirs();
        return dir;
    }
}
