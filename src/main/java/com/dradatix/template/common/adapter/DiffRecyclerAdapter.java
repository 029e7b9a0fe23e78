/*
 * Uses the same row model as CommonRecyclerAdapter but is built on ListAdapter, which diffs each
 * submitted list with the given item callback and posts the row changes itself. It reuses
 * ItemHolder and adds a long-click listener and a public selected position.
 */
package com.dradatix.template.common.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import adapter.AdapterItem;

/**
 * List adapter that diffs submitted lists; rows are {@link AdapterItem}s.
 */
public abstract class DiffRecyclerAdapter<T> extends ListAdapter<T, CommonRecyclerAdapter.ItemHolder<T>> {
    private CommonRecyclerAdapter.OnItemClickListener onItemClickListener;
    private CommonRecyclerAdapter.OnItemLongClickListener onItemLongClickListener;
    /** The row shown as the current one. */
    public int selectedPosition = -1;

    public DiffRecyclerAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public abstract AdapterItem<T> createItem(int viewType);

    public void setSelectedPosition(int position) {
        // This only stores the index; redrawing the old and new rows is left to the caller.
        selectedPosition = position;
    }

    public void setOnItemClickListener(CommonRecyclerAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(CommonRecyclerAdapter.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Nullable
    @Override
    public T getItem(int position) {
        // Bounds are checked against the current list, so an out-of-range position gives null.
        return position >= 0 && position < getItemCount() ? super.getItem(position) : null;
    }

    @NonNull
    @Override
    public CommonRecyclerAdapter.ItemHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both listeners are captured here, so they must be set before rows are created.
        return new CommonRecyclerAdapter.ItemHolder<>(parent, createItem(viewType), onItemClickListener,
            onItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonRecyclerAdapter.ItemHolder<T> holder, int position) {
        holder.item.handleData(getItem(position), position);
    }
}
