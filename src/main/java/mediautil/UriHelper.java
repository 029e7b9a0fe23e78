package mediautil;

import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

public final class UriHelper {
    private UriHelper() {
    }

    /** A bare file path becomes a file uri; other uris (and null) stay as they are. */
    public static Uri normalize(Uri uri) {
        if (uri == null || uri.getScheme() != null) {
            return uri;
        }
        return Uri.fromFile(new File(uri.toString()));
    }

    /** The file behind a file or content uri, or null. */
    public static String getPath(Uri uri) {
        File file = uri == null ? null : UriUtils.uri2File(uri);
        return file == null ? null : file.getAbsolutePath();
    }
}
