/*
 * Binds a ChooseMedia slot into one row of the slot list. bindViews runs once per row view and
 * wires the delete mark; handleData runs on every bind and refreshes the views and the remembered
 * position. The delete mark reports that position to the callback, which is left to empty the
 * slot.
 */
package com.dradatix.template.choose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.dradatix.template.common.imageloader.With;

import java.util.Locale;
import java.util.function.IntConsumer;

import adapter.AdapterItem;
import videoeditor.mvedit.musicvideomaker.R;

/**
 * Row of the slot list: the slot's length, the media chosen for it and a delete mark that empties
 * it; the current slot is shown selected.
 */
public class ChooseMediaHolder implements AdapterItem<ChooseMedia> {
    private final IntConsumer unselectCallback;
    private final With with;
    private View root;
    private ImageView ivThumb;
    private TextView tvDuration;
    private ImageView ivDelete;
    /**
     * This is the last position handed to handleData. The delete listener reads it at click time,
     * so it follows the row as it is rebound.
     */
    private int position;

    public ChooseMediaHolder(IntConsumer unselectCallback, With with) {
        this.unselectCallback = unselectCallback;
        this.with = with;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_choose_media;
    }

    @Override
    public void bindViews(@NonNull View root) {
        this.root = root;
        ivThumb = root.findViewById(R.id.ivThumb);
        tvDuration = root.findViewById(R.id.tvDuration);
        ivDelete = root.findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(v -> unselectCallback.accept(position));
    }

    @Override
    public void handleData(ChooseMedia media, int position) {
        this.position = position;
        root.setSelected(media.selected);
        with.load(media.empty ? null : media.uri, media.isVideo, ivThumb, SizeUtils.dp2px(56f));
        // Shows the slot's required length with one decimal and a dot whatever the device locale;
        // for example, 2500 ms gives 2.5s.
        tvDuration.setText(String.format(Locale.US, "%.1fs", media.getMinDuration() / 1000f));
        ivDelete.setVisibility(media.empty ? View.GONE : View.VISIBLE);
    }
}
