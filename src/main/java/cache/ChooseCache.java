package cache;

/**
 * What the media chooser remembers between openings while the app runs.
 */
public final class ChooseCache {
    /** Id of the last album picked. */
    public static String albumId;
    /** Last page of the mixed (all/video/photo) chooser. */
    public static int tabPosition;
    /** List offsets of the photo-only, video-only and mixed choosers. */
    public static int photoListPosition;
    public static int videoListPosition;
    public static int listPosition;

    private ChooseCache() {
    }
}
