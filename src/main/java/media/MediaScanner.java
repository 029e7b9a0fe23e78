package media;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Adds a new file to the device's MediaStore.
 */
public final class MediaScanner {
    private MediaScanner() {
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }
}
