/*
 * Binds one album into a list row. bindViews looks up the cover, name and count views once, and
 * handleData fills them for each album. The count shown is the size of the album's media list.
 */
package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.dradatix.template.choose.LocalMedia;
import com.dradatix.template.choose.MediaAlbum;
import com.dradatix.template.common.imageloader.With;

import adapter.AdapterItem;
import videoeditor.mvedit.musicvideomaker.R;

/**
 * Row of the album list: cover, name and number of items.
 */
public class AlbumHolder implements AdapterItem<MediaAlbum> {
    private final With with;
    private ImageView ivCover;
    private TextView tvName;
    private TextView tvCount;

    public AlbumHolder(With with) {
        this.with = with;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_album;
    }

    @Override
    public void bindViews(@NonNull View root) {
        ivCover = root.findViewById(R.id.ivCover);
        tvName = root.findViewById(R.id.tvName);
        tvCount = root.findViewById(R.id.tvCount);
    }

    @Override
    public void handleData(MediaAlbum album, int position) {
        // The album's first item is the cover, loaded at 48 dp. An empty album passes a null uri
        // and the non-video flag to the loader.
        LocalMedia cover = album.mediaList.isEmpty() ? null : album.mediaList.get(0);
        with.load(cover == null ? null : cover.uri, cover != null && cover.isVideo, ivCover, SizeUtils.dp2px(48f));
        tvName.setText(album.name);
        tvCount.setText(String.valueOf(album.mediaList.size()));
    }
}
