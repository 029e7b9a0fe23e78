package com.dradatix.template.choose;

import android.net.Uri;

/**
 * A photo or video on the device, as the chooser's grid shows it.
 */
public class LocalMedia {
    public long id;
    public Uri uri;
    public String path;
    /** When it was added, in seconds. */
    public long date;
    /** Length of a video in milliseconds; 0 when not known yet. */
    public int duration;
    public boolean isVideo;
    public String albumId;
    public String albumName;
    /** Picked into at least one slot. */
    public boolean selected;
    /** How many slots hold it. */
    public int selectCount;
    /** Long enough for the current slot (photos always are). */
    public boolean enabled = true;
}
