package mediastore;

import android.net.Uri;

/**
 * A photo row of MediaStore.
 */
public class ImageItem {
    public long id;
    public Uri uri;
    public String path;
    /** When it was added, in seconds. */
    public long date;
}
