package mediautil;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.videoeditor.dradatix.videoengine.VideoFileInfo;

import java.io.IOException;

/**
 * Reads what the video engine needs to know of a photo or video file.
 */
public final class VideoInfoLoader {
    private VideoInfoLoader() {
    }

    /**
     * @throws IOException when the file is neither a readable picture nor a readable video
     */
    public static VideoFileInfo load(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            return new VideoFileInfo(0);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                return new VideoFileInfo(Long.parseLong(duration) / 1000.0);
            }
        } catch (RuntimeException e) {
            // not a video either
        } finally {
            retriever.release();
        }
        throw new IOException("unsupported media file " + path);
    }
}
