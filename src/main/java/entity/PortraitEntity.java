package entity;

/**
 * Whether the photo with MediaStore id {@link #id} shows a face.
 */
public class PortraitEntity {
    public final long id;
    public final boolean isPortrait;

    public PortraitEntity(long id, boolean isPortrait) {
        this.id = id;
        this.isPortrait = isPortrait;
    }
}
