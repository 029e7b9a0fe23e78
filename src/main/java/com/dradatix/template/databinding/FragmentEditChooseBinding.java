/*
 * Binds the fragment_edit_choose layout to typed fields for its FrameLayout root and the
 * layoutAddMedia container; inflate is the only way to build one.
 */
package com.dradatix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import videoeditor.mvedit.musicvideomaker.R;

public final class FragmentEditChooseBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout layoutAddMedia;

    private FragmentEditChooseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutAddMedia) {
        this.rootView = rootView;
        this.layoutAddMedia = layoutAddMedia;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_choose, parent, attachToParent);
        // The layout's root must be a FrameLayout and must hold a FrameLayout with id
        // layoutAddMedia, otherwise the casts here throw.
        return new FragmentEditChooseBinding((FrameLayout) root, root.findViewById(R.id.layoutAddMedia));
    }
}
