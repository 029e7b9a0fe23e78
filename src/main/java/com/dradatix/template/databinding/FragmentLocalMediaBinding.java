/*
 * Holds typed references into the fragment_local_media layout: a FrameLayout root, a RecyclerView
 * list, a scroll bar view, a loading spinner and an empty-state text. inflate looks each child up
 * by id once, so callers reach the views through fields instead of repeated findViewById calls.
 */
package com.dradatix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import videoeditor.mvedit.musicvideomaker.R;

public final class FragmentLocalMediaBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvLocalMedia;

    /**
     * Typed as a plain View, so any view class in the layout fits here.
     */
    @NonNull
    public final View scrollBar;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvEmpty;

    private FragmentLocalMediaBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvLocalMedia,
        @NonNull View scrollBar, @NonNull ProgressBar pbLoading, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.rvLocalMedia = rvLocalMedia;
        this.scrollBar = scrollBar;
        this.pbLoading = pbLoading;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLocalMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_local_media, parent, attachToParent);
        // Each lookup is by id within the inflated tree. The layout must define rvLocalMedia,
        // scrollBar, pbLoading and tvEmpty with matching types, or this constructor call throws
        // ClassCastException.
        return new FragmentLocalMediaBinding((FrameLayout) root, root.findViewById(R.id.rvLocalMedia),
            root.findViewById(R.id.scrollBar), root.findViewById(R.id.pbLoading), root.findViewById(R.id.tvEmpty));
    }
}
