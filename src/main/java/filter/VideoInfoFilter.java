package filter;

import com.videoeditor.dradatix.videoengine.VideoFileInfo;

/**
 * Decides whether a chosen file can be used.
 */
public interface VideoInfoFilter {
    Boolean accept(VideoFileInfo info);
}
