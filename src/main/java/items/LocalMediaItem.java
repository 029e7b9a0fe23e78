/*
 * Binds a LocalMedia to a square grid cell. bindViews forces the cell to gridSize by gridSize and
 * finds its views. handleData then loads the thumbnail at that same size and sets the duration
 * label, select count and mask from the media's fields.
 */
package items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradatix.template.choose.LocalMedia;
import com.dradatix.template.common.imageloader.With;

import java.util.Locale;

import adapter.AdapterItem;
import videoeditor.mvedit.musicvideomaker.R;

/**
 * Cell of the media grid: thumbnail, a video's length, how many slots hold it, and a mask while it
 * is too short for the current slot.
 */
public class LocalMediaItem implements AdapterItem<LocalMedia> {
    private final int gridSize;
    private final With with;
    private ImageView ivThumb;
    private TextView tvDuration;
    private TextView tvSelectCount;
    private View viewMask;

    public LocalMediaItem(int gridSize, With with) {
        this.gridSize = gridSize;
        this.with = with;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_local_media;
    }

    @Override
    public void bindViews(@NonNull View root) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.width = gridSize;
        params.height = gridSize;
        ivThumb = root.findViewById(R.id.ivThumb);
        tvDuration = root.findViewById(R.id.tvDuration);
        tvSelectCount = root.findViewById(R.id.tvSelectCount);
        viewMask = root.findViewById(R.id.viewMask);
    }

    @Override
    public void handleData(LocalMedia media, int position) {
        with.load(media.uri, media.isVideo, ivThumb, gridSize);
        // Whole seconds, truncated: 65999 ms gives 65 s, shown as 1:05.
        int seconds = media.duration / 1000;
        tvDuration.setVisibility(media.isVideo && media.duration > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the label is hidden. Locale.US keeps the digits ASCII whatever
        // the device language is.
        tvDuration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        // The count label shows only for selected media and holds selectCount, the number of slots
        // using this item.
        tvSelectCount.setVisibility(media.selected ? View.VISIBLE : View.GONE);
        tvSelectCount.setText(String.valueOf(media.selectCount));
        viewMask.setVisibility(media.enabled ? View.GONE : View.VISIBLE);
    }
}
