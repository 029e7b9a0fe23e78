/*
 * Backs a RecyclerView with a plain list. Each row is an AdapterItem made by createItem and kept
 * in an ItemHolder, which inflates the row's layout and binds its views once; onBindViewHolder
 * then passes the row's data on each bind. DiffRecyclerAdapter also uses ItemHolder.
 */
package com.dradatix.template.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.AdapterItem;
import adapter.ItemChange;

/**
 * Adapter over a list whose rows are {@link AdapterItem}s.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerAdapter.ItemHolder<T>> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    private List<T> data;
    private OnItemClickListener onItemClickListener;

    public CommonRecyclerAdapter() {
        this(new ArrayList<>());
    }

    public CommonRecyclerAdapter(List<T> data) {
        this.data = data;
    }

    public abstract AdapterItem<T> createItem(int viewType);

    /**
     * This only swaps the list; the caller must notify the adapter, for example through
     * applyUpdate.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    @Nullable
    public T getItem(int position) {
        // A position out of range, including -1, gives null instead of an exception.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void applyUpdate(ItemChange change) {
        change.applyTo(this);
    }

    @NonNull
    @Override
    public ItemHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The click listener is captured when the holder is made, so set it before rows are
        // created; rows made here get no long-click listener.
        return new ItemHolder<>(parent, createItem(viewType), onItemClickListener, null);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder<T> holder, int position) {
        holder.item.handleData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ItemHolder<T> extends RecyclerView.ViewHolder {
        public final AdapterItem<T> item;

        public ItemHolder(ViewGroup parent, AdapterItem<T> item, OnItemClickListener click,
                OnItemLongClickListener longClick) {
            // The row is inflated with the parent's layout params but not attached, because
            // RecyclerView attaches it itself.
            super(LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false));
            this.item = item;
            item.bindViews(itemView);
            if (click != null) {
                itemView.setOnClickListener(v -> {
                    // NO_POSITION means the row was removed or not yet laid out, so the click is
                    // dropped.
                    if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        click.onItemClick(v, getBindingAdapterPosition());
                    }
                });
            }
            if (longClick != null) {
                // Without a position, the long click is not consumed.
                itemView.setOnLongClickListener(v -> getBindingAdapterPosition() != RecyclerView.NO_POSITION
                    && longClick.onItemLongClick(v, getBindingAdapterPosition()));
            }
        }
    }
}
