package mediastore;

/**
 * A video row of MediaStore.
 */
public class VideoItem extends ImageItem {
    /** In milliseconds; 0 when MediaStore does not know it. */
    public int duration;
}
