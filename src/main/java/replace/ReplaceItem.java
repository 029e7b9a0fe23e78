package replace;

import com.dradatix.template.choose.ChooseMedia;

/**
 * A missing clip of an edit project and the file that replaces it.
 */
public class ReplaceItem {
    public final ChooseMedia media;
    public final String path;

    public ReplaceItem(ChooseMedia media, String path) {
        this.media = media;
        this.path = path;
    }
}
